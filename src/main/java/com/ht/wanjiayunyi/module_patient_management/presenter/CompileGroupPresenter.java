/*
 * Sends the requests used to edit a patient group: fetching one group, adding a group, editing a
 * group and deleting a group. Each public method takes the attached view, returns silently if the
 * view or the model is missing, puts its arguments in a map, and calls the matching model method.
 * The response callback parses the JSON with fastjson where needed and passes the result to the
 * view's getDataSuccess with a tag the view switches on. Every request ends with finishRequest.
 * Only getPatientGetGroup overrides onError to reach onShowError.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_core.bean.PatientDoctorBean;
import com.ht.wanjiayunyi.module_patient_management.bean.AddGroupBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CompileGroupPresenter extends BasePresenter<FinishAndErrorView> {
      /**
       * Reassigned on each call. The callbacks read this field when the response arrives, not the
       * value at the time of the call.
       */
      private FinishAndErrorView mView;

      public CompileGroupPresenter(Context context) {
            super(context);
      }

      public void getPatientGetGroup(String groupTag) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            // The group is looked up by its tag. The response is parsed as a PatientDoctorBean and
            // reported under the getGroup tag.
            map.put("groupTag", groupTag);
            mModel.getPatientGetGroup(map, mContext, new RequestCallBack() {

                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        PatientDoctorBean bean = JSON.parseObject(jsonObject.toString(), PatientDoctorBean.class);
                        mView.getDataSuccess(bean, "webapp/v1/patient/getGroup");
                  }

                  @Override
                  public void onError() {
                        mView.onShowError();
                  }

                  @Override
                  public void onFinish() {
                        mView.finishRequest();
                  }
            });
      }

      /**
       * Sends the new group's tag and its members as one string, whose format is left to the
       * caller.
       */
      public void addTagGroup(String groupTag, String patientNoList) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("groupTag", groupTag);
            map.put("patientNoList", patientNoList);
            mModel.addTagGroup(map, mContext, new RequestCallBack() {

                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        AddGroupBean bean = JSON.parseObject(jsonObject.toString(), AddGroupBean.class);
                        mView.getDataSuccess(bean, "webapp/v1/patient/addTagGroup");
                  }

                  @Override
                  public void onFinish() {
                        mView.finishRequest();
                  }
            });
      }

      /**
       * Sends groupTag and oldGroupTag together with the member list. The response is parsed like
       * an add but reported under its own tag, so the view can tell the two apart.
       */
      public void editTagGroup(String groupTag, String oldGroupTag, String patientNoList) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("groupTag", groupTag);
            map.put("oldGroupTag", oldGroupTag);
            map.put("patientNoList", patientNoList);
            mModel.editTagGroup(map, mContext, new RequestCallBack() {

                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        AddGroupBean bean = JSON.parseObject(jsonObject.toString(), AddGroupBean.class);
                        mView.getDataSuccess(bean, "webapp/v1/patient/editTagGroup");
                  }

                  @Override
                  public void onFinish() {
                        mView.finishRequest();
                  }
            });
      }

      public void patientDelGroup(String groupTag) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("groupTag", groupTag);
            mModel.patientDelGroup(map, mContext, new RequestCallBack() {

                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        // The raw org.json JSONObject is passed on unparsed, so the view must cast
                        // it to that type.
                        mView.getDataSuccess(jsonObject, "webapp/v1/patient/delGroup");
                  }

                  @Override
                  public void onFinish() {
                        mView.finishRequest();
                  }
            });
      }
}
