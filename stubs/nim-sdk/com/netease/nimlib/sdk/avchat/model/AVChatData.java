// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import java.io.Serializable;

/** A call: the other party's account, the kind of call and the caller's extra text. */
public class AVChatData implements Serializable {
    private final String account;
    private final AVChatType chatType;
    private final String extra;

    public AVChatData(String account, AVChatType chatType, String extra) {
        this.account = account;
        this.chatType = chatType;
        this.extra = extra;
    }

    public String getAccount() {
        return account;
    }

    public AVChatType getChatType() {
        return chatType;
    }

    /** Extra text the caller sent along, e.g. JSON about the caller; may be null. */
    public String getExtra() {
        return extra;
    }
}
