// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.model.main;

import java.util.Set;

/** Changes to the online state of some accounts. */
public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
