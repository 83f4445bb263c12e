// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api;

/** UIKit settings. */
public class UIKitOptions {
    /** Longest voice message, in seconds. */
    public int audioRecordMaxTime = 60;
}
