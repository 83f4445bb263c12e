// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.ObserverList;

import java.util.List;

/** Holds the ContactChangedObservers. The stand-in keeps no friend list, so only notify* tells them. */
public class ContactChangedObservable {
    private final ObserverList<ContactChangedObserver> observers = new ObserverList<>();

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        observers.register(observer, register);
    }

    public void notifyAddedOrUpdated(List<String> accounts) {
        for (ContactChangedObserver observer : observers.all()) {
            observer.onAddedOrUpdatedFriends(accounts);
        }
    }

    public void notifyDelete(List<String> accounts) {
        for (ContactChangedObserver observer : observers.all()) {
            observer.onDeletedFriends(accounts);
        }
    }
}
