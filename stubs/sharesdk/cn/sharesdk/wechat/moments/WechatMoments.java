// Stand-in for MobSDK ShareSDK (cn.sharesdk), written from the app's calls.
// The real sharing service can't be had here.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** Sharing to WeChat Moments. */
public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
