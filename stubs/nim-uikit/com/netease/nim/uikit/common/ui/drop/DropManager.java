// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.common.ui.drop;

/** Whether the unread badges may be dragged; false while a badge is being dragged away. */
public class DropManager {
    private static final DropManager instance = new DropManager();

    private volatile boolean touchable = true;

    public static DropManager getInstance() {
        return instance;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
