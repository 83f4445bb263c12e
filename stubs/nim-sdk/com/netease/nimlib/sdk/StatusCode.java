// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk;

/** Online status of the IM connection, as AuthServiceObserver.observeOnlineStatus reports it. */
public enum StatusCode {
    UNLOGIN(1),
    NET_BROKEN(2),
    LOGINING(4),
    LOGINED(6),
    /** Logged out by the server, e.g. because the account logged in elsewhere. */
    KICKOUT(7);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** True when the client will not log in again by itself; the user has to log in. */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
