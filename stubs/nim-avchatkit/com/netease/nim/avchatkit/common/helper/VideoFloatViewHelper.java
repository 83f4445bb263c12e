// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit.common.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

/**
 * The small floating video window shown while the call screen is in the background. Without the
 * video engine there is no picture to float, so no window is added: checkPermissionAndShow only
 * checks the overlay permission and records that the window is "shown".
 */
public class VideoFloatViewHelper {
    private static final VideoFloatViewHelper instance = new VideoFloatViewHelper();

    private static Context context;
    private static VideoFloatViewListener listener;
    private static AVChatSurfaceViewRenderer renderer;

    private boolean showing;

    /** Told when the floating window is tapped. */
    public interface VideoFloatViewListener {
        void FloatViewOnclick();
    }

    public static VideoFloatViewHelper getInstance() {
        return instance;
    }

    /** Remembers the context and the tap listener; the root view and account are not needed without video. */
    public static void init(Context ctx, View rootView, String account, VideoFloatViewListener l) {
        context = ctx;
        listener = l;
    }

    public static void setAVChatSurfaceViewRenderer(AVChatSurfaceViewRenderer r) {
        renderer = r;
    }

    /** Whether the app may draw over other apps (always true before Android 6). */
    public static boolean isHasPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context != null && Settings.canDrawOverlays(context);
    }

    /** True if the overlay permission is there; the window then counts as shown. */
    public boolean checkPermissionAndShow() {
        showing = isHasPermission();
        return showing;
    }

    public boolean isShowing() {
        return showing;
    }

    public void closeFloatWindow() {
        showing = false;
        renderer = null;
        listener = null;
    }
}
