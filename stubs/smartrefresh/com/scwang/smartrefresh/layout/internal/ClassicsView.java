// Stand-in for SmartRefreshLayout 1.1.x (shared part of ClassicsHeader/ClassicsFooter), written from the app's calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * A centred row of an arrow (swapped for a progress spinner while working) and a title, with an
 * optional second text line below the title.
 */
public abstract class ClassicsView extends LinearLayout {

    protected final TextView mArrowView;
    protected final ProgressBar mProgressView;
    protected final TextView mTitleText;
    protected final TextView mSubText;
    private final FrameLayout mIconLayout;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public ClassicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        int iconSize = dp(20);
        mIconLayout = new FrameLayout(context);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = dp(20);
        addView(mIconLayout, iconParams);

        mArrowView = new TextView(context);
        mArrowView.setGravity(Gravity.CENTER);
        mArrowView.setTextColor(Color.parseColor("#666666"));
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mIconLayout.addView(mArrowView, new FrameLayout.LayoutParams(iconSize, iconSize));

        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(GONE);
        mIconLayout.addView(mProgressView, new FrameLayout.LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        texts.addView(mTitleText);

        mSubText = new TextView(context);
        mSubText.setTextColor(Color.parseColor("#7c7c7c"));
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mSubText.setVisibility(GONE);
        texts.addView(mSubText);
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected void setTitleSize(float dp) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    protected void setSubTextSize(float dp) {
        mSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /** Gap between the icon and the texts, in dp. */
    protected void setIconMarginRight(float dp) {
        LayoutParams params = (LayoutParams) mIconLayout.getLayoutParams();
        params.rightMargin = dp(dp);
        mIconLayout.setLayoutParams(params);
    }

    /** Shows the arrow (pointing down when {@code down}) with the title. */
    protected void showArrow(String title, boolean down) {
        mTitleText.setText(title);
        mProgressView.setVisibility(GONE);
        mArrowView.setVisibility(VISIBLE);
        mArrowView.setText(down ? "\u2193" : "\u2191");
    }

    /** Shows the spinning progress with the title. */
    protected void showProgress(String title) {
        mTitleText.setText(title);
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
    }

    /** Shows only the title. */
    protected void showTitleOnly(String title) {
        mTitleText.setText(title);
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(GONE);
    }

    public View getView() {
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }
}
