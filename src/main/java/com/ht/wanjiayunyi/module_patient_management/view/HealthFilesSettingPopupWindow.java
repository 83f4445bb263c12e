/*
 * Popup with two text options that opens below the anchor view as soon as it is constructed, dims
 * the host window to alpha 0.7 and restores alpha 1 when dismissed. A tap on tv_beizhu reports 0
 * and a tap on tv_fenzhu reports 1 through OnClick, and the popup does not close itself on a tap.
 * The context must be an Activity, because it is cast for the dimming.
 */
package com.ht.wanjiayunyi.module_patient_management.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ht.wanjiayunyi.module_patient_management.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 健康档案，设置
 */

public class HealthFilesSettingPopupWindow extends PopupWindow {

    private View popView;
    private View view;
    private Context context;
    private TextView tvBeiZhu;
    private TextView tvFenzhu;

    public HealthFilesSettingPopupWindow(Context context, View view) {
        this.context = context;
        this.view = view;

        popView = LayoutInflater.from(context).inflate(R.layout.popupwindow_health_files_setting, null);
        initView();
        initListener();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(popView);
        setFocusable(true);
        setOutsideTouchable(true);
        // Being focusable and outside-touchable with a background set lets an outside touch or the
        // back key close it, which runs the dismiss listener that restores the alpha.
        setBackgroundDrawable(new BitmapDrawable());
        showAsDropDown(view);

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setAlpha(1f, (Activity) context);
            }
        });
        setAlpha(0.7f, (Activity) context);
    }

    /**
     * Changes the alpha of the whole activity window, not only the area behind the popup.
     */
    public void setAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private void initListener() {
        tvBeiZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick is called without a null check, so setOnClick must run before the user
                // can tap.
                onClick.click(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvFenzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.click(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        tvBeiZhu = (TextView) popView.findViewById(R.id.tv_beizhu);
        tvFenzhu = (TextView) popView.findViewById(R.id.tv_fenzhu);
    }

    public interface OnClick {
        public void click(int poi);
    }

    public OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }
}
