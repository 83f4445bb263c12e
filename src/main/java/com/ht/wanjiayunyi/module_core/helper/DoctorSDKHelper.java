/*
 * Wraps the signing SDK's singleton in a lazily created helper. Callers use it to check
 * certificate, stamp and PIN state, restyle the SDK's action bar, renew the certificate and sign a
 * list of items. The first getInstance call points the SDK at its public server environment before
 * any other call goes through this helper. Both sign overloads pass the shared clientId to the SDK
 * and translate its JSON reply: one into success, back-out or error callbacks, the other into a
 * numeric code plus the message and raw reply.
 */
package com.ht.wanjiayunyi.module_core.helper;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.kit.BJCASDK;
import cn.org.bjca.sdk.core.kit.YWXListener;
import cn.org.bjca.sdk.core.values.EnvType;

import com.blankj.utilcode.util.LogUtils;
import com.ht.wanjiayunyi.module_common.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorSDKHelper {
    /**
     * volatile makes the double-checked locking work: other threads see either null or a fully
     * constructed helper.
     */
    private static volatile DoctorSDKHelper instance;
    private static String SP_DOCTOR_SDK_INFO_NAME="doctorsdkinfo";
    public static String clientId="YOUR_BJCA_CLIENT_ID";

    /**
     * The server environment is set once, inside the lock, before the instance is published.
     * clientId is logged on every call.
     */
    public static DoctorSDKHelper getInstance(){
        if(instance==null){
            synchronized (DoctorSDKHelper.class){
                if(instance==null){
                    BJCASDK.getInstance().setServerUrl(EnvType.PUBLIC);
                    instance=new DoctorSDKHelper();
                }
            }
        }
        LogUtils.eTag("DoctorSDKHelper","clientId->"+clientId);
        return instance;
    }

    public boolean existsStamp(Context cxt){
        return BJCASDK.getInstance().existsStamp(cxt);
    }

    public boolean isPinExempt(Context cxt){
        return BJCASDK.getInstance().isPinExempt(cxt);
    }
    public boolean clearPin(Context cxt){
        return BJCASDK.getInstance().clearPin(cxt);
    }
    public boolean existsCert(Context cxt){
        return BJCASDK.getInstance().existsCert(cxt);
    }
    public void setTitleColor(String color){
        // The background colours and the white back icon are fixed; only the fourth value comes
        // from the caller.
        ActionbarBean bean=new ActionbarBean("#00C6AE","#00C6AE",R.mipmap.title_back_white,color,"#ffffff");
        BJCASDK.getInstance().changeActionBar(bean);
    }
    public void certUpdate(Context cxt){
        // cxt must be an Activity or the cast throws ClassCastException. The SDK's reply is only
        // logged.
        BJCASDK.getInstance().certUpdate((Activity)cxt, clientId, new YWXListener() {
            @Override
            public void callback(String json) {
                LogUtils.aTag("DoctorSDKHelper",json);
            }
        });
    }
    public void sign(Context cxt,List<String> picList, SignCallBack callBack){
        // Status "0" or "003x070" calls onSuccess, "3000" calls reBack, and anything else calls
        // onError with the reply's message. That includes a missing status, which optString turns
        // into "". An unparseable reply only prints its stack trace and calls none of the three.
        BJCASDK.getInstance().sign((Activity) cxt,clientId, picList, new YWXListener() {
            @Override
            public void callback(String json) {
                LogUtils.aTag("DoctorSDKHelper",json.toString());
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optString("status").equals("0")) {
                        callBack.onSuccess();
                    }else if(jsonObject.optString("status").equals("003x070")){
                        callBack.onSuccess();
                    }else if(jsonObject.optString("status").equals("3000")){
                        callBack.reBack();
                    }
                    else
                        callBack.onError(jsonObject.optString("message"));    //失败
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The same signing for a (code, message, reply) lambda: code 0 when signed ("0" or "003x070"),
     * 1 otherwise, backing out included; the message and the raw reply come from the SDK.
     */
    public void sign(Context cxt, List<String> picList, SignListener lsn) {
        BJCASDK.getInstance().sign((Activity) cxt, clientId, picList, json -> {
            JSONObject reply;
            try {
                // A reply that cannot be parsed becomes an empty object, so lsn is still called
                // once: with code 1, an empty message and the raw json.
                reply = new JSONObject(json);
            } catch (JSONException e) {
                reply = new JSONObject();
            }
            String status = reply.optString("status");
            lsn.onSign("0".equals(status) || "003x070".equals(status) ? 0 : 1, reply.optString("message"), json);
        });
    }

    public interface SignListener {
        void onSign(int code, String msg, String json);
    }

    /**
     * Receives the outcome of the first sign overload. reBack is called only for status "3000".
     */
    public interface SignCallBack {
        void onSuccess();
        void onError(String mesage);
        void reBack();
    }

}
