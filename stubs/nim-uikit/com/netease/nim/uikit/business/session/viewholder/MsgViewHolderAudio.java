// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/** Bubble widths for voice messages, which the app's chat-record list uses. */
public final class MsgViewHolderAudio {

    private MsgViewHolderAudio() {
    }

    /** Widest voice bubble: 60% of the screen's shorter side. */
    public static int getAudioMaxEdge() {
        return (int) (0.6 * ScreenUtil.getScreenMin());
    }

    /** Narrowest voice bubble: 20% of the screen's shorter side. */
    public static int getAudioMinEdge() {
        return (int) (0.2 * ScreenUtil.getScreenMin());
    }
}
