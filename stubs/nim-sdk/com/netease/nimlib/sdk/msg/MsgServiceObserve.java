// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Observers of message traffic; register false removes the observer. */
public interface MsgServiceObserve {
    /** Incoming messages. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Recent contacts that changed, after a message was sent or received or read. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /** Messages whose delivery status changed. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** Incoming custom notifications. */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);
}
