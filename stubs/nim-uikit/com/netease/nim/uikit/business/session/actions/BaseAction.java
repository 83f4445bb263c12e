// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.business.session.actions;

import java.io.Serializable;

/** An entry of the chat screen's "more" panel: an icon, a title and what a click does. */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public abstract void onClick();
}
