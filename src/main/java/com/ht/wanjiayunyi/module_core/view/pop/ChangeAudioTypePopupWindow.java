/*
 * Small focusable popup showing an icon for switching audio output, which reports a tap through
 * OnClick.check. The view is measured once at construction, so showUp can centre the popup over an
 * anchor with its bottom edge on the anchor's top. The icon is chosen from the mode given to the
 * constructor.
 */
package com.ht.wanjiayunyi.module_core.view.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ht.wanjiayunyi.module_core.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChangeAudioTypePopupWindow extends PopupWindow {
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

    private ImageView iv_image;
    private boolean isEarPhoneMode = false;

    public ChangeAudioTypePopupWindow(Context context, boolean isEarPhoneMode) {
        this.context = context;
        this.isEarPhoneMode = isEarPhoneMode;
        popView = LayoutInflater.from(context).inflate(R.layout.popup_change_avdio_type, null);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(popView);
        // measure(0, 0) uses UNSPECIFIED specs, giving the content's natural size. The popup has
        // not been laid out before it is shown, so this is the only size available to showUp.
        popView.measure(0, 0);
        popupHeight = popView.getMeasuredHeight();
        popupWidth = popView.getMeasuredWidth();
        initView();
        // A tap anywhere on the root calls check, so setOnClick must be called before the popup
        // can be tapped.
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
        // Example: anchor at x=100 with width 200 and popup width 80 gives x = 100 + 100 - 40 =
        // 160. y is the anchor's top minus the popup's height.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] + anchor.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
    }
    private void initView() {
        iv_image = (ImageView) popView.findViewById(R.id.iv_image);
        // true shows the ic_audio_ysq icon and false shows ic_audio_tt.
        if (isEarPhoneMode) {
            iv_image.setImageResource(R.mipmap.ic_audio_ysq);
        } else {
            iv_image.setImageResource(R.mipmap.ic_audio_tt);
        }
    }

}
