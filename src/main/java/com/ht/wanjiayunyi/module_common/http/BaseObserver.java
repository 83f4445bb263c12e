/*
 * Receives raw response strings from a Flowable, parses each one as JSON and routes it to the
 * RequestCallBack by its "code" field. A "200" goes to ongetDataSuccess, "601" logs the user out,
 * "2002" posts a refresh event on RxBus, and any other code goes to onErrorAfterSuccess. Stream
 * errors pass through CusException.handleException into onHttpError. onFinish runs after onError
 * or onComplete, but not after each item.
 */
package com.ht.wanjiayunyi.module_common.http;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.bean.RxBean;
import com.ht.wanjiayunyi.module_common.utils.RxBus;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

import io.reactivex.FlowableSubscriber;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscription;

public class BaseObserver<T> implements FlowableSubscriber<T> {
    private RequestCallBack callBack;

    public BaseObserver(RequestCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Asking for Long.MAX_VALUE lets the upstream emit every item with no backpressure limit.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        LogUtils.iTag("MyInterceptor", t);
        try {
            // The cast assumes every item is a String. A body that is not valid JSON throws a
            // JSONException and is reported as a parse error.
            JSONObject jsonObject = new JSONObject((String) t);
            if ("200".equals(jsonObject.optString("code"))) {
                callBack.ongetDataSuccess(jsonObject);
            } else if ("601".equals(jsonObject.optString("code"))) {
                BaseMyApplication.getInstance().setLoginOut();
                ToastUtils.showShort("登录状态失效");
            } else if ("2002".equals(jsonObject.optString("code"))) {
                ToastUtils.showShort("前问诊状态错误，状态刷新中...");
                RxBus.getInstance().post(new RxBean(BaseMyApplication.sessionStaticId, "refresh_im_status"));
            } else {
                callBack.onErrorAfterSuccess(jsonObject.optString("msg"), jsonObject.optString("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A new org.json JSONException is passed in, so handleException sorts it into
            // PARSE_ERROR with the parse-error text.
            callBack.onHttpError(CusException.handleException(new JSONException("")));
        }
    }

    @Override
    public void onError(Throwable t) {
        LogUtils.iTag("hththt", t);
        t.printStackTrace();
        // A LifecycleEndedException is only logged, so no error reaches the callback, yet onFinish
        // below still runs.
        if (t instanceof LifecycleEndedException) {
            LogUtils.aTag("MyInterceptor", "在页面onstop后的生命周期的时候发请求的时候会走这里");
        } else if (t instanceof Exception) {
            callBack.onHttpError(CusException.handleException(t));
        }
        callBack.onFinish();
    }

    @Override
    public void onComplete() {
        callBack.onFinish();
    }
}
