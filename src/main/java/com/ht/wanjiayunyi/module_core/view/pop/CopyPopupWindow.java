/*
 * Popup that shows the copy layout above an anchor and calls OnClick.check when its content is
 * tapped. The size is measured once in the constructor and reused by showUp for placement.
 */
package com.ht.wanjiayunyi.module_core.view.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ht.wanjiayunyi.module_core.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CopyPopupWindow extends PopupWindow {
    private Context context;
    private View popView;
    private int popupHeight;
    private int popupWidth;
    public OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void check();
    }


    public CopyPopupWindow(Context context) {
        this.context = context;

        popView = LayoutInflater.from(context).inflate(R.layout.dialog_copy, null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(popView);
        // UNSPECIFIED measure specs yield the wrap-content size before the popup is ever shown.
        popView.measure(0, 0);
        popupHeight = popView.getMeasuredHeight();
        popupWidth = popView.getMeasuredWidth();
        initView();
        // check is called on a tap, so setOnClick has to be called before the popup is shown.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.check();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * 在控件锚点上方显示PopUpWindow
     *
     * @param anchor
     */
    public void showUp(View anchor) {
        // Centres the popup horizontally on the anchor. Example: anchor x=50, width 100, popup
        // width 60 gives x = 50 + 50 - 30 = 70. Its bottom edge rests on the anchor's top.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }

    private void initView() {
    }

}
