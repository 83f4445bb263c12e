// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.wrapper;

/** How BaseMessageActivity.setToolBar sets up the toolbar. */
public class NimToolBarOptions {
    /** Title text; null leaves the toolbar's title as it is. */
    public String titleString;
    /** Whether the navigation button closes the screen. */
    public boolean isNeedNavigate = true;
}
