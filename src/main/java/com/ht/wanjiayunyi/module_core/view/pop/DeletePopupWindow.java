/*
 * Popup that shows the delete layout above an anchor and calls OnClick.check when tapped. The size
 * is measured once in the constructor and reused by showUp for placement.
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

public class DeletePopupWindow extends PopupWindow {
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

    public DeletePopupWindow(Context context) {
        this.context = context;

        popView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(popView);
        // UNSPECIFIED measure specs give the natural content size the placement maths needs.
        popView.measure(0, 0);
        popupHeight = popView.getMeasuredHeight();
        popupWidth = popView.getMeasuredWidth();
        initView();
        // check is called on a tap, so a listener must be set through setOnClick first.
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
        // Centred like the other popups, but lowered by 10 px. Example: anchor top 500 and popup
        // height 120 give y = 500 - 120 + 10 = 390, so the popup overlaps the anchor by 10 px.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight+10);
    }

    private void initView() {
    }

}
