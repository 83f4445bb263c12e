/*
 * Routes incoming AVChat packets by their q() code to a typed handler. Each handler builds a c_2
 * call description, or an AVChat event for com.netease.nimlib.avchat.b.a.a, or both. When a call
 * record exists, the handlers set its AVChatRecordState and pass it to
 * com.netease.nimlib.avchat.e.a. New records start as Missed. An agree or reject packet later
 * makes them Success, stamped with u.a(), or Rejected, and a hang-up fills in the duration.
 * Several handlers read a typed object from b(packet) and report through the inherited a(packet,
 * result), passing null when the packet is not n().
 */
package com.netease.nimlib.avchat.a.a.a;

import com.netease.nimlib.avchat.a.c.a.e;
import com.netease.nimlib.avchat.a.c.a.f;
import com.netease.nimlib.avchat.a.c.a.g;
import com.netease.nimlib.avchat.a.c.a.h;
import com.netease.nimlib.avchat.a.c.a.i;
import com.netease.nimlib.avchat.a.c.a.l;
import com.netease.nimlib.avchat.a.c.a.o;
import com.netease.nimlib.avchat.b_2;
import com.netease.nimlib.avchat.c_2;
import com.netease.nimlib.c.b.i_2;
import com.netease.nimlib.c.d.a_2;
import com.netease.nimlib.c.f_2;
import com.netease.nimlib.p.u;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.ArrayList;
import java.util.List;

public class d extends i_2 {
    @Override
    public void a(a_2 packet) {
        // Codes 4, 6, 8 and 10 share one handler that always reports a null result. Code 11 and
        // any code not listed fall to default and are ignored.
        switch (packet.q()) {
            case 1:
                a((o) packet);
                return;
            case 2:
                a((com.netease.nimlib.avchat.a.c.a.b) packet);
                return;
            case 3:
                a((i) packet);
                return;
            case 4:
            case 6:
            case 8:
            case 10:
                a((com.netease.nimlib.avchat.a.c.a.d) packet);
                return;
            case 5:
                a((com.netease.nimlib.avchat.a.c.a.c) packet);
                return;
            case 7:
                a((g) packet);
                return;
            case 9:
                a((e) packet);
                return;
            case 12:
                a((l) packet);
                return;
            case 13:
                a((f) packet);
                return;
            case 14:
                a((h) packet);
                return;
            case 15:
                a((com.netease.nimlib.avchat.a.c.a.a) packet);
                return;
            default:
                return;
        }
    }

    /**
     * Passes packet.a() straight to com.netease.nimlib.avchat.b.a.a, the same sink that the event
     * handlers below use.
     */
    private void a(com.netease.nimlib.avchat.a.c.a.a packet) {
        com.netease.nimlib.avchat.b.a.a(packet.a());
    }

    private void a(f packet) {
        // Wraps packet.a() in a b_2 and reports it as this packet's result without checking n().
        b_2 replyData = new b_2();
        replyData.a(packet.a());

        a(packet, replyData);
    }

    private void a(h packet) {
        com.netease.nimlib.avchat.a.b.a.e sessionInfo = (com.netease.nimlib.avchat.a.b.a.e) b(packet);
        c_2 callData = null;
        // A c_2 is built only when the packet is n() and the object from b(packet) has e() false;
        // otherwise null is reported.
        if (packet.n()
                && !sessionInfo.e()) {
            callData = new c_2();
            callData.b(packet.a());
            // The long is read from packet.c()'s map under the key com.netease.nimlib.c_2.k(). A
            // missing key makes longValue() throw NullPointerException.
            callData.c(((Long) packet.c().get(com.netease.nimlib.c_2.k())).longValue());
            callData.a(packet.b());
            callData.c(packet.d());
            callData.a(packet.c());
            callData.b(packet.e());
            callData.c(packet.d());
            callData.e(packet.f());
            // Sets the flags to false and true here, compared with false and false for code 1 and
            // true and false for code 2.
            callData.a(false);
            callData.b(true);
        }

        a(packet, callData);
    }

