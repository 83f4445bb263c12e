/*
 * Fetches the patient's list of family doctors through the shared model and passes the parsed data
 * part to the attached view, tagged with a path string. As in the login presenter, it sends
 * nothing when the view or the model is missing, and it passes finish and error straight on to the
 * view.
 */
package com.ht.wanjiayunyi.module_main.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorBean;

import java.util.HashMap;

import org.json.JSONObject;

public class PatientManagementPresenter extends BasePresenter<FinishAndErrorView> {

    private FinishAndErrorView mView;

    public PatientManagementPresenter(Context context) {
        super(context);
    }

    /**
     * 获取我的家庭医生信息
     */
    public void patientGetFamilys(){
        mView=getView();
        if (mView==null||mModel==null)return;
        // An empty map, so the request carries no parameters.
        HashMap<String, Object> map = new HashMap<>();
        mModel.patientGetFamilys(map,mContext,new RequestCallBack(){
            @Override
            public void ongetDataSuccess(JSONObject jsonObject) {
                // The reply is parsed into PatientDoctorBean, and the view gets only getData(),
                // not the whole bean.
                PatientDoctorBean bean = JSON.parseObject(jsonObject.toString(), PatientDoctorBean.class);
                mView.getDataSuccess(bean.getData(), "webapp/v1/Patient/getPatientDoctorList");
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
