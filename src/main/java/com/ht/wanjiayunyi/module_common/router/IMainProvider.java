/*
 * Navigation contract that lets other modules open the main module's screens without depending on
 * its classes; each call takes the Context to navigate from.
 */
package com.ht.wanjiayunyi.module_common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The main module's screens, found through ARouter at "/main/provider".
 */
public interface IMainProvider extends IProvider {
    void gotoLoginActivity(Context mContext);

    void goToMainActivity(Context mContext);

    void goToWebActivity(Context mContext, String url, String title);

    void goToChangePasswordActivity(Context mContext, int type);

    void goToWaitPatientActivity(Context mContext, boolean isHospital);

    void goToReturnVisitListActivity(Context mContext, boolean isHospital);
}
