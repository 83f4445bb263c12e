// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

/**
 * Audio/video engine controls. The video engine can't be had here: the render setups bind
 * nothing and return false, and only the local mute state is kept.
 */
public class AVChatManager {
    private static AVChatManager instance;

    private boolean localAudioMuted;

    public static synchronized AVChatManager getInstance() {
        if (instance == null) {
            instance = new AVChatManager();
        }
        return instance;
    }

    /** Would draw the local camera on render; returns false, there is no camera stream. */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return false;
    }

    /** Would draw account's video on render; returns false, there is no remote stream. */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return false;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    /** Nothing to stop: no preview runs without the engine. */
    public void stopVideoPreview() {
    }

    /** Nothing to disable: video never starts without the engine. */
    public void disableVideo() {
    }
}
