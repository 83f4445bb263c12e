// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.UUID;

/** The stand-in's IMMessage. */
class MessageImpl implements IMMessage {
    final String uuid = UUID.randomUUID().toString();
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    String content;
    MsgAttachment attachment;
    MsgDirectionEnum direct;
    MsgStatusEnum status;
    long time;
    Map<String, Object> remoteExtension;

    MessageImpl(String sessionId, SessionTypeEnum sessionType, MsgDirectionEnum direct, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.direct = direct;
        this.time = time;
        this.status = MsgStatusEnum.sending;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public String toString() {
        return "IMMessage{" + direct + " " + sessionId + " from=" + fromAccount + " content=" + content + "}";
    }
}
