// Stand-in for SmartRefreshLayout 1.1.x (header.ClassicsHeader), written from the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Header with an arrow/spinner, a state title and the time of the last refresh. */
public class ClassicsHeader extends ClassicsView implements RefreshHeader {

    private static final String PULL = "下拉可以刷新";
    private static final String RELEASE = "释放立即刷新";
    private static final String REFRESHING = "正在刷新...";
    private static final String FINISH = "刷新完成";
    private static final String FAILED = "刷新失败";

    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSubText.setVisibility(VISIBLE);
        mSubText.setText(mTimeFormat.format(new Date()));
        showArrow(PULL, true);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    /** Title text size in dp. */
    public ClassicsHeader setTextSizeTitle(float size) {
        setTitleSize(size);
        return this;
    }

    /** Last-update text size in dp. */
    public ClassicsHeader setTextSizeTime(float size) {
        setSubTextSize(size);
        return this;
    }

    /** Gap between the arrow and the texts in dp. */
    public ClassicsHeader setDrawableMarginRight(float dp) {
        setIconMarginRight(dp);
        return this;
    }

    @Override
    public void onPulling(float percent) {
        if (percent >= 1f) {
            showArrow(RELEASE, false);
        } else {
            showArrow(PULL, true);
        }
    }

    @Override
    public void onStart() {
        showProgress(REFRESHING);
    }

    @Override
    public int onFinish(boolean success) {
        showTitleOnly(success ? FINISH : FAILED);
        if (success) {
            mSubText.setText(mTimeFormat.format(new Date()));
        }
        return 500;
    }

    @Override
    public void onReset() {
        showArrow(PULL, true);
    }
}
