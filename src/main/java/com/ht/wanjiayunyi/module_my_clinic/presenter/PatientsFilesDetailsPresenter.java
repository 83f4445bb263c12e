/*
 * Presenter that loads a prescription's case details by case id and passes the parsed data to a
 * FinishAndErrorView. A single request checks for a model and a view, sends the id, and relays
 * success, completion and errors to the view.
 */
package com.ht.wanjiayunyi.module_my_clinic.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_core.bean.PatientsDetailBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * package: com.ht.wanjiayunyi.module_my_clinic.presenter
 **/
public class PatientsFilesDetailsPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Captured from getView() at call time and used later by all three callback methods.
     */
    private FinishAndErrorView mView;

    public PatientsFilesDetailsPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * 处方病例详细接口
     */
    public void getPrescribeprescripGetCase(String caseId){
        mView = getView();
        // If either the model or the view is absent, nothing is sent and the view receives no
        // callback.
        if (mModel == null || mView == null) {
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("caseId",caseId);
        mModel.getPrescribeprescripGetCase(params, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject data) {
                PatientsDetailBean bean = JSON.parseObject(data.toString(),PatientsDetailBean.class);
                // The PatientsDetailBean is unwrapped to its data and keyed by the getCase path.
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
}
