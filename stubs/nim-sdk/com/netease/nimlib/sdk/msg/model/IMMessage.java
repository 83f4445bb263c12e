// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/** One chat message. Made by MessageBuilder or delivered through InMemoryMsgService.receive. */
public interface IMMessage extends Serializable {
    String getUuid();

    /** The other party's account for a P2P session. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getContent();

    /** The custom payload, or null for a text message. */
    MsgAttachment getAttachment();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    long getTime();

    /** Extra fields the sender attached, or null. */
    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);
}
