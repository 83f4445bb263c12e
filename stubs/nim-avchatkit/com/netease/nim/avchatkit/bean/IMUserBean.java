// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit.bean;

/** The caller's profile, parsed with fastjson from AVChatData.getExtra(). */
public class IMUserBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
