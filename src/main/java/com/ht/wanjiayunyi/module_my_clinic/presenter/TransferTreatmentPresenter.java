/*
 * Presenter for the referral workflow that loads case details, submits online and offline
 * referrals, lists candidate doctors and patient family or doctor info, and fetches referral
 * details. Every method repeats one pattern: take the view from getView(), return if the view or
 * model is missing, build a parameter map, call the matching model method, and relay results to
 * the view under a distinct path key. Most responses are parsed with fastjson, but the referral
 * detail response is parsed with Gson. Some methods deliver a bean's data part and others the
 * whole bean, so the view must cast according to the key.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorBean;
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceDoctorListBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.HealthReferralDetailsBean;
import com.ht.wanjiayunyi.module_my_clinic.bean.TransferTreantmentBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class TransferTreatmentPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Shared by all six methods and overwritten at the start of each; every callback reads this
     * field when its response arrives.
     */
    private FinishAndErrorView mView;

    public TransferTreatmentPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 处方病例详细接口
     */
    public void getPrescribeprescripGetCase(String caseId){
        mView = getView();
        // Common guard: with no model or view, the request is never sent and no callback fires.
        if (mModel == null || mView == null) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("caseId",caseId);
        mModel.getPrescribeprescripGetCase(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                PatientsDetailBean bean = JSON.parseObject(data.toString(),PatientsDetailBean.class);
                // Same case request and key as the case detail presenter, so a view can handle
                // both the same way.
                mView.getDataSuccess(bean.getData(), "webapp/v1/Prescribeprescrip/getCase");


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

    /**
     *  转诊接口
     */
    public void InquiryAddReferral(String doctor_id,String patient_id,String family_id,String inquiry_no,String referral_cause,String expect_time){
        mView = getView();
        if (mView == null || mModel == null) {
            return;
        }
        // The online referral uses snake_case keys, while offlineAddReferral below sends camelCase
        // keys for its fields.
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id",doctor_id);
        params.put("patient_id",patient_id);
        params.put("family_id",family_id);
        params.put("inquiry_no",inquiry_no);
        params.put("referral_cause",referral_cause);
        params.put("expect_time",expect_time);
        mModel.InquiryAddReferral(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                TransferTreantmentBean result = JSON.parseObject(data.toString(),TransferTreantmentBean.class);
                // The referral result is unwrapped to its data part; this callback has no onError
                // override, so failures fall to RequestCallBack's default.
                mView.getDataSuccess(result.getData(), "webapp/v1/inquiry/addReferral");

            }

            @Override
            public void onFinish() {
                mView.finishRequest();

            }
        });
    }

    /**
     * 获取信息
     */
    public void patientGetFamilys() {
        mView = getView();
        if (mModel == null || mView == null ) {
            return;
        }
        // Sent with an empty parameter map, so the request carries no filters.
        HashMap<String, Object> params = new HashMap<>();
        mModel.patientGetFamilys(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                PatientDoctorBean result = JSON.parseObject(data.toString(),PatientDoctorBean.class);
                // The whole PatientDoctorBean is delivered under the key ending
                // getPatientDoctorList, not a key named after this method.
                mView.getDataSuccess(result, "webapp/v1/Patient/getPatientDoctorList");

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

    /**
     *  查找医生接口
     */
    public void getOfflineReferralDocList(String name){
        mView = getView();
        if (mView == null || mModel == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name",name);
        mModel.getOfflineReferralDocList(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                ChoiceDoctorListBean result = JSON.parseObject(data.toString(),ChoiceDoctorListBean.class);
                // Unlike the choose-doctor presenter, this delivers the whole ChoiceDoctorListBean
                // rather than its data, under the offlineReferralDocList key.
                mView.getDataSuccess(result, "webapp/v1/Inquiry/offlineReferralDocList");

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

    /**
     * 转诊接口
     */
    public void offlineAddReferral(String patientNo, String referralCause, String expectTime,String diagnose, String doctorId){
        mView = getView();
        if (mModel == null || mView == null) {
            return;
        }
        // Offline referral identifies the patient by patientNo and sends the diagnosis and target
        // doctor in camelCase keys.
        Map<String, Object> params = new HashMap<>();
        params.put("patientNo", patientNo);
        params.put("referralCause", referralCause);
        params.put("expectTime", expectTime);
        params.put("diagnose", diagnose);
        params.put("doctorId", doctorId);
        mModel.offlineAddReferral(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                TransferTreantmentBean result = JSON.parseObject(data.toString(),TransferTreantmentBean.class);
                // The whole TransferTreantmentBean is delivered here, whereas InquiryAddReferral
                // passes only its data part.
                mView.getDataSuccess(result, "webapp/v1/Inquiry/offlineAddReferral");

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

    /**
     * 转诊详情接口
     * @param referralNo
     */
    public void getReferralDetail(String referralNo){
        mView = getView();
        if (mModel == null || mView == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("referralNo", referralNo);
        mModel.getReferralDetail(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                // The detail response is parsed with a new Gson instance for each response instead
                // of fastjson, and the full bean is delivered.
                Gson gson=new Gson();
                HealthReferralDetailsBean result = gson.fromJson(data.toString(), HealthReferralDetailsBean.class);
                mView.getDataSuccess(result, "webapp/v1/health/getReferralDetail");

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
