// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit), written from the app's calls; the IM server
// can't be had here, so it runs on the in-memory SDK stand-in.
package com.netease.nim.uikit.api.model.session;

import java.io.Serializable;

/** Per-session options of the chat screen; the app sets none, so it carries no options. */
public class SessionCustomization implements Serializable {
}
