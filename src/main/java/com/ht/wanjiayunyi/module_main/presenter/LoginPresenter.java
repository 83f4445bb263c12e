/*
 * Sends the SMS-code request and the two kinds of phone login through the shared model, and hands
 * each reply to the attached view tagged with an API path string. Each public method first reads
 * the view into mView. If the view or the model is missing, it returns without sending anything.
 * Otherwise it builds a parameter map and passes a callback that forwards success, finish and
 * error to the view. The two login methods parse the reply into LoginByPhoneBean and pass on only
 * its data part, while sendSms passes the raw JSON.
 */
package com.ht.wanjiayunyi.module_main.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ht.wanjiayunyi.module_common.base.BasePresenter;
import com.ht.wanjiayunyi.module_common.http.RequestCallBack;
import com.ht.wanjiayunyi.module_common.mvp.view.FinishAndErrorView;
import com.ht.wanjiayunyi.module_main.bean.LoginByPhoneBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<FinishAndErrorView> {

    /**
     * Reset at the start of every request, and read by the callbacks when the reply arrives, so
     * they use whatever view the latest request stored.
     */
    private FinishAndErrorView mView;

    public LoginPresenter(Context context) {
        super(context);
    }


    /**
     * 发送验证码
     *
     * @param tel
     */
    public void sendSms(String tel) {
        mView = getView();
        if (mView == null || mModel == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("tel", tel);
        mModel.sendSms(map, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject jsonObject) {

                // The raw JSONObject goes to the view unparsed; the view tells this reply apart
                // from the login replies only by the path string.
                mView.getDataSuccess(jsonObject, "webapp/v1/login/sendSms");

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
     * 验证码方式登录
     *
     * @param tel
     * @param smsCode
     */
    public void loginByPhone(String tel, String smsCode) {
        mView = getView();
        if (mView == null || mModel == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("tel", tel);//手机号
        map.put("smsCode", smsCode);//验证码
        mModel.loginByPhone(map, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject jsonObject) {
                // fastjson parses the org.json object by way of its text form, and only
                // bean.getData() is passed on, not the whole bean.
                LoginByPhoneBean bean = JSON.parseObject(jsonObject.toString(), LoginByPhoneBean.class);
                mView.getDataSuccess(bean.getData(), "webapp/v1/login/login");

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
     * 密码方式登陆
     */
    public void loginByPass(String tel, String password) {
        mView = getView();
        if (mView == null || mModel == null) return;
        Map<String, Object> map = new HashMap<>();
        map.put("tel", tel);
        map.put("password", password);
        mModel.loginByPass(map, mContext, new RequestCallBack() {
            @Override
            public void ongetDataSuccess(JSONObject jsonObject) {
                LoginByPhoneBean bean = JSON.parseObject(jsonObject.toString(), LoginByPhoneBean.class);
                // Reports under the same path as loginByPhone, so the view handles a password
                // login and an SMS login the same way.
                mView.getDataSuccess(bean.getData(), "webapp/v1/login/login");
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
