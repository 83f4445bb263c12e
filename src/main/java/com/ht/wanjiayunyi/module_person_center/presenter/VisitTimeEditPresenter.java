/*
 * Sends a doctor's visit-time schedule requests through the base presenter's model and reports the
 * outcome to a FinishAndErrorView. Each public method first stores the current view in mView and
 * returns silently if no view or model is available. It then builds a parameter map and passes it
 * to the model with a RequestCallBack that forwards the result to the view. Every success is
 * tagged with its endpoint path string, so one view can tell which request answered. The fetch
 * call parses the response into VisitTimeEditBean and passes on only its data; the update calls
 * pass the raw JSON object.
 */
package com.ht.wanjiayunyi.module_person_center.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_person_center.bean.DoctorWorkOnLineBean;
import com.ht.wanjiayunyi.module_person_center.bean.VisitTimeEditBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VisitTimeEditPresenter   extends BasePresenter<FinishAndErrorView> {
    /**
     * Overwritten at the start of each request, and read by every callback, so callbacks still
     * pending from an earlier request report to whichever view the latest request stored.
     */
    private FinishAndErrorView mView;
    public VisitTimeEditPresenter(Context mContext) {
        super(mContext);
    }

    //=========================================获取医生出诊信息接口=====////webapp/v1/Personalcenter/getDoctorWork===============================================
    public void DoctorGetDoctorWork(String doctorId) {
        mView = getView();
        // When this returns early, no request is made and the view never receives finishRequest.
        if (mView == null || mModel == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId",doctorId);
        mModel.DoctorGetDoctorWork(map, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject jsonObject) {
                // fastjson re-parses the response text into VisitTimeEditBean; the view receives
                // only its data part.
                VisitTimeEditBean visitTimeEditBean = JSON.parseObject(jsonObject.toString(), VisitTimeEditBean.class);
                mView.getDataSuccess(visitTimeEditBean.getData(), "webapp/v1/Personalcenter/getDoctorWork");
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

    //=========================================更新医生出诊信息==============////webapp/v1/Personalcenter/upDoctorWork==============================================
    public void PersonalcenterUpDoctorWork(String doctorId, List<DoctorWorkOnLineBean> doctorWork_Online,List<DoctorWorkOnLineBean> doctorWork_UnderLine) {
        mView = getView();
        if (mView == null || mModel == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId",doctorId);
        // Each bean list is serialized to JSON text and parsed back into a fastjson JSONArray, so
        // the map carries plain JSON arrays built from the beans' properties rather than the bean
        // objects themselves.
        map.put("doctor_work_Online", JSONArray.parseArray(JSON.toJSONString(doctorWork_Online)));
        map.put("doctor_work_Underline", JSONArray.parseArray(JSON.toJSONString(doctorWork_UnderLine)));
        mModel.PersonalcenterUpDoctorWork(map, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject jsonObject) {
                mView.getDataSuccess(jsonObject, "webapp/v1/Personalcenter/upDoctorWork");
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

    //=========================================修改下线出诊信息==============/webapp/v1/doctorset/setWorkUnderInfo============================================
    public void setWorkUnderInfo(List<DoctorWorkOnLineBean> doctorWork_UnderLine) {
        mView = getView();
        if (mView == null || mModel == null) return;
        Map<String, Object> map = new HashMap<>();
        // Unlike the full update, this request sends no doctorId and uses the camel-case key
        // doctorWorkUnderline.
        map.put("doctorWorkUnderline", JSONArray.parseArray(JSON.toJSONString(doctorWork_UnderLine)));
        mModel.setWorkUnderInfo(map, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject jsonObject) {
                mView.getDataSuccess(jsonObject, "webapp/v1/doctorset/setWorkUnderInfo");
            }

            @Override
            public void onFinish() {
                mView.finishRequest();
            }
        });
    }

}
