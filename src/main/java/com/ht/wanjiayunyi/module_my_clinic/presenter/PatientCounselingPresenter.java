/*
 * Presenter bound to FinishAndErrorView that only passes its Context to BasePresenter and defines
 * no requests of its own.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class PatientCounselingPresenter extends BasePresenter<FinishAndErrorView> {

    public PatientCounselingPresenter(Context mContext) {
        super(mContext);
    }
}
