/*
 * Callback driven by BaseObserver. Subclasses must handle successful JSON and the finish signal.
 * Both failure paths show a short toast when a message is present and then call the optional
 * onError hook.
 */
package com.ht.wanjiayunyi.module_common.http;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.json.JSONObject;

public abstract class RequestCallBack {

    public abstract void ongetDataSuccess(JSONObject jsonObject);
    public abstract void onFinish();
    public void onError(){}

    protected void onErrorAfterSuccess(String checkErrorMessage, String errorCode){
        // A null or empty message skips the toast, but onError still runs.
        if (!StringUtils.isEmpty(checkErrorMessage))
            ToastUtils.showShort(checkErrorMessage);
        onError();
    }

    protected void onHttpError(CusException.ResponeThrowable responeThrowable){
        if (!StringUtils.isEmpty(responeThrowable.message))
            ToastUtils.showShort(responeThrowable.message);
        onError();
    }
}
