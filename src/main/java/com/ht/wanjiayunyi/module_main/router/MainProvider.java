/*
 * Starts this module's screens on behalf of callers that hold only the IMainProvider interface;
 * the @Route path registers it with ARouter, so it can be looked up as "/main/provider". Each
 * method passes its context and arguments unchanged to the target screen's static starter. Screens
 * written in Kotlin are reached through their Companion object.
 */
package com.ht.wanjiayunyi.module_main.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;

import com.ht.wanjiayunyi.module_common.router.IMainProvider;
import com.ht.wanjiayunyi.module_core.activity.WebActivity;
import com.ht.wanjiayunyi.module_main.activity.LoginActivity;
import com.ht.wanjiayunyi.module_main.activity.MainActivity;
import com.ht.wanjiayunyi.module_main.activity.change_password.ChangePasswordActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.ReturnVisitListActivity;
import com.ht.wanjiayunyi.module_main.activity.talk.WaitPatientActivity;

@Route(path = "/main/provider")
public class MainProvider implements IMainProvider {

    /**
     * Left empty because the provider keeps no state that would need setting up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void gotoLoginActivity(Context mContext) {
        LoginActivity.startActivity(mContext);
    }

    @Override
    public void goToMainActivity(Context mContext) {
        MainActivity.Companion.startActivity(mContext);
    }

    @Override
    public void goToWebActivity(Context mContext, String url, String title) {
        WebActivity.Companion.startActivity(mContext,url,title);
    }

    @Override
    public void goToChangePasswordActivity(Context mContext,int type) {
        ChangePasswordActivity.Companion.startActivity(mContext,type);
    }

    @Override
    public void goToWaitPatientActivity(Context mContext, boolean isHospital) {
        WaitPatientActivity.Companion.startActivity(mContext,isHospital);
    }

    @Override
    public void goToReturnVisitListActivity(Context mContext, boolean isHospital) {
        ReturnVisitListActivity.Companion.startActivity(mContext,isHospital);
    }


}
