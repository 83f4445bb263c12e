/*
 * Covers three advice requests: a paged list of sent messages, sending a message to one patient,
 * and the family members linked to one message. Each method takes the attached view and returns
 * silently if the view or the model is missing. It then sends a map through the model and passes
 * the parsed data part of the response to getDataSuccess with the tag for that request. Every
 * request ends with finishRequest. The list and family requests also report failures through
 * onShowError.
 */
package com.ht.wanjiayunyi.module_patient_management.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_patient_management.bean.MessageFamilyBean;
import com.ht.wanjiayunyi.module_patient_management.bean.MessageListBean;
import com.ht.wanjiayunyi.module_patient_management.bean.SendMessageBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageGroupPresenter extends BasePresenter<FinishAndErrorView> {
      private FinishAndErrorView mView;

      public MessageGroupPresenter(Context context) {
            super(context);
      }

      /**
       * Pages are fixed at 20 items, and p is passed through unchanged. Which value counts as the
       * first page is decided by the server.
       */
      public void getMessageList(int p) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("p", p);
            map.put("size", 20);
            mModel.patientAdviceList(map, mContext, new RequestCallBack() {
                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        MessageListBean bean = JSON.parseObject(jsonObject.toString(), MessageListBean.class);
                        mView.getDataSuccess(bean.getData(), "webapp/v1/patient/adviceList");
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
       * Targets a single patient under the key "patient_id". NewMessagePresenter calls the same
       * model method with a "patientNoList" key instead. Only success and finish are handled here.
       */
      public void patientSendAdvice(String message, String patientId) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("message", message);
            map.put("patient_id", patientId);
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

      /**
       * The family list is tied to one message by its adviceId. Its tag uses a capital P, so the
       * view must match it exactly.
       */
      public void getMessageFamilyList(String adviceId) {
            mView = getView();
            if (mView == null || mModel == null) {
                  return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("adviceId", adviceId);
            mModel.getMessageFamilyList(map, mContext, new RequestCallBack() {
                  @Override
                  public void ongetDataSuccess(JSONObject jsonObject) {
                        MessageFamilyBean bean = JSON.parseObject(jsonObject.toString(), MessageFamilyBean.class);
                        mView.getDataSuccess(bean.getData(), "webapp/v1/Patient/getMessageFamilyList");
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
