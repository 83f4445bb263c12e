// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.model.main;

/** Text that describes an account's online state, e.g. for a chat screen's subtitle. */
public interface OnlineStateContentProvider {
    String getDetailDisplay(String account);
}
