package com.ht.wanjiayunyi.module_common.mvp.view;

/**
 * A screen told when a request has ended and when it has failed.
 */
public interface FinishAndErrorView extends FinishView {
    void onShowError();
}
