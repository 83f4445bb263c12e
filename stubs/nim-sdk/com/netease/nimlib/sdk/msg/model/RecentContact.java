// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/** A session in the recent-contact list, described by its latest message. */
public interface RecentContact extends Serializable {
    String getContactId();

    SessionTypeEnum getSessionType();

    /** Sender of the latest message. */
    String getFromAccount();

    /** Text of the latest message. */
    String getContent();

    /** Attachment of the latest message, or null. */
    MsgAttachment getAttachment();

    /** Time of the latest message, in milliseconds. */
    long getTime();

    int getUnreadCount();

    /** Uuid of the latest message. */
    String getRecentMessageId();
}
