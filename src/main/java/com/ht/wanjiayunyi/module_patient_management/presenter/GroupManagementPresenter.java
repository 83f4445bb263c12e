/*
 * Loads the full list of patient groups with no filter, sending an empty parameter map. The
 * response is parsed into a GroupManagementBean, and only its data part reaches the view under the
 * group-list tag. MessageAddGroupPresenter passes the whole bean under the same tag, so each view
 * must cast to the shape its own presenter sends. Errors call onShowError, and every request ends
 * with finishRequest.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_patient_management.bean.GroupManagementBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupManagementPresenter extends BasePresenter<FinishAndErrorView> {
      private FinishAndErrorView mView;

      public GroupManagementPresenter(Context context) {
            super(context);
      }

      public void patientGroupList(){
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            HashMap<String, Object> map = new HashMap<>();
            mModel.patientGroupList(map, mContext, new RequestCallBack() {
                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        GroupManagementBean bean = JSON.parseObject(jsonObject.toString(), GroupManagementBean.class);
                        mView.getDataSuccess(bean.getData(), "webapp/v1/patient/groupList");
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
