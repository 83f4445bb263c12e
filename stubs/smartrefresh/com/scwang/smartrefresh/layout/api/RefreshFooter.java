// Stand-in for SmartRefreshLayout 1.1.x (api.RefreshFooter), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** A view shown below the content while it is pulled up or loading more. */
public interface RefreshFooter {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /** Called while the user drags; percent is pulled distance / footer height. */
    void onPulling(float percent);

    /** Called when loading starts. */
    void onStart();

    /** Called when loading ends; returns how many ms the finished state stays visible. */
    int onFinish(boolean success);

    /** Called when the footer is closed again. */
    void onReset();

    /** Switches the footer to (or from) its "no more data" state. */
    void setNoMoreData(boolean noMoreData);
}
