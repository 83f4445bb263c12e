package com.ht.wanjiayunyi.module_common.mvp.view;

import com.ht.wanjiayunyi.module_common.base.BaseView;

/**
 * A screen told when a request has ended, whatever its result.
 */
public interface FinishView extends BaseView {
    void finishRequest();
}
