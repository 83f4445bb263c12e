/*
 * Drives the video-call screen for a single call. It binds the views once, switches the bottom bar
 * between incoming, outgoing and connected layouts, routes local and remote video into a large and
 * a small preview container, and passes button taps to the controller. showIncomingCall,
 * doOutgoingCall or doCalling must run first because they bind the views that later methods use.
 * Answering goes through doReceiveCall to onCalled, which starts the elapsed-time ticker.
 * floatState coordinates minimising into a floating window (showFloatView, then taskBack) and
 * restoring from it (hideFloatView), using the account and displayName filled in by the entry
 * methods.
 */
package com.netease.nim.avchatkit.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.bean.IMUserBean;
import com.netease.nim.avchatkit.common.helper.VideoChatHelper;
import com.netease.nim.avchatkit.common.helper.VideoFloatViewHelper;
import com.netease.nim.avchatkit.common.permission.BaseMPermission;
import com.netease.nim.avchatkit.common.util.TopActivityUtil;
import com.netease.nim.avchatkit.common.widgets.ToggleListener;
import com.netease.nim.avchatkit.controll.NimAVChatController;
import com.netease.nim.avchatkit.module.AVChatControllerCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Nim视频画面
 */
public class NimAVChatUI implements View.OnClickListener, ToggleListener, VideoFloatViewHelper.VideoFloatViewListener {

