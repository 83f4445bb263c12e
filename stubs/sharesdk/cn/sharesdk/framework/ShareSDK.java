// Stand-in for MobSDK ShareSDK (cn.sharesdk), written from the app's calls.
// The real sharing service can't be had here.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/** Looks up share platforms by name. */
public class ShareSDK {
    private ShareSDK() {
    }

    /** The platform with this NAME; unknown names throw IllegalArgumentException. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        throw new IllegalArgumentException("Unknown share platform: " + name);
    }
}