    private void a(com.netease.nimlib.avchat.a.c.a.d packet) {
        a(packet, null);
    }

    private void a(o packet) {
        com.netease.nimlib.avchat.a.b.a.i callInfo = (com.netease.nimlib.avchat.a.b.a.i) b(packet);
        // A record is always written for code 1. It starts as Missed with a u.a() timestamp, its
        // targets list c_2.k() first and then callInfo.d(), and it takes the notify option's
        // extendMessage when one is set.
        com.netease.nimlib.avchat.i record = new com.netease.nimlib.avchat.i();
        record.a(AVChatType.typeOfValue(callInfo.e()));
        List<String> targets = new ArrayList<>();
        targets.add(com.netease.nimlib.c_2.k());
        targets.addAll(callInfo.d());
        record.a(targets);
        record.b(u.a());
        record.a(AVChatRecordState.Missed);
        AVChatNotifyOption notifyOption = callInfo.f();
        if (notifyOption != null) {
            record.a(notifyOption.extendMessage);
        }

        c_2 sessionInfo = null;
        // When the packet is n() and callInfo.h() is true, a new request built from packet.b() is
        // sent instead. No c_2 is built in that case, and the record gets no b or c values from
        // the packet.
        if (packet.n()) {
            if (callInfo.h()) {
                f_2.a().a(new com.netease.nimlib.avchat.a.b.a.d(packet.b()));
            } else {
                sessionInfo = new c_2();
                sessionInfo.b(packet.a());
                sessionInfo.c(packet.d());
                sessionInfo.a(packet.b());
                sessionInfo.c(packet.g());
                sessionInfo.a(packet.c());
                sessionInfo.a(packet.e());
                sessionInfo.b(packet.f());
                sessionInfo.a(false);
                sessionInfo.b(false);

                record.b(packet.a());
                record.c(packet.b());
            }
        }
        // The result is reported first, and then the Missed record goes to e.a with the flag
        // false.
        a(packet, sessionInfo);
        com.netease.nimlib.avchat.e.a(record, false);
    }

    private void a(com.netease.nimlib.avchat.a.c.a.b packet) {
        c_2 sessionInfo = new c_2();
        sessionInfo.b(packet.e());
        sessionInfo.a(AVChatType.typeOfValue(packet.c()));
        sessionInfo.a(packet.d());
        sessionInfo.a(packet.b());
        sessionInfo.c(packet.f());
        sessionInfo.c(packet.a());
        sessionInfo.a(packet.g());
        sessionInfo.b(packet.h());
        sessionInfo.a(packet.i());
        sessionInfo.a(true);
        sessionInfo.b(false);
        // Only when o() is false does the c_2 go through a(c_2) below. The Missed record is
        // written either way.
        if (!packet.o()) {
            a(sessionInfo);
            com.netease.nimlib.j.b_2.c("AVChatResponseHandler", "receive an online incoming call");
        }

        com.netease.nimlib.avchat.i record = new com.netease.nimlib.avchat.i();
        record.a(AVChatRecordState.Missed);
        record.a(AVChatType.typeOfValue(packet.c()));
        record.c(packet.d());
        record.b(packet.e());
        List<String> targets = new ArrayList<>();
        // Targets list packet.b() first and then c_2.k(), the reverse of code 1. The record's
        // extra comes from the c_2 built above.
        targets.add(packet.b());
        targets.add(com.netease.nimlib.c_2.k());
        record.a(targets);
        record.a(sessionInfo.getExtra());
        com.netease.nimlib.avchat.e.a(record, false);
    }

    /**
     * Wraps packet.a() in com.netease.nimlib.avchat.f only for n() packets, and otherwise reports
     * null.
     */
    private void a(i packet) {
        com.netease.nimlib.avchat.f sessionInfo = null;
        if (packet.n()) {
            sessionInfo = new com.netease.nimlib.avchat.f(packet.a());
        }

        a(packet, sessionInfo);
    }

