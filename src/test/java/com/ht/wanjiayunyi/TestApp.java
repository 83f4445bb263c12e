package com.ht.wanjiayunyi;

import com.ht.wanjiayunyi.module_main.app.IMMainApp;

/**
 * The app's Application for the tests. Robolectric calls onTerminate after every test, which a
 * device never does; the app's own onTerminate ends the process, so here it does nothing.
 */
public class TestApp extends IMMainApp {
    @Override
    public void onTerminate() {
    }
}
