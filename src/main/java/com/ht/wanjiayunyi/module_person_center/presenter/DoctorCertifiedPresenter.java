/*
 * Drives the doctor profile and certification requests: loading the doctor record, changing
 * department and title, uploading an avatar, and changing the phone number. Each method stores
 * getView() in mView, skips the request when the view or model is null, fills a map and hands a
 * RequestCallBack to the model. On success it forwards either a bean's data part or the raw
 * JSONObject to the view with the endpoint path, and each onFinish calls finishRequest. The phone
 * change is split across getSmsCodePersonalcenter, checkOldSmsCode and updateTelPersonalcenter;
 * they share no state here, so the caller decides the order.
 */
package com.ht.wanjiayunyi.module_person_center.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_common.utils.AsShardPreUtils;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorCertifiedBean;
import com.ht.wanjiayunyi.module_person_center.bean.UploadAvatarBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe：医生认证
 */
public class DoctorCertifiedPresenter extends BasePresenter<FinishAndErrorView> {
    /**
     * Overwritten by every request method; callbacks read it at response time.
     */
    private FinishAndErrorView mView;

    public DoctorCertifiedPresenter(Context context) {
        super(context);
    }

    /**
     * Describe：
     *
     * @param doctorId 医生Id doctorId string
     */
    public void getDoctorInfo(String doctorId) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("doctorId", doctorId);
            mModel.getDoctorInfo(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // fastjson parses the whole response; only getData() is passed on.
                    DoctorCertifiedBean doctorCertifiedBean = JSON.parseObject(jsonObject.toString(), DoctorCertifiedBean.class);
                    mView.getDataSuccess(doctorCertifiedBean.getData(), "webapp/v1/Personalcenter/getDoctorInfo");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
                @Override
                public void onError() {
                    mView.onShowError();
                }
            });
        }
    }

    /**
     * Describe： 医生医院Id
     *
     * @param doctorHosdeptId 修改科室 doctor_hosdept_id number
     * @param doctorTitle     修改职称 doctor_title string
     */
    public void upDoctorInfo(String doctorHosdeptId, String doctorTitle) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("doctor_hosdept_id", doctorHosdeptId);
            // cert_file is always sent empty from this method; only the department id and title
            // carry caller values.
            map.put("cert_file", "");
            map.put("doctor_title", doctorTitle);
            mModel.upDoctorInfo(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/upDoctorInfo");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }

    /**
     * Describe：上传用户头像
     *
     * @param doctorId int id
     * @param filePath 最大部分600*600 最小100*100 avatar:
     */
    public void uploadAvatar(String doctorId, File filePath) {
        mView = getView();
        if (mView != null && mModel != null) {
            // This map is typed String to String, unlike the Object maps elsewhere, and goes to
            // the model together with the File.
            Map<String, String> map = new HashMap<>();
            map.put("doctorId", doctorId);
            // The name comes from the stored doctor_name preference, not from a parameter.
            map.put("name", AsShardPreUtils.getInstant().getStrPreferenceByParamName("doctor_name"));
            mModel.uploadAvatar(map, filePath, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    UploadAvatarBean bean = JSON.parseObject(jsonObject.toString(), UploadAvatarBean.class);
                    // Only the upload bean's data part is forwarded; with no onError override,
                    // this callback never calls onShowError.
                    mView.getDataSuccess(bean.getData(), "webapp/v1/Personalcenter/uploadAvatar");
                }
                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
    /**
     * Describe 输入新手机号 获取短信验证码 原手机号 短信验证码 新手机号 新手机号短信验证码
     *
     * @param newTel
     */
    public void getSmsCodePersonalcenter(String newTel) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("newTel", newTel);
            mModel.getSmsCodePersonalcenter(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    // The raw response is forwarded under the getSmsCode path, which differs from
                    // the method name.
                    mView.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/getSmsCode");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
                @Override
                public void onError() {
                    mView.onShowError();
                }
            });
        }
    }

    /**
     * Describe 输入新手机号 获取短信验证码 原手机号短信验证码
     *
     * @param smsCode
     */
    public void checkOldSmsCode(String smsCode) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("smsCode", smsCode);
            // Only the code is sent; no phone number is part of this request.
            mModel.checkOldSmsCode(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/checkOldSmsCode");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
    /**
     * Describe 新手机号 新手机号短信验证码 点击提交按钮发起请求
     *
     * @param newTel
     * @param smsCode
     */
    public void updateTelPersonalcenter(String newTel, String smsCode) {
        mView = getView();
        if (mView != null && mModel != null) {
            Map<String, Object> map = new HashMap<>();
            // The new number and its code go together in one request.
            map.put("newTel", newTel);
            map.put("smsCode", smsCode);
            mModel.updateTelPersonalcenter(map, mContext, new RequestCallBack() {
                @Override
                public void ongetDataSuccess(JSONObject jsonObject) {
                    mView.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/updateTel");
                }

                @Override
                public void onFinish() {
                    mView.finishRequest();
                }
            });
        }
    }
}
