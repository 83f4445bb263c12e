// Stand-in for NetEase's AVChatKit (com.netease.nim.avchatkit), written from the app's calls; the video
// engine can't be had here, so calls are never picked up.
package com.netease.nim.avchatkit.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The activity last resumed. It is only known after init(Application) was called (from the app's
 * start-up); before that getTopActivity returns null.
 */
public class TopActivityUtil {
    private static final TopActivityUtil instance = new TopActivityUtil();

    private WeakReference<Activity> top;
    private boolean registered;

    public static TopActivityUtil getInstance() {
        return instance;
    }

    public synchronized void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setTopActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (getTopActivity() == activity) {
                    setTopActivity(null);
                }
            }
        });
    }

    public synchronized Activity getTopActivity() {
        return top == null ? null : top.get();
    }

    public synchronized void setTopActivity(Activity activity) {
        top = activity == null ? null : new WeakReference<>(activity);
    }
}
