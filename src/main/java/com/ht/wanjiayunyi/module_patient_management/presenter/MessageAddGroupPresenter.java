/*
 * Fetches patient groups filtered by a group tag for MessageAddGroupFragment. The tag is always
 * put in the request, so an empty string from the initial load is sent as it is. The whole parsed
 * GroupManagementBean reaches the view, which calls getData itself. GroupManagementPresenter sends
 * only the data under the same tag. Failures call onShowError, and every request ends with
 * finishRequest.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageAddGroupPresenter extends BasePresenter<FinishAndErrorView> {
      private FinishAndErrorView mView;

      public MessageAddGroupPresenter(Context context) {
            super(context);
      }

      public void patientGroupList(String groupTag){
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("groupTag", groupTag);
            mModel.patientGroupList(map, mContext, new RequestCallBack() {
                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        GroupManagementBean bean = JSON.parseObject(jsonObject.toString(), GroupManagementBean.class);
                        mView.getDataSuccess(bean, "webapp/v1/patient/groupList");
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

}
