/*
 * Draws a two-tab header from my_tablayout. Tapping a tab reports its index, 0 or 1, to a
 * TabChangeListener, and tabTitleChange paints the selected state. A tap does not change the look
 * by itself, so the listener or another caller must call tabTitleChange to move the colour and the
 * indicator.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ht.wanjiayunyi.module_common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyTabLayout extends LinearLayout {
    public MyTabLayout(Context context) {
        // Passes null attributes to the main constructor, so both build paths inflate the layout
        // and wire the listeners.
        this(context, null);
    }

    private RelativeLayout rlTab1;
    private RelativeLayout rlTab2;
    private TextView tvTab1;
    private TextView tvTab2;
    private View view1;
    private View view2;


    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 将布局加载进来
        LayoutInflater.from(context).inflate(R.layout.my_tablayout, this, true);
        // Views must be looked up before listeners are attached, since initListeners uses rlTab1
        // and rlTab2.
        initViews();
        initListeners();
    }

    private void initViews() {
        rlTab1 = findViewById(R.id.rl_tab1);
        rlTab2 = findViewById(R.id.rl_tab2);
        tvTab1 = findViewById(R.id.tv_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        view1 = findViewById(R.id.view_tab1);
        view2 = findViewById(R.id.view_tab2);
    }

    private void initListeners() {
        rlTab1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changeListener != null) {
                    // The first tab reports index 0; analytics tracking runs after the listener,
                    // or alone if none is set.
                    changeListener.tabChange(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
        rlTab2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changeListener != null) {
                    changeListener.tabChange(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Null until setChangeListener is called; taps are then only tracked, not reported.
     */
    private TabChangeListener changeListener;

    public void setChangeListener(TabChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Any index other than 0, including negatives, selects the second tab; for example, 5
     * highlights tab 2. The selected tab gets color_00C6AE and a visible indicator, the other gets
     * color_0E302D and its indicator is set to GONE.
     */
    public void tabTitleChange(int index) {
        if (index == 0) {
            tvTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00C6AE));
            tvTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0E302D));
            view1.setVisibility(VISIBLE);
            view2.setVisibility(GONE);
        } else {
            tvTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_00C6AE));
            tvTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0E302D));
            view2.setVisibility(VISIBLE);
            view1.setVisibility(GONE);
        }
    }

    public interface TabChangeListener {
        void tabChange(int index);
    }
}
