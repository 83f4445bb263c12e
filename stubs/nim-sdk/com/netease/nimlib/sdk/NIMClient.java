// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.InMemoryAuthService;
import com.netease.nimlib.sdk.msg.InMemoryMsgService;

/**
 * Entry to the services. getService returns the in-memory services: AuthService and
 * AuthServiceObserver are one InMemoryAuthService, MsgService and MsgServiceObserve one
 * InMemoryMsgService.
 */
public final class NIMClient {

    private NIMClient() {
    }

    public static <T> T getService(Class<T> clazz) {
        Object auth = InMemoryAuthService.get();
        if (clazz.isInstance(auth)) {
            return clazz.cast(auth);
        }
        Object msg = InMemoryMsgService.get();
        if (clazz.isInstance(msg)) {
            return clazz.cast(msg);
        }
        throw new IllegalArgumentException("No stand-in service for " + clazz.getName());
    }
}
