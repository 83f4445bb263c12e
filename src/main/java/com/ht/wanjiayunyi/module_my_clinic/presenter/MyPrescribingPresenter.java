/*
 * Presenter that loads one page of a doctor's prescriptions, either outpatient or inpatient
 * depending on the type value, and delivers the parsed data to a FinishAndErrorView. The request
 * runs only when both view and model exist. Its callback parses inside a try block and logs any
 * exception instead of letting it propagate.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_my_clinic.bean.MyPrescribingBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class MyPrescribingPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Refreshed from getView() per request and read by the callback when the response arrives.
     */
    private FinishAndErrorView mView;

    public MyPrescribingPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 门诊处方列表/住院处方列表接口
     * @param doctorId 医生id
     * @param p        页码
     */
    public void getDoctorPrescripList(String doctorId, int type, int p) {
        mView = getView();
        if (mModel == null || mView == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctorId);
        // type chooses between the outpatient and inpatient lists and is sent as an int alongside
        // the page number p, for example type 1 with p 2 for the second page.
        params.put("type", type);
        params.put("p", p);
        mModel.getDoctorPrescripList(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                // An exception from parsing or from the view's success handler is caught and
                // logged with the tag jsonException; onShowError is not called from this path.
                try {
                    MyPrescribingBean result = JSON.parseObject(data.toString(), MyPrescribingBean.class);
                    mView.getDataSuccess(result.getData(), "webapp/v1/Prescribeprescrip/getDoctorPrescripList");
                } catch (Exception e) {
                    LogUtils.e("jsonException", e.toString());
                }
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
