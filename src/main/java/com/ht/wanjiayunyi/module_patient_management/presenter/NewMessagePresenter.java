/*
 * Supports composing a message: it loads data for a new or existing advice and sends a message to
 * several patients. Both methods return silently if the view or the model is missing. Each sends a
 * map through the model and gives the view the parsed data part under its own tag. Only the load
 * request reports failures through onShowError, and both end with finishRequest.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_patient_management.bean.NewMessageBean;
import com.ht.wanjiayunyi.module_patient_management.bean.SendMessageBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NewMessagePresenter extends BasePresenter<FinishAndErrorView> {
      private FinishAndErrorView mView;

      public NewMessagePresenter(Context context) {
            super(context);
      }

      public void patientNewAdvice(String groupId) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            // StringUtils.isEmpty is true for null or "", so in those cases the request is sent
            // with no parameters. Otherwise the groupId argument is sent under the key "adviceId".
            if(!StringUtils.isEmpty(groupId)){
                  map.put("adviceId", groupId);
            }

            mModel.patientNewAdvice(map, mContext, new RequestCallBack() {
                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        NewMessageBean bean = JSON.parseObject(jsonObject.toString(), NewMessageBean.class);
                        mView.getDataSuccess(bean.getData(), "webapp/v1/patient/newAdvice");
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
       * Sends the message with all recipients in one "patientNoList" string, whose format is set
       * by the caller. The response is reported under the same sendAdvice tag that
       * MessageGroupPresenter uses.
       */
      public void patientSendAdvice(String message, String patientList) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("message", message);
            map.put("patientNoList", patientList);
            mModel.patientSendAdvice(map, mContext, new RequestCallBack() {
                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        SendMessageBean bean = JSON.parseObject(jsonObject.toString(), SendMessageBean.class);
                        mView.getDataSuccess(bean.getData(), "webapp/v1/patient/sendAdvice");
                  }

                  @Override
                  public void onFinish() {
                        mView.finishRequest();
                  }
            });
      }
}
