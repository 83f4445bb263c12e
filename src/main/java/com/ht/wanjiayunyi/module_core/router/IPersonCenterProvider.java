package com.ht.wanjiayunyi.module_core.router;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider for the personal centre screens. goToMyProfessionActivity is the only method
 * here that takes an Activity and a request code instead of a plain Context. Its type argument
 * uses the values listed on it: 1 to 4.
 */
public interface IPersonCenterProvider extends IProvider {
    /**
     * 出诊时间设置
     *
     * @param cxt
     */
    void goToVisitTimeEditActivity(Context cxt);

    /**
     * 设置
     *
     * @param cxt
     */
    void goToSettingActivity(Context cxt);

    /**
     * 复诊
     *
     * @param cxt
     */
    void goToReturnVisitActivity(Context cxt);

    /**
     * 个人中心
     * 医生认证
     *
     * @param cxt
     */
    void goToDoctorCertifiedActivity(Context cxt);

    /**
     * 医生主页
     *
     * @param cxt
     */
    void goToDoctorHomepageActivity(Context cxt);

    /**
     * 视频客户端 个人中心 医生服务设置
     *
     * @param cxt
     */
    void goToDoctorServiceSettingActivity(Context cxt);

    /**
     * 获取我的电子签名进入点击编辑
     *
     * @param context
     */
    void goToMySignatureActivity(Context context, int type);

    /**
     * 获取电子签名成功
     *
     * @param context
     */
    void goToMySignatureSuccessActivity(Context context);

    /**
     * 编辑执业证
     *
     * @param activity
     * @param requestCode
     * @param type        图片的类型 图片类型：1=身份证、2=职业证、3=执业证  4  职称证
     * @param picUrl      授权书的url
     */
    void goToMyProfessionActivity(Activity activity, int requestCode, int type, String picUrl);

    /**
     * 视频问诊客户端直播列表页面
     *
     * @param cxt
     */
    void goToServiceOnlineActivity(Context cxt);
}
