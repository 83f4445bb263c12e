/*
 * A presenter for a FinishView screen that adds nothing to its base class beyond the constructor.
 */
package com.ht.wanjiayunyi.module_main.presenter;

import android.content.Context;

import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishView;

public class RegisterPresenter extends BasePresenter<FinishView> {
    public RegisterPresenter(Context context) {
        super(context);
    }
}
