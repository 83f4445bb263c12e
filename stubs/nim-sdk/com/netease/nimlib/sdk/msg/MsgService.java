// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** Sending, storing and querying messages and recent contacts. */
public interface MsgService {
    /** Sends and stores the message; needs a logged-in account. */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /** The recent contacts, newest first. */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    /** The stored messages with these uuids, in the order given; unknown uuids are skipped. */
    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /**
     * Up to limit messages of the anchor's session that are older (QUERY_OLD) or newer
     * (QUERY_NEW) than the anchor, the ones nearest the anchor first chosen; the result is sorted
     * by time, ascending if asc is true, else descending.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Sets the session's unread count to 0. */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    /**
     * The session on screen: its incoming messages do not count as unread. A null account means
     * none. Setting it also clears the session's unread count.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** The parser for the JSON text of incoming custom messages (see InMemoryMsgService.receive). */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
