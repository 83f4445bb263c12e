// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit.common.helper;

import android.content.Context;
import android.util.Log;

/** Reopens the call screen of a running call. */
public final class VideoChatHelper {

    private VideoChatHelper() {
    }

    /**
     * Would bring the running call with account back to the front. Without the video engine no
     * call is ever running, so there is nothing to reopen; this only logs.
     */
    public static void reShowAudioVideoCall(Context context, String account, String displayName, String extra) {
        Log.i("VideoChatHelper", "no running call to show again for " + account);
    }
}
