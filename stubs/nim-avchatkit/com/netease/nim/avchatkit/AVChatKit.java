// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit;

import com.netease.nim.uikit.api.NimUIKit;

/** AVChatKit settings: this client's account. */
public final class AVChatKit {
    private static volatile String account;

    private AVChatKit() {
    }

    public static void setAccount(String newAccount) {
        account = newAccount;
    }

    /** The account set with setAccount, else the one logged in through NimUIKit, else "". */
    public static String getAccount() {
        String a = account;
        if (a == null) {
            a = NimUIKit.getAccount();
        }
        return a == null ? "" : a;
    }
}
