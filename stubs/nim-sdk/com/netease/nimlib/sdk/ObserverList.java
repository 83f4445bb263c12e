// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registered observers in registration order; register(o, false) removes o again. */
public final class ObserverList<T> {
    private final List<T> observers = new CopyOnWriteArrayList<>();

    public void register(T observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** A copy, so observers may unregister while being notified. */
    public List<T> all() {
        return new ArrayList<>(observers);
    }
}
