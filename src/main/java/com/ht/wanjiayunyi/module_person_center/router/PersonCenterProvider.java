/*
 * Exposes this module's screens to other modules through ARouter, registered as an
 * IPersonCenterProvider service at "/person_center/provider". Callers hold only the interface and
 * never reference the activity classes directly. Each method delegates to the target activity's
 * static starter, called directly or through a Kotlin Companion object, and passes its arguments
 * through unchanged. init is left empty, so obtaining the provider sets up no state.
 */
package com.ht.wanjiayunyi.module_person_center.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;

import com.ht.wanjiayunyi.module_core.router.IPersonCenterProvider;
import com.ht.wanjiayunyi.module_person_center.activity.MyProfessionActivity;
import com.ht.wanjiayunyi.module_person_center.activity.Signature.MySignatureActivity;
import com.ht.wanjiayunyi.module_person_center.activity.Signature.MySignatureSuccessActivity;
import com.ht.wanjiayunyi.module_person_center.activity.VisitTime.VisitTimeEditActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.DoctorCertifiedActivity;
import com.ht.wanjiayunyi.module_person_center.activity.doctorDetail.DoctorHomepageActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.DoctorServiceSetActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.ReturnVisitActivity;
import com.ht.wanjiayunyi.module_person_center.activity.serviceSetting.ServiceOnlineActivity;
import com.ht.wanjiayunyi.module_person_center.activity.setting.SettingActivity;

/**
 * ARouter finds this provider by this path, so the path must stay the same as the one callers look
 * up.
 */
@Route(path = "/person_center/provider")
public class PersonCenterProvider implements IPersonCenterProvider {

    @Override
    public void goToVisitTimeEditActivity(Context context) {
        VisitTimeEditActivity.startActivity(context);
    }

    @Override
    public void goToDoctorCertifiedActivity(Context context) {
        DoctorCertifiedActivity.startActivity(context);
    }

    @Override
    public void goToDoctorHomepageActivity(Context context) {
        // Kotlin activities expose their starter through Companion; Java activities such as
        // VisitTimeEditActivity expose it as a plain static method.
        DoctorHomepageActivity.Companion.startActivity(context);
    }

    @Override
    public void goToSettingActivity(Context context) {
        SettingActivity.startActivity(context);
    }
    @Override
    public void goToDoctorServiceSettingActivity(Context context) {
        DoctorServiceSetActivity.Companion.startActivity(context);
    }

    @Override
    public void goToMyProfessionActivity(Activity context, int requestCode, int professionalmajor, String Skill) {
        MyProfessionActivity.Companion.startActivityForResult(context,requestCode,professionalmajor,Skill);
    }

    @Override
    public void goToMySignatureActivity(Context context,int currentType) {
        // currentType is passed unchanged to choose the signature screen's mode.
        MySignatureActivity.Companion.startActivity(context,currentType);
    }

    @Override
    public void goToMySignatureSuccessActivity(Context context) {
        MySignatureSuccessActivity.Companion.startActivity(context);
    }

    /**
     * 省去实现init方法
     *
     * @param context
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void goToServiceOnlineActivity(Context context) {
        ServiceOnlineActivity.Companion.startActivity(context);
    }

    @Override
    public void goToReturnVisitActivity(Context context) {
        ReturnVisitActivity.Companion.startActivity(context);
    }
}
