// Stand-in for MobSDK ShareSDK (cn.sharesdk), written from the app's calls.
// The real sharing service can't be had here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** Sharing to a WeChat friend. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
