// Stand-in for MobSDK ShareSDK (cn.sharesdk), written from the app's calls.
// The real sharing service can't be had here.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a platform action (such as a share) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
