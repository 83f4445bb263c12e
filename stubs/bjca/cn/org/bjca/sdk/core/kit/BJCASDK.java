// Stand-in for the BJCA e-signature SDK (cn.org.bjca.sdk), written from the app's calls.
// The real signing cloud can't be had here: this keeps the device state (certificate, stamp,
// password-free signing) in memory and answers each call with the JSON the app parses.
package cn.org.bjca.sdk.core.kit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import cn.org.bjca.sdk.core.bean.ActionbarBean;
import cn.org.bjca.sdk.core.values.EnvType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * In-memory signing SDK. Results go to the YWXListener on the main thread as
 * {"status": "...", "message": "..."}; status "0" means success.
 */
public class BJCASDK {
    public static final String STATUS_SUCCESS = "0";
    public static final String STATUS_BAD_ARGUMENT = "1001";
    public static final String STATUS_NO_CERT = "1002";
    public static final String STATUS_NO_STAMP = "1003";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static BJCASDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EnvType envType = EnvType.PUBLIC;
    private ActionbarBean actionbar;
    private boolean certExists;
    private String stampBase64;
    private long pinExemptUntil;

    private BJCASDK() {
    }

    public static synchronized BJCASDK getInstance() {
        if (instance == null) {
            instance = new BJCASDK();
        }
        return instance;
    }

    public synchronized void setServerUrl(EnvType envType) {
        this.envType = envType == null ? EnvType.PUBLIC : envType;
    }

    public synchronized EnvType getServerEnv() {
        return envType;
    }

    public synchronized void changeActionBar(ActionbarBean bean) {
        this.actionbar = bean;
    }

    public synchronized ActionbarBean getActionBar() {
        return actionbar;
    }

    public synchronized boolean existsCert(Context context) {
        return certExists;
    }

    public synchronized boolean existsStamp(Context context) {
        return certExists && stampBase64 != null;
    }

    public synchronized boolean isPinExempt(Context context) {
        return certExists && System.currentTimeMillis() < pinExemptUntil;
    }

    /** Turns password-free signing off; true once it is off. */
    public synchronized boolean clearPin(Context context) {
        pinExemptUntil = 0;
        return true;
    }

    /** Removes the certificate from this device, with its stamp and password-free setting. */
    public synchronized void clearCert(Context context) {
        certExists = false;
        stampBase64 = null;
        pinExemptUntil = 0;
    }

    /** The stamp image as base64 PNG, or "" when no stamp is set. */
    public synchronized String getStampPic(Context context) {
        return existsStamp(context) ? stampBase64 : "";
    }

    /** Downloads (here: creates) the certificate of the signer with this phone number. */
    public void certDown(Activity activity, String clientId, String phone, YWXListener listener) {
        if (isEmpty(clientId) || isEmpty(phone)) {
            reply(listener, STATUS_BAD_ARGUMENT, "缺少clientId或手机号", null);
            return;
        }
        synchronized (this) {
            certExists = true;
        }
        reply(listener, STATUS_SUCCESS, "证书下载成功", null);
    }

    public void certUpdate(Activity activity, String clientId, YWXListener listener) {
        if (!existsCert(activity)) {
            reply(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        reply(listener, STATUS_SUCCESS, "证书更新成功", null);
    }

    public void certResetPin(Activity activity, String clientId, YWXListener listener) {
        if (!existsCert(activity)) {
            reply(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        reply(listener, STATUS_SUCCESS, "密码重置成功", null);
    }

    /** Sets the stamp; the stand-in draws a simple round seal image. */
    public void drawStamp(Activity activity, String clientId, YWXListener listener) {
        if (!existsCert(activity)) {
            reply(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        String stamp = makeStamp();
        synchronized (this) {
            stampBase64 = stamp;
        }
        reply(listener, STATUS_SUCCESS, "设置签章成功", null);
    }

    /** Turns password-free signing on for the given number of days. */
    public void keepPin(Activity activity, String clientId, int days, YWXListener listener) {
        if (days <= 0) {
            reply(listener, STATUS_BAD_ARGUMENT, "免密天数无效", null);
            return;
        }
        if (!existsCert(activity)) {
            reply(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        synchronized (this) {
            pinExemptUntil = System.currentTimeMillis() + days * DAY_MILLIS;
        }
        reply(listener, STATUS_SUCCESS, "免密设置成功", null);
    }

    /** Signs the listed documents; needs a certificate and a stamp on this device. */
    public void sign(Activity activity, String clientId, List<String> uniqueIds, YWXListener listener) {
        if (uniqueIds == null || uniqueIds.isEmpty()) {
            reply(listener, STATUS_BAD_ARGUMENT, "没有需要签名的数据", null);
            return;
        }
        if (!existsCert(activity)) {
            reply(listener, STATUS_NO_CERT, "证书不存在，请先下载证书", null);
            return;
        }
        if (!existsStamp(activity)) {
            reply(listener, STATUS_NO_STAMP, "签章不存在，请先设置签章", null);
            return;
        }
        JSONArray signed = new JSONArray();
        for (String id : uniqueIds) {
            signed.put(id);
        }
        reply(listener, STATUS_SUCCESS, "签名成功", signed);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private void reply(final YWXListener listener, String status, String message, Object data) {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("message", message);
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String text = json.toString();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(text);
            }
        });
    }

    private static String makeStamp() {
        int size = 200;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(214, 32, 32));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 8f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40f);
        canvas.drawText("电子签章", size / 2f, size / 2f + 14f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
