// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** Display names for sessions. */
public final class UserInfoHelper {

    private UserInfoHelper() {
    }

    /**
     * The chat screen title for a session. The stand-in holds no user profiles, so it is the
     * session id itself ("" for null).
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        return id == null ? "" : id;
    }
}
