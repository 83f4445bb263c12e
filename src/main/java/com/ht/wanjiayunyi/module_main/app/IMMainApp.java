package com.ht.wanjiayunyi.module_main.app;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.netease.nim.uikit.ht.IMUikitApp;

import java.lang.reflect.Method;

/**
 * The app's Application.
 */
public class IMMainApp extends IMUikitApp {

    @Override
    public void onCreate() {
        super.onCreate();
        loadRouteTables();
    }

    /**
     * Registers the route tables that arouter-compiler writes for the providers' @Route paths, as
     * ARouter's Gradle plugin would; that plugin does not run in this build.
     */
    private void loadRouteTables() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$app");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$app");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
