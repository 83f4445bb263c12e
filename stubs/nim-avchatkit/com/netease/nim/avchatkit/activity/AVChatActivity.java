// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;

/**
 * The call screen. Without the video engine no call is ever connected, so the stand-in only
 * keeps isStartTalk, which the call UI sets when a call connects.
 */
public class AVChatActivity extends Activity {
    /** Whether a call is connected (talking). */
    public static boolean isStartTalk = false;
}
