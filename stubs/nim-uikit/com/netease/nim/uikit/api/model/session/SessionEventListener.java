// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Clicks in the chat screen's message list, as this project's UIKit reports them: the left
 * (received, patient) avatar, the right (sent, doctor) avatar, a long press on an avatar, the
 * read-receipt mark, and a touch on the list outside a message.
 */
public interface SessionEventListener {
    void onAvatarLiftClicked(Context context, IMMessage message);

    void onAvatarRightClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);

    void onAckMsgClicked(Context context, IMMessage message);

    void onContentOtherClicked();
}