    /**
     * Checked after an outgoing call is placed; only the camera permission is listed.
     */
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };

    private Context context;
    private View root;
    private AVChatData avChatData;
    private String displayName;
    private NimAVChatController avChatController;

    /**
     * Guards findVideoViews so the view lookups and listener binding run once per instance.
     */
    private boolean videoInit = false;
    private boolean isRecordWarning = false;
    /**
     * True while a receive request is pending, so a second answer tap shows a toast instead of
     * sending a second receive.
     */
    private boolean isInReceiveing = false;
    /**
     * Makes releaseVideo run its body once; nothing in this class resets it, so video is released
     * at most once per instance.
     */
    private boolean isReleasedVideo = false;

    /**
     * Set to 1 only by showFloatView when the window could be shown, to 2 by taskBack, and back to
     * 0 by closeFloatView; hideFloatView acts only while it is above 0.
     */
    private int floatState = 0;//0:空闲，1：准备打开，2：已开启

    public NimAVChatUI(Context context, View root, AVChatData avChatData, String displayName, NimAVChatController avChatController) {
        this.context = context;
        this.root = root;
        this.avChatData = avChatData;
        this.displayName = displayName;
        this.avChatController = avChatController;
    }

    private String account;
    private View waitView, bottomView,videoView,
            ll_wait, ll_wait_hang_up,
            ll_wait_answer, ll_call, ll_call_voice, ll_call_hang_up, ll_call_camera,
            iv_retract;
    private ImageView iv_voice;
    private TextView tv_photo,tv_name,tv_state,tvTime;
    private AVChatSurfaceViewRenderer av_big,av_small;
    private LinearLayout largeSizePreviewLayout;
    private FrameLayout smallSizePreviewFrameLayout;
    private LinearLayout smallSizePreviewLayout;
    private View largeSizePreviewCoverLayout;

    /**
     * Record which account each surface was last set up for; written by the two init methods.
     */
    private String smallAccount;
    private String largeAccount;

    /**
     * Written only by showCallBottom; when false, a hang-up tap also shows quit toast 22 and
     * reports "doctorHangup".
     */
    private boolean isConnection = false;//是否接通
    private IMUserBean userBean = null;
    /**
     * Handle of the call-duration ticker, kept so shopTimer can dispose it.
     */
    private Disposable subscribe;

    /**
     * The retract button, small renderer and small frame start hidden and are shown later by
     * initSmallSurfaceView once the call connects.
     */
    private void findVideoViews() {
        if (videoInit) {
            return;
        }
        videoView =
                root.findViewById(R.id.avchat_surfaceview_layout);
        iv_retract =
                videoView.findViewById(R.id.iv_retract);
        iv_retract.setVisibility(View.GONE);

        av_big =
                videoView.findViewById(R.id.av_big);
        av_small =
                videoView.findViewById(R.id.av_small);
        av_small.setVisibility(View.GONE);
        // large preview surface
        largeSizePreviewLayout = videoView.findViewById(R.id.large_size_preview);
        largeSizePreviewCoverLayout = videoView.findViewById(R.id.notificationLayout);
        smallSizePreviewFrameLayout = videoView.findViewById(R.id.small_size_preview_layout);
        smallSizePreviewFrameLayout.setVisibility(View.GONE);
        smallSizePreviewLayout = videoView.findViewById(R.id.small_size_preview);


        // wait
        waitView =
                root.findViewById(R.id.avchat_wait_layout);

        tv_photo =
                waitView.findViewById(R.id.tv_photo);
        tv_name =
                waitView.findViewById(R.id.tv_name);
        tv_state =
                waitView.findViewById(R.id.tv_state);

        bottomView = root.findViewById(R.id.avchat_bottom_layout);
        ll_wait = bottomView.findViewById(R.id.ll_wait);
        ll_wait_hang_up = bottomView.findViewById(R.id.ll_wait_hang_up);
        ll_wait_answer = bottomView.findViewById(R.id.ll_wait_answer);
        ll_call = bottomView.findViewById(R.id.ll_call);
        ll_call_voice = bottomView.findViewById(R.id.ll_call_voice);
        iv_voice = bottomView.findViewById(R.id.iv_voice);
        ll_call_hang_up = bottomView.findViewById(R.id.ll_call_hang_up);
        ll_call_camera = bottomView.findViewById(R.id.ll_call_camera);
        tvTime = bottomView.findViewById(R.id.tv_time);

        // listener
        iv_retract.setOnClickListener(this);
        ll_wait_hang_up.setOnClickListener(this);
        ll_wait_answer.setOnClickListener(this);
        ll_call_voice.setOnClickListener(this);
        ll_call_hang_up.setOnClickListener(this);
        ll_call_camera.setOnClickListener(this);

        videoInit = true;
    }

    public void hideWaitView() {
        waitView.setVisibility(View.GONE);
    }

    /**
     * 显示视频界面底部view
     *
     * @param index 0呼入1呼出2接通
     */
    public void showCallBottom(int index) {
        // index 0 shows only the wait row; 1 shows the call row with voice, camera and timer
        // hidden, leaving hang-up; 2 or more shows all of them. For example, with 1, ll_wait is
        // GONE, ll_call is VISIBLE and ll_call_voice is GONE.
        ll_wait.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        ll_call.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        ll_call_voice.setVisibility(index > 1 ? View.VISIBLE : View.GONE);
        ll_call_camera.setVisibility(index > 1 ? View.VISIBLE : View.GONE);
        tvTime.setVisibility(index > 1 ? View.VISIBLE : View.GONE);
        isConnection = index > 1;
    }

    /**
     * 初始化主屏画面
     */
    public void initLargeSurfaceView(String account) {
        this.largeAccount = account;
        // The logged-in account renders the local camera; any other account renders that peer's
        // remote stream into the same large renderer.
        if (AVChatKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(av_big, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, av_big, false, 2);
        }
        addIntoLargeSizePreviewLayout(av_big);
    }

    /**
     * A view can have only one parent, so it is detached first; otherwise addView throws
     * IllegalStateException. The non-overlay Z order keeps this surface beneath the small one.
     */
    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.removeAllViews();
        largeSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);

        largeSizePreviewCoverLayout.setVisibility(View.GONE);
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallSizePreviewLayout.removeAllViews();
        smallSizePreviewLayout.addView(surfaceView);
        // Overlay Z order places the small surface above the large surface, which is set to
        // non-overlay.
        surfaceView.setZOrderMediaOverlay(true);
        smallSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化小屏画面
     */
    public void initSmallSurfaceView(String account) {
        // The account is only stored; the small renderer always shows the local camera.
        this.smallAccount = account;
        av_small.setVisibility(View.VISIBLE);
        smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
        iv_retract.setVisibility(View.VISIBLE);
        AVChatManager.getInstance().setupLocalVideoRender(av_small, false, 2);
        addIntoSmallSizePreviewLayout(av_small);
        // Called after the surface is added so the small frame draws over the large preview.
        smallSizePreviewFrameLayout.bringToFront();
    }

    /**
     * 处理来电
     */
    public void showIncomingCall(AVChatData incomingData) {
        this.avChatData = incomingData;
        account = incomingData.getAccount();
        // The extra is parsed as JSON user info; if parsing throws, userBean keeps its earlier
        // value and showProfile falls back to displayName.
        try {
            userBean = JSON.parseObject(incomingData.getExtra(), IMUserBean.class);
        } catch (Exception e) {
        }
        findVideoViews();
        showCallBottom(0);
        showProfile();
        tv_state.setText("\u9080\u8bf7\u60a8\u89c6\u9891\u95ee\u8bca");
    }

    /**
     * 处理去电
     */
    public void doOutgoingCall(String account) {
        this.account = account;
        findVideoViews();
        showCallBottom(1);
        showProfile();
        tv_state.setText("\u6b63\u5728\u547c\u53eb...");
        initLargeSurfaceView(AVChatKit.getAccount());
        avChatController.doCalling(account, AVChatType.VIDEO, new AVChatControllerCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                NimAVChatUI.this.avChatData = avChatData;
                avChatController.setAvChatData(avChatData);
                List<String> deniedPermissions = BaseMPermission.getDeniedPermissions((Activity) context, BASIC_PERMISSIONS);
                if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                closeSession();
            }
        });
    }

    /**
     * Binds the views and shows the incoming-style bottom row without the caller profile.
     */
    public void doCalling(String account) {
        this.account = account;
        findVideoViews();
        showCallBottom(0);
        waitView.setVisibility(android.view.View.GONE);
    }

    /**
     * Hangs up, shows quit toast 24, reports "doctorHangup" and finishes the activity, in that
     * order.
     */
    private void doRefuseCall() {
        avChatController.hangUp(2);
        avChatController.showQuitToast(24);
        avChatController.httpProcess("doctorHangup");
        closeSession();
    }

    /**
     * 接通
     */
    public void onCalled() {
        // Switches to the connected layout: local video goes to the small view, the microphone is
        // unmuted, the timer starts from 0 and a static flag on the activity is set.
        hideWaitView();
        showCallBottom(2);
        initSmallSurfaceView(AVChatKit.getAccount());
        AVChatManager.getInstance().muteLocalAudio(false);
        startTimer(tvTime);
        AVChatActivity.isStartTalk = true;
    }

    /**
     * 释放视频
     */
    public void releaseVideo() {
        if (isReleasedVideo) {
            return;
        }
        isReleasedVideo = true;
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    /**
     * 重置录音时长提示信息
     */
    public void resetRecordTip() {
        isRecordWarning = false;
        avChatController.setRecording(false);
    }

    /**
     * 显示录音时长
     */
    public void showRecordWarning() {
        isRecordWarning = true;
    }

    /**
     * A name from the parsed user info overrides the displayName passed to the constructor, and
     * the change is kept for getDisplayName.
     */
    private void showProfile() {
        if (userBean != null) {
            displayName = userBean.getName();
        }
        tv_photo.setText(AppUtils.UserName2ImageText(displayName));
        tv_name.setText(displayName);
    }

    /**
     * Requires context to be an Activity; the cast fails otherwise.
     */
    private void closeSession() {
        ((Activity) context).finish();
    }

    public void onResume() {
        // After re-adding the surfaces, the large view is bound to account, the peer, so on resume
        // the large view shows remote video rather than the local preview.
        surfaceViewFixBefore43(smallSizePreviewLayout, largeSizePreviewLayout);
        initLargeSurfaceView(account);
    }


    public void onDestroy() {
        finishActivity();
    }

    /**
     * 兼容4.3及以下版本，重新添加预览画面
     */
    private void surfaceViewFixBefore43(ViewGroup hasSurface, ViewGroup noSurface) {
        // API 18 is Android 4.3. Removing and re-adding the first child of each container
        // recreates its surface.
        if (Build.VERSION.SDK_INT <= 18) {
            if (noSurface.getChildCount() > 0) {
                View v = noSurface.getChildAt(0);
                noSurface.removeView(v);
                noSurface.addView(v);
            }
            if (hasSurface.getChildCount() > 0) {
                View v = hasSurface.getChildAt(0);
                hasSurface.removeView(v);
                hasSurface.addView(v);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_retract) {//最小化
            showFloatViewAndTaskBack();
        } else if (view.getId() == R.id.ll_wait_hang_up) {//初始阶段挂断
            doRefuseCall();
        } else if (view.getId() == R.id.ll_wait_answer) {
            // If a receive is pending or the controller reports the call established, only a toast
            // is shown. showCallBottom(2) runs in both branches.
            if (isInReceiveing || avChatController.isCallEstablish.get()) {
                Toast.makeText(context, R.string.avchat_in_switch, Toast.LENGTH_SHORT)
                        .show();
            } else {
                doReceiveCall();
            }
            showCallBottom(2);
        } else if (view.getId() == R.id.ll_call_voice) {//静音
            avChatController.toggleMute();
            // After toggling, the icon reads the SDK's actual mute state; true passed to
            // changeVoiceView means the microphone is not muted.
            changeVoiceView(!AVChatManager.getInstance().isLocalAudioMuted());
        } else if (view.getId() == R.id.ll_call_hang_up) {//挂断
            doHangUp();
            // finish only schedules the activity's end, so these calls still run after doHangUp
            // returns.
            if (!isConnection) {
                avChatController.showQuitToast(22);
                avChatController.httpProcess("doctorHangup");
            }
        } else if (view.getId() == R.id.ll_call_camera) {//切换摄像头
            avChatController.switchCamera();
        }
        // Reports every tap to analytics, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void changeVoiceView(boolean voice) {
        iv_voice.setImageResource(voice ? R.mipmap.btn_mute_click : R.mipmap.btn_mute_not_clickable);
    }

    private void doReceiveCall() {
        // Set before the asynchronous receive and cleared in both callbacks, so the flag covers
        // exactly the pending period.
        isInReceiveing = true;
        tv_state.setText(R.string.avchat_connecting);
        avChatController.receive(AVChatType.VIDEO, new AVChatControllerCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                isInReceiveing = false;
                onCalled();
                avChatController.httpProcess("start");
            }

            @Override
            public void onFailed(int i, String s) {
                isInReceiveing = false;
                closeSession();
            }
        });
    }

    private void doHangUp() {
        releaseVideo();
        avChatController.hangUp(2);
        closeSession();
    }

    /**
     * The task moves to the back only when showFloatView returns true, meaning permission was
     * granted or the window was already open.
     */
    public void showFloatViewAndTaskBack() {
        if (showFloatView()) {
            taskBack();
        }
    }

    public boolean showFloatView() {
        boolean hasPermission = true;
        // Acts only when idle; in states 1 and 2 it returns true without creating anything. A
        // fresh renderer bound to the remote account is handed to the helper, which checks the
        // overlay permission and shows the window.
        if (floatState == 0) {
            VideoFloatViewHelper.init(context, root, "accuss", this);
            AVChatSurfaceViewRenderer avChatSurfaceViewRenderer = new AVChatSurfaceViewRenderer(context);
            AVChatManager.getInstance().setupRemoteVideoRender(account, avChatSurfaceViewRenderer, false, 2);
            VideoFloatViewHelper.setAVChatSurfaceViewRenderer(avChatSurfaceViewRenderer);
            hasPermission = VideoFloatViewHelper.getInstance().checkPermissionAndShow();
            if (hasPermission) {
                floatState = 1;
            }
        }
        return hasPermission;
    }

    public void taskBack() {
        // If a top activity is known, its class is relaunched from the application context. Such a
        // context needs FLAG_ACTIVITY_NEW_TASK, and SINGLE_TOP reuses the instance if it is
        // already on top. floatState becomes 2 whether or not a top activity existed.
        Activity activity = TopActivityUtil.getInstance().getTopActivity();
        if (activity != null) {
            LogUtils.d("2222", "activityName:" + activity.getClass().getName());
            Intent intent = new Intent();
            intent.setClass(context, activity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.getApplicationContext().startActivity(intent);
            ((Activity) context).moveTaskToBack(true);
        }
        ((Activity) context).moveTaskToBack(true);
        floatState = 2;
    }

    /**
     * Same relaunch as taskBack, but the call task moves back only when a top activity is found,
     * and floatState is not changed.
     */
    public void finishActivity() {
        Activity activity = TopActivityUtil.getInstance().getTopActivity();
        if (activity != null) {
            LogUtils.d("2222", "activityName:" + activity.getClass().getName());
            Intent intent = new Intent();
            intent.setClass(context, activity.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.getApplicationContext().startActivity(intent);
            ((Activity) context).moveTaskToBack(true);
        }
    }

    /**
     * With isReShow false, the call screen is reopened through the helper first. Remote video is
     * then rebound to the large renderer, local video to the small one, and the float window is
     * closed, resetting floatState to 0.
     */
    public void hideFloatView(boolean isReShow) {
        if (floatState > 0) {
            if (!isReShow) {
                VideoChatHelper.reShowAudioVideoCall(context.getApplicationContext(), account, displayName, "");
            }
            AVChatManager.getInstance().setupRemoteVideoRender(account, av_big, false, 2);
            initSmallSurfaceView(AVChatKit.getAccount());
            closeFloatView();
        }
    }

    public void closeFloatView() {
        VideoFloatViewHelper.getInstance().closeFloatWindow();
        floatState = 0;
    }

    public boolean getFloatPermission() {
        return VideoFloatViewHelper.isHasPermission();
    }

    @Override
    public void toggleOn(View v) {

    }

    @Override
    public void toggleOff(View v) {

    }

    @Override
    public void toggleDisable(View v) {

    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    @Override
    public void FloatViewOnclick() {
        // A tap on the floating window restores the full call screen.
        hideFloatView(false);

    }

    public int getFloatState() {
        return floatState;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void startTimer(TextView tvTime) {
        // Emits 0, 1, 2 and so on, every second, starting at once, so the display begins at zero
        // seconds. Values are produced on the io scheduler and delivered on the main thread, where
        // setText must run.
        subscribe = io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        tvTime.setText(AppUtils.second2minute(time));
                    }
                });
    }

    public void shopTimer() {
        // Does nothing when the ticker was never started or is already disposed, so it can be
        // called repeatedly.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }
}