    private void a(com.netease.nimlib.avchat.a.c.a.c packet) {
        // d() picks agree or reject. The event is sent before the record lookup, so it fires even
        // when no record is found for packet.c().
        AVChatEventType eventType = packet.d() ? AVChatEventType.CALLEE_ACK_AGREE : AVChatEventType.CALLEE_ACK_REJECT;
        com.netease.nimlib.avchat.b.a.a(new AVChatCalleeAckEvent(eventType, new c_2(packet.c(), packet.a(), AVChatType.typeOfValue(packet.b()))));

        com.netease.nimlib.avchat.i record = com.netease.nimlib.avchat.d.b(packet.c());
        if (record == null) {
            return;
        }

        // Agree marks Success and stamps d(u.a()). Reject marks Rejected, and only a rejected
        // record is passed to e.a with true.
        if (packet.d()) {
            record.a(AVChatRecordState.Success);
            record.d(u.a());
        } else {
            record.a(AVChatRecordState.Rejected);
        }

        com.netease.nimlib.avchat.e.a(record, record.getState() == AVChatRecordState.Rejected);
    }

    private void a(l packet) {
        AVChatEventType eventType = packet.d() ?
                AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE : AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT;
        // Follows the same event-then-record order and the same state rules as code 5, except that
        // the record is keyed by packet.b() instead of packet.c().
        com.netease.nimlib.avchat.b.a.a(new AVChatOnlineAckEvent(eventType,
                new c_2(packet.b(), null, AVChatType.typeOfValue(packet.c()), packet.a()),
                packet.e()));

        com.netease.nimlib.avchat.i record = com.netease.nimlib.avchat.d.b(packet.b());
        if (record == null) {
            return;
        }

        if (packet.d()) {
            record.a(AVChatRecordState.Success);
            record.d(u.a());
        } else {
            record.a(AVChatRecordState.Rejected);
        }

        com.netease.nimlib.avchat.e.a(record, record.getState() == AVChatRecordState.Rejected);
    }

    private void a(g packet) {
        // The PEER_HANG_UP event is sent before the record lookup. packet.c() is both the fourth
        // c_2 argument and the end time used for the duration.
        com.netease.nimlib.avchat.b.a.a(new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, new c_2(packet.b(), packet.a(), AVChatType.UNKNOWN, packet.c())));

        com.netease.nimlib.avchat.i record = com.netease.nimlib.avchat.d.b(packet.b());
        if (record == null) {
            return;
        }

        // This branch runs only while the duration is still 0, so once a nonzero duration is set,
        // later hang-ups for the same record skip it. Example: e() = 10000 and packet.c() = 75500
        // give (75500 - 10000) / 1000 = 65 seconds, truncated.
        if (record.getDuration() == 0) {
            // The computation is skipped when f() is true or e() is not positive, which leaves the
            // duration at 0.
            if (!record.f() && record.e() > 0L) {
                int duration = (int) ((packet.c() - record.e()) / 1000L);
                record.a(duration);
            }

            com.netease.nimlib.avchat.e.a(record, false);
            com.netease.nimlib.avchat.e.a(record);
        }

        // e.b runs for every record that is not Missed, even when the duration block above was
        // skipped.
        if (record.getState() != AVChatRecordState.Missed) {
            com.netease.nimlib.avchat.e.b(record);
        }
    }

    private void a(e packet) {
        // Raises CONTROL_NOTIFICATION with packet.b() as the extra argument. No record is read or
        // changed.
        com.netease.nimlib.avchat.b.a.a(new AVChatControlEvent(AVChatEventType.CONTROL_NOTIFICATION,
                new c_2(packet.c(), packet.a(), AVChatType.UNKNOWN), packet.b()));
    }

    private void a(c_2 info) {
        // A null c_2 is logged and dropped. The only caller in this class always passes a newly
        // built, non-null one.
        if (info == null) {
            com.netease.nimlib.j.b_2.e("AVChatResponseHandler", "receive a incoming call but info is null");
            return;
        }

        com.netease.nimlib.avchat.g.a.a.a(info);
    }
}
