// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit.module;

/** Outcome of a call request. */
public interface AVChatControllerCallback<T> {
    void onSuccess(T t);

    void onFailed(int code, String errorMsg);
}
