// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/** Payload of a custom message. */
public interface MsgAttachment extends Serializable {
    /** The attachment as the JSON text that goes over the wire. */
    String toJson(boolean send);
}
