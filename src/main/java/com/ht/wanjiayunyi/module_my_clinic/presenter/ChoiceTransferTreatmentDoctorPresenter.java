/*
 * Presenter that asks the model for the doctors a consultation can be referred to, optionally
 * narrowed by name, and hands the parsed list to a FinishAndErrorView. The request is sent only
 * when both a view and a model are present. Its RequestCallBack passes the parsed data, request
 * completion and errors on to the view.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_my_clinic.bean.ChoiceDoctorListBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class ChoiceTransferTreatmentDoctorPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Set from getView() at the start of each request and read later inside the callbacks, so the
     * callbacks use whichever view the most recent call fetched.
     */
    private FinishAndErrorView mView;

    public ChoiceTransferTreatmentDoctorPresenter(Context mContext) {
        super(mContext);
    }

    /**
     *  转诊查找医生接口
     */
    public void getInquiryReferralDocList(String inquiry_no,String name){
        mView = getView();
        // With no attached view or no model the request is dropped silently, and no callback is
        // registered, so the view hears nothing back.
        if (mView == null || mModel == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("inquiry_no",inquiry_no);
        params.put("name",name);
        mModel.getInquiryReferralDocList(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                ChoiceDoctorListBean result = JSON.parseObject(data.toString(),ChoiceDoctorListBean.class);
                // Only the bean's data part is passed on, with the endpoint path as a string key
                // so a view serving several requests can tell them apart.
                mView.getDataSuccess(result.getData(),"webapp/v1/inquiry/referralDocList");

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
