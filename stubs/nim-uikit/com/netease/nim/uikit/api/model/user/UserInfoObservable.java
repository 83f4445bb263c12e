// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.ObserverList;

import java.util.List;

/** Holds the UserInfoObservers. The stand-in keeps no profiles, so only notifyUserInfoChanged tells them. */
public class UserInfoObservable {
    private final ObserverList<UserInfoObserver> observers = new ObserverList<>();

    public void registerObserver(UserInfoObserver observer, boolean register) {
        observers.register(observer, register);
    }

    public void notifyUserInfoChanged(List<String> accounts) {
        for (UserInfoObserver observer : observers.all()) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
