// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit.controll;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.module.AVChatControllerCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one call. Without the video engine a call never connects: doCalling answers at once with
 * onFailed(PEER_NO_RESPONSE) as a call the other side doesn't pick up, receive answers with
 * onFailed(PEER_HUNG_UP) as a call the other side has already hung up. isCallEstablish stays
 * false. Callbacks are called synchronously.
 */
public class NimAVChatController {
    private static final String TAG = "NimAVChatController";
    /** The other side did not pick up. */
    public static final int PEER_NO_RESPONSE = 408;
    /** The other side hung up. */
    public static final int PEER_HUNG_UP = 410;

    /** Whether the call is connected. */
    public final AtomicBoolean isCallEstablish = new AtomicBoolean(false);

    private final Context context;
    private AVChatData avChatData;
    private boolean recording;

    public NimAVChatController(Context context, AVChatData avChatData) {
        this.context = context;
        this.avChatData = avChatData;
    }

    /** Calls account; answered as not picked up. */
    public void doCalling(String account, AVChatType type, AVChatControllerCallback<AVChatData> callback) {
        avChatData = new AVChatData(account, type, null);
        isCallEstablish.set(false);
        callback.onFailed(PEER_NO_RESPONSE, "对方无应答");
    }

    /** Accepts the incoming call; answered as already hung up by the caller. */
    public void receive(AVChatType type, AVChatControllerCallback<Void> callback) {
        isCallEstablish.set(false);
        callback.onFailed(PEER_HUNG_UP, "对方已挂断");
    }

    /** Ends the call; type says who ended it and how, as the caller counts it. */
    public void hangUp(int type) {
        isCallEstablish.set(false);
        AVChatActivity.isStartTalk = false;
        Log.i(TAG, "hang up, type " + type);
    }

    /** Records a step of the call ("start", "doctorHangup", ...) for the app's server; only logged here. */
    public void httpProcess(String process) {
        Log.i(TAG, "call process: " + process);
    }

    /** Tells the user why the call ended. */
    public void showQuitToast(int code) {
        Toast.makeText(context, "通话已结束（" + code + "）", Toast.LENGTH_SHORT).show();
    }

    public void setAvChatData(AVChatData avChatData) {
        this.avChatData = avChatData;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void toggleMute() {
        AVChatManager manager = AVChatManager.getInstance();
        manager.muteLocalAudio(!manager.isLocalAudioMuted());
    }

    /** There is no camera stream to switch. */
    public void switchCamera() {
        Log.i(TAG, "no camera to switch without the video engine");
    }
}
