/*
 * Presenter for a referral's detail screen that loads the referral by number and type and confirms
 * receipt with a suggestion. Both methods refresh the shared view field from getView(), stop if
 * the view or model is missing, then send a two-entry map through the model. Detail results are
 * parsed into a bean and unwrapped, while the confirm response is passed on as raw JSON.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_my_clinic.bean.ReferralDetailsOutBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class ReferralDetailsPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Written at the start of both methods and read by their callbacks, so whichever request
     * started last decides which view receives both responses.
     */
    private FinishAndErrorView mView;

    public ReferralDetailsPresenter(Context mContext) {
        super(mContext);
    }

    /**
     *  转诊详情接口
     */
    public void InquiryReferralDoc(String referral_no,String referral_type){
        mView = getView();
        // Returns early without any view callback when there is no view or model.
        if (mView == null || mModel == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("referral_no",referral_no);
        // referral_type is sent as a string together with the referral number.
        params.put("referral_type",referral_type);
        mModel.InquiryReferralDoc(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                ReferralDetailsOutBean result = JSON.parseObject(data.toString(),ReferralDetailsOutBean.class);
                // Only the parsed bean's data part reaches the view, keyed by the referralDoc
                // path.
                mView.getDataSuccess(result.getData(), "webapp/v1/inquiry/referralDoc");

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
     * 确认收治接口
     */
    public void receiveReferral(String referral_no,String referral_suggest) {
        mView = getView();
        if (mView == null || mModel == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("referral_no",referral_no);
        params.put("referral_suggest",referral_suggest);
        mModel.receiveReferral(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                // The raw JSONObject is delivered without parsing, so the view reads the
                // confirmation fields itself; this callback overrides only success and finish.
                mView.getDataSuccess(data, "webapp/v1/inquiry/receiveReferral");

            }

            @Override
            public void onFinish() {
                mView.finishRequest();

            }
        });
    }
}
