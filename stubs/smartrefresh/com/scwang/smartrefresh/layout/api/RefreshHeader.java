// Stand-in for SmartRefreshLayout 1.1.x (api.RefreshHeader), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Called while the user drags; percent is pulled distance / header height. */
    void onPulling(float percent);

    /** Called when the refresh starts. */
    void onStart();

    /** Called when the refresh ends; returns how many ms the finished state stays visible. */
    int onFinish(boolean success);

    /** Called when the header is closed again. */
    void onReset();
}
