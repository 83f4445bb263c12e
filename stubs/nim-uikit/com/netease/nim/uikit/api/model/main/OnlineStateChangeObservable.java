// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.model.main;

import com.netease.nimlib.sdk.ObserverList;

import java.util.Set;

/** Holds the OnlineStateChangeObservers; notifyOnlineStateChange tells them. */
public class OnlineStateChangeObservable {
    private final ObserverList<OnlineStateChangeObserver> observers = new ObserverList<>();

    public void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        observers.register(observer, register);
    }

    public void notifyOnlineStateChange(Set<String> accounts) {
        for (OnlineStateChangeObserver observer : observers.all()) {
            observer.onlineStateChange(accounts);
        }
    }
}
