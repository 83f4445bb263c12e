// Stand-in for the FlowView library (com.liyi.flow), written from the app's calls.
package com.liyi.flow.adapter;

/** Flow adapter for the common case of one layout for every item. */
public abstract class SimpleFlowAdapter<T, VH extends BaseFlowHolder> extends BaseFlowAdapter<T, VH> {
}
