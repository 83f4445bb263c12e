// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives events from the services' observe* methods. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
