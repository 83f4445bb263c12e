// Stand-in for the FlowView library (com.liyi.flow), written from the app's calls.
package com.liyi.flow.adapter;

/** Flow adapter whose items may use several layouts, chosen by onHandleViewType. */
public abstract class QuickFlowAdapter<T, VH extends BaseFlowHolder> extends BaseFlowAdapter<T, VH> {
}
