/*
 * Handles a packet of type n whose a() list holds items; each item is turned by i.b into a record
 * read from its field 10. Every record goes to e.a with a flag that is false only when the state
 * is Missed. A Missed record also has its session looked up by d() and passed to
 * com.netease.nimlib.i.b.b, and then goes to e.a(record). The field 12 long of each item that
 * produced a record is collected and sent in one request. Packets whose n() is false are ignored.
 */
package com.netease.nimlib.avchat.a.a.a;

import com.netease.nimlib.avchat.a.c.a.n;
import com.netease.nimlib.avchat.e;
import com.netease.nimlib.avchat.i;
import com.netease.nimlib.c.b.i_2;
import com.netease.nimlib.c.d.a_2;
import com.netease.nimlib.c.f_2;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.session.k;

import java.util.ArrayList;
import java.util.List;

public class c extends i_2 {
    @Override
    public void a(a_2 packet) {
        if (!packet.n()) {
            return;
        }

        n recordAckPacket = (n) packet;
        List<Long> recordIds = new ArrayList<>(recordAckPacket.a().size());
        for (com.netease.nimlib.push.packet.b.c item : recordAckPacket.a()) {
            i record = i.b(item.c(10));
            // Items whose field 10 yields no record are skipped before their field 12 id is
            // collected, so they are left out of the request sent below.
            if (record == null) {
                continue;
            }

            e.a(record, record.getState() != AVChatRecordState.Missed);

            if (record.getState() == AVChatRecordState.Missed) {
                // The session key is the record's d() value written as a decimal string. When the
                // lookup misses, only the session step is skipped; e.a(record) still runs.
                com.netease.nimlib.session.c session = (com.netease.nimlib.session.c) k.b(String.valueOf(record.d()));
                if (session != null) {
                    ArrayList<com.netease.nimlib.session.c> sessions = new ArrayList<>();
                    sessions.add(session);
                    com.netease.nimlib.i.b.b(sessions);
                }

                e.a(record);
            }

            recordIds.add(Long.valueOf(item.e(12)));
        }

        // send the ids of all handled records in one request
        if (!recordIds.isEmpty()) {
            com.netease.nimlib.c.c.d.a request = new com.netease.nimlib.c.c.d.a();
            request.a((byte) 9);
            request.b((byte) 11);
            request.a(recordIds);
            f_2.a().a(request, com.netease.nimlib.c.f.b.d);
        }
    }
}
