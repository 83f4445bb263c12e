// Stand-in for SmartRefreshLayout 1.1.x (footer.ClassicsFooter), written from the app's calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ClassicsView;

/** Footer with an arrow/spinner and a state title, including a "no more data" state. */
public class ClassicsFooter extends ClassicsView implements RefreshFooter {

    private static final String PULL = "上拉加载更多";
    private static final String RELEASE = "释放立即加载";
    private static final String LOADING = "正在加载...";
    private static final String FINISH = "加载完成";
    private static final String FAILED = "加载失败";
    private static final String NOTHING = "没有更多数据了";

    private boolean mNoMoreData;
    private boolean mWorking;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        showArrow(PULL, false);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    /** Title text size in dp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        setTitleSize(size);
        return this;
    }

    /** Gap between the arrow and the title in dp. */
    public ClassicsFooter setDrawableMarginRight(float dp) {
        setIconMarginRight(dp);
        return this;
    }

    @Override
    public void onPulling(float percent) {
        if (mNoMoreData) {
            return;
        }
        if (percent >= 1f) {
            showArrow(RELEASE, true);
        } else {
            showArrow(PULL, false);
        }
    }

    @Override
    public void onStart() {
        mWorking = true;
        if (!mNoMoreData) {
            showProgress(LOADING);
        }
    }

    @Override
    public int onFinish(boolean success) {
        if (mNoMoreData) {
            return 0;
        }
        showTitleOnly(success ? FINISH : FAILED);
        // This stub keeps the finished title visible for 200 ms. The library's classic footer
        // keeps it for its finish duration, which defaults to 500 ms, so the footer closes sooner
        // here.
        return 200;
    }

    @Override
    public void onReset() {
        mWorking = false;
        if (mNoMoreData) {
            showTitleOnly(NOTHING);
        } else {
            showArrow(PULL, false);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (!mWorking) {
            onReset();
        }
    }
}
