// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.common.badger;

/** The unread count for the launcher icon badge; no launcher is told here, the count is kept. */
public final class Badger {
    private static volatile int count;

    private Badger() {
    }

    public static void updateBadgerCount(int unreadCount) {
        count = Math.max(0, unreadCount);
    }

    public static int getBadgerCount() {
        return count;
    }
}
