/*
 * Presenter that loads one page of a doctor's two-way referral list, filtered by referral type and
 * optionally by patient number, and hands the parsed data to a FinishAndErrorView. The request
 * runs only when a view and model are present. Its callback relays success, completion and errors
 * to the view.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_my_clinic.bean.TwoWayReferralBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class TwoWayReferralPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Taken from getView() on each call and read by the callback when the response arrives.
     */
    private FinishAndErrorView mView;

    public TwoWayReferralPresenter(Context mContext) {
        super(mContext);
    }

    /**
     *  双向转诊列表接口
     */
    public void InquiryDoctorReferralList(String doctor_id,String referral_type,int page,int size,String patientNo){
        mView = getView();
        if (mView == null || mModel == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("doctor_id",doctor_id);
        params.put("referral_type",referral_type);
        // The page number goes under the key p, next to the page size under size.
        params.put("p",page);
        params.put("size",size);
        // patientNo is added only when blankj's StringUtils.isEmpty is false, so a null or empty
        // value leaves the key out of the request.
        if (!StringUtils.isEmpty(patientNo)){
            params.put("patientNo",patientNo);
        }
        mModel.InquiryDoctorReferralList(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                TwoWayReferralBean result = JSON.parseObject(data.toString(),TwoWayReferralBean.class);
                // Only the bean's data is passed to the view, keyed by the DoctorReferralList
                // path.
                mView.getDataSuccess(result.getData(), "webapp/v1/inquiry/DoctorReferralList");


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
