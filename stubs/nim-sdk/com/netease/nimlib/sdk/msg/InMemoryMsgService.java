// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.auth.InMemoryAuthService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory MsgService and MsgServiceObserve behind NIMClient.getService. Messages are kept
 * per session, recent contacts per session, all in memory; a login with another account than the
 * previous one starts empty. Observers are called synchronously, on the caller's thread, in the
 * order they registered; on Android, call from the main thread.
 *
 * Sending (sendMessage) stores the message, marks it success, then tells the msg-status
 * observers and the recent-contact observers.
 *
 * Incoming traffic, as the IM server would deliver it, is put in through two entries:
 * <ul>
 * <li>{@link #receive(String, String)} / {@link #receive(String, String, String, Map)}: a P2P
 * message from fromAccount (e.g. a patient). It is stored, counted as unread unless its session
 * is the chatting account, and then the receive-message observers and the recent-contact
 * observers are told. attachJson, if not null, is the custom message's JSON text and is turned
 * into the attachment by the parser given to registerCustomAttachmentParser.</li>
 * <li>{@link #receiveNotification(String, String)}: a custom notification; only the
 * custom-notification observers are told, nothing is stored.</li>
 * </ul>
 */
public class InMemoryMsgService implements MsgService, MsgServiceObserve {
    private static InMemoryMsgService instance;

    private final ObserverList<Observer<List<IMMessage>>> receiveObservers = new ObserverList<>();
    private final ObserverList<Observer<List<RecentContact>>> recentObservers = new ObserverList<>();
    private final ObserverList<Observer<IMMessage>> statusObservers = new ObserverList<>();
    private final ObserverList<Observer<CustomNotification>> notificationObservers = new ObserverList<>();

    /** Messages per session key, in arrival order. */
    private final Map<String, List<MessageImpl>> sessions = new HashMap<>();
    private final Map<String, MessageImpl> byUuid = new HashMap<>();
    /** Latest message and unread count per session key. */
    private final Map<String, MessageImpl> latest = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();

    private MsgAttachmentParser parser;
    private String chattingKey;
    private String lastAccount;

    public static synchronized InMemoryMsgService get() {
        if (instance == null) {
            instance = new InMemoryMsgService();
        }
        return instance;
    }

    // ---- entries for incoming traffic ----

    /** A text message from fromAccount, as the server delivers it. */
    public static IMMessage receive(String fromAccount, String text) {
        return receive(fromAccount, text, null, null);
    }

    /**
     * A message from fromAccount, as the server delivers it: text, and optionally the custom
     * attachment's JSON text (parsed with the registered parser) and the sender's extra fields.
     */
    public static IMMessage receive(String fromAccount, String text, String attachJson, Map<String, Object> remoteExtension) {
        InMemoryMsgService service = get();
        MessageImpl message = new MessageImpl(fromAccount, SessionTypeEnum.P2P, MsgDirectionEnum.In, System.currentTimeMillis());
        message.fromAccount = fromAccount;
        message.content = text;
        message.status = MsgStatusEnum.success;
        message.remoteExtension = remoteExtension;
        if (attachJson != null) {
            MsgAttachmentParser p = service.parser;
            if (p == null) {
                throw new IllegalStateException("No MsgAttachmentParser registered for custom messages");
            }
            message.attachment = p.parse(attachJson);
        }
        RecentContact contact;
        synchronized (service) {
            service.store(message);
            String key = key(message.sessionId, message.sessionType);
            if (!key.equals(service.chattingKey)) {
                service.unread.put(key, service.unreadOf(key) + 1);
            }
            contact = service.contactOf(key);
        }
        List<IMMessage> messages = Collections.<IMMessage>singletonList(message);
        for (Observer<List<IMMessage>> observer : service.receiveObservers.all()) {
            observer.onEvent(messages);
        }
        service.notifyRecent(contact);
        return message;
    }

    /** A custom notification from fromAccount; content is usually JSON text. */
    public static CustomNotification receiveNotification(String fromAccount, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(fromAccount);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setFromAccount(fromAccount);
        notification.setContent(content);
        for (Observer<CustomNotification> observer : get().notificationObservers.all()) {
            observer.onEvent(notification);
        }
        return notification;
    }

    /** Called by the auth service: another account than the previous one starts empty. */
    public synchronized void onLogin(String account) {
        if (lastAccount != null && !lastAccount.equals(account)) {
            sessions.clear();
            byUuid.clear();
            latest.clear();
            unread.clear();
            chattingKey = null;
        }
        lastAccount = account;
    }

    // ---- MsgService ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (!(message instanceof MessageImpl)) {
            return ResultFuture.exception(new IllegalArgumentException("Message not made by MessageBuilder"));
        }
        MessageImpl m = (MessageImpl) message;
        String account = InMemoryAuthService.get().getAccount();
        RecentContact contact = null;
        synchronized (this) {
            if (account == null) {
                m.status = MsgStatusEnum.fail;
            } else {
                m.fromAccount = account;
                m.status = MsgStatusEnum.success;
                if (!byUuid.containsKey(m.uuid)) {
                    store(m);
                }
                contact = contactOf(key(m.sessionId, m.sessionType));
            }
        }
        for (Observer<IMMessage> observer : statusObservers.all()) {
            observer.onEvent(m);
        }
        if (contact == null) {
            return ResultFuture.failure(ResultFuture.CODE_NOT_LOGGED_IN);
        }
        notifyRecent(contact);
        return ResultFuture.success(null);
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> contacts = new ArrayList<>();
        synchronized (this) {
            for (String key : latest.keySet()) {
                contacts.add(contactOf(key));
            }
        }
        Collections.sort(contacts, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return ResultFuture.success(contacts);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        if (uuids == null) {
            return result;
        }
        for (String uuid : uuids) {
            MessageImpl m = byUuid.get(uuid);
            if (m != null) {
                result.add(m);
            }
        }
        return result;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        if (anchor == null) {
            return ResultFuture.success(result);
        }
        boolean old = direction != QueryDirectionEnum.QUERY_NEW;
        synchronized (this) {
            List<MessageImpl> all = sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
            if (all != null) {
                for (MessageImpl m : all) {
                    if (m.uuid.equals(anchor.getUuid())) {
                        continue;
                    }
                    if (old ? m.time <= anchor.getTime() : m.time >= anchor.getTime()) {
                        result.add(m);
                    }
                }
            }
        }
        // nearest to the anchor first, cut to limit, then in the order asked for
        final boolean nearestLast = old;
        Collections.sort(result, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return nearestLast ? Long.compare(b.getTime(), a.getTime()) : Long.compare(a.getTime(), b.getTime());
            }
        });
        if (limit > 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, limit));
        }
        final boolean ascending = asc;
        Collections.sort(result, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return ascending ? Long.compare(a.getTime(), b.getTime()) : Long.compare(b.getTime(), a.getTime());
            }
        });
        return ResultFuture.success(result);
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        RecentContact contact = null;
        synchronized (this) {
            String key = key(account, sessionType);
            if (unreadOf(key) > 0) {
                unread.put(key, 0);
                contact = contactOf(key);
            }
        }
        if (contact != null) {
            notifyRecent(contact);
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (this) {
            chattingKey = account == null ? null : key(account, sessionType);
        }
        if (account != null) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    // ---- MsgServiceObserve ----

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.register(observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.register(observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        statusObservers.register(observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notificationObservers.register(observer, register);
    }

    // ---- internals ----

    private void store(MessageImpl m) {
        String key = key(m.sessionId, m.sessionType);
        List<MessageImpl> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        list.add(m);
        byUuid.put(m.uuid, m);
        MessageImpl previous = latest.get(key);
        if (previous == null || previous.time <= m.time) {
            latest.put(key, m);
        }
    }

    private RecentContact contactOf(String key) {
        MessageImpl m = latest.get(key);
        return m == null ? null : new RecentContactImpl(m, unreadOf(key));
    }

    private int unreadOf(String key) {
        Integer n = unread.get(key);
        return n == null ? 0 : n;
    }

    private void notifyRecent(RecentContact contact) {
        if (contact == null) {
            return;
        }
        List<RecentContact> contacts = Collections.singletonList(contact);
        for (Observer<List<RecentContact>> observer : recentObservers.all()) {
            observer.onEvent(contacts);
        }
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }
}
