// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of session: one-to-one or group. */
public enum SessionTypeEnum {
    P2P,
    Team
}
