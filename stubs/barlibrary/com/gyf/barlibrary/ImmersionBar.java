// Stand-in for barlibrary 2.x (com.gyf.barlibrary.ImmersionBar), written from the app's calls.
package com.gyf.barlibrary;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The barlibrary 2.x builder, handing on to com.gyf.immersionbar.ImmersionBar 3.x. The settings
 * are collected and applied to the 3.x bar of the same Activity/Fragment in {@link #init()};
 * nothing touches the window before that. The 3.x library releases its own state with the
 * Activity/Fragment lifecycle, so {@link #destroy()} only drops what this wrapper holds.
 */
public class ImmersionBar {

    private interface Setting {
        void applyTo(com.gyf.immersionbar.ImmersionBar bar);
    }

    private Activity mActivity;
    private Fragment mFragment;
    private final List<Setting> mSettings = new ArrayList<>();

    private ImmersionBar(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        if (fragment == null) {
            throw new IllegalArgumentException("Fragment must not be null");
        }
        return new ImmersionBar(null, fragment);
    }

    /** Status bar colour from a colour resource. */
    public ImmersionBar statusBarColor(final int colorRes) {
        mSettings.add(bar -> bar.statusBarColor(colorRes));
        return this;
    }

    /** Navigation bar colour from a colour resource. */
    public ImmersionBar navigationBarColor(final int colorRes) {
        mSettings.add(bar -> bar.navigationBarColor(colorRes));
        return this;
    }

    public ImmersionBar statusBarDarkFont(final boolean darkFont) {
        mSettings.add(bar -> bar.statusBarDarkFont(darkFont));
        return this;
    }

    public ImmersionBar fitsSystemWindows(final boolean fits) {
        mSettings.add(bar -> bar.fitsSystemWindows(fits));
        return this;
    }

    public ImmersionBar fullScreen(final boolean fullScreen) {
        mSettings.add(bar -> bar.fullScreen(fullScreen));
        return this;
    }

    /** Transparent status and navigation bars. */
    public ImmersionBar transparentBar() {
        mSettings.add(com.gyf.immersionbar.ImmersionBar::transparentBar);
        return this;
    }

    /** Applies the collected settings to the window. */
    public void init() {
        com.gyf.immersionbar.ImmersionBar bar;
        if (mFragment != null) {
            bar = com.gyf.immersionbar.ImmersionBar.with(mFragment);
        } else if (mActivity != null) {
            bar = com.gyf.immersionbar.ImmersionBar.with(mActivity);
        } else {
            return;
        }
        for (Setting setting : mSettings) {
            setting.applyTo(bar);
        }
        bar.init();
    }

    /** Releases this wrapper; the 3.x bar cleans itself up with its Activity/Fragment. */
    public void destroy() {
        mSettings.clear();
        mActivity = null;
        mFragment = null;
    }
}
