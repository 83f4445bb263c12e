// Stand-in for SmartRefreshLayout 1.1.x (SmartRefreshLayout), written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * A container around one content view. Pulling the content down past the header height and
 * releasing starts a refresh (the refresh listener is called); pulling up at the end of the
 * content, or scrolling a RecyclerView to its end, starts loading more (the load-more listener is
 * called). The app ends either with finishRefresh()/finishLoadMore(). A header or footer declared
 * as a child in XML replaces the default one made by the static creators.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_FINISHING = 3;

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG = 2.5f;
    private static final int ANIMATION_MS = 250;

    private final int mTouchSlop;
    private int mHeaderHeight;
    private int mFooterHeight;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private View mScrollTarget;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mNoMoreData;

    private int mState = STATE_IDLE;
    private float mSpinner;
    private ValueAnimator mAnimator;

    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    /** 1 while the content is pulled down, -1 while pulled up, 0 when not dragging. */
    private int mDragDirection;

    private final RecyclerView.OnScrollListener mAutoLoadListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && mState == STATE_IDLE && mDragDirection == 0
                    && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        setHeader(sHeaderCreator != null
                ? sHeaderCreator.createRefreshHeader(context, this) : new ClassicsHeader(context));
        setFooter(sFooterCreator != null
                ? sFooterCreator.createRefreshFooter(context, this) : new ClassicsFooter(context));
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- header, footer, content ----

    private void setHeader(RefreshHeader header) {
        if (mHeader != null && mHeader.getView().getParent() == this) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        attachEdgeView(header.getView(), mHeaderHeight);
    }

    private void setFooter(RefreshFooter footer) {
        if (mFooter != null && mFooter.getView().getParent() == this) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        mFooter.setNoMoreData(mNoMoreData);
        attachEdgeView(footer.getView(), mFooterHeight);
    }

    private void attachEdgeView(View view, int height) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        ViewParent parent = view.getParent();
        if (parent == this) {
            view.setLayoutParams(params);
        } else {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            addView(view, 0, params);
        }
        view.setVisibility(INVISIBLE);
    }

    private boolean isEdgeView(View child) {
        return child == mHeader.getView() || child == mFooter.getView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        RefreshHeader xmlHeader = null;
        RefreshFooter xmlFooter = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isEdgeView(child)) {
                continue;
            }
            if (xmlHeader == null && child instanceof RefreshHeader) {
                xmlHeader = (RefreshHeader) child;
            } else if (xmlFooter == null && child instanceof RefreshFooter) {
                xmlFooter = (RefreshFooter) child;
            }
        }
        if (xmlHeader != null) {
            setHeader(xmlHeader);
        }
        if (xmlFooter != null) {
            setFooter(xmlFooter);
        }
        findContent();
    }

    /** The content is the first child that is neither header nor footer. */
    private void findContent() {
        if (mContent != null && mContent.getParent() == this) {
            return;
        }
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isEdgeView(child)) {
                mContent = child;
                break;
            }
        }
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).removeOnScrollListener(mAutoLoadListener);
        }
        mScrollTarget = mContent == null ? null : findScrollTarget(mContent);
        if (mScrollTarget instanceof RecyclerView) {
            ((RecyclerView) mScrollTarget).addOnScrollListener(mAutoLoadListener);
        }
    }

    /** The first scrolling view inside the content (breadth first), or the content itself. */
    private static View findScrollTarget(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findContent();
        int l = getPaddingLeft();
        int r = right - left - getPaddingRight();
        int t = getPaddingTop();
        int b = bottom - top - getPaddingBottom();
        View header = mHeader.getView();
        int headerHeight = header.getMeasuredHeight();
        if (mHeader.getSpinnerStyle() == SpinnerStyle.Translate) {
            header.layout(l, t - headerHeight, r, t);
        } else {
            header.layout(l, t, r, t + headerHeight);
        }
        View footer = mFooter.getView();
        int footerHeight = footer.getMeasuredHeight();
        if (mFooter.getSpinnerStyle() == SpinnerStyle.Translate) {
            footer.layout(l, b, r, b + footerHeight);
        } else {
            footer.layout(l, b - footerHeight, r, b);
        }
        moveSpinner(mSpinner);
    }

    /** Offsets content and header/footer by the pulled distance (positive = pulled down). */
    private void moveSpinner(float spinner) {
        mSpinner = spinner;
        if (mContent != null) {
            mContent.setTranslationY(spinner);
        }
        View header = mHeader.getView();
        header.setTranslationY(mHeader.getSpinnerStyle() == SpinnerStyle.Translate ? Math.max(spinner, 0) : 0);
        header.setVisibility(spinner > 0 ? VISIBLE : INVISIBLE);
        View footer = mFooter.getView();
        footer.setTranslationY(mFooter.getSpinnerStyle() == SpinnerStyle.Translate ? Math.min(spinner, 0) : 0);
        footer.setVisibility(spinner < 0 ? VISIBLE : INVISIBLE);
    }

    private void animateSpinner(float to, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mSpinner, to);
        animator.setDuration(ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> moveSpinner((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
                if (!canceled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Jump to the end so that the state does not stay half-way.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- touch ----

    private boolean canLoadMore() {
        return mLoadMoreListener != null && !mNoMoreData;
    }

    private boolean canPullDown() {
        return (mRefreshListener != null || mEnableOverScrollDrag)
                && mScrollTarget != null && !mScrollTarget.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return (canLoadMore() || mEnableOverScrollDrag)
                && mScrollTarget != null && !mScrollTarget.canScrollVertically(1);
    }

    private void startDragIfNeeded(MotionEvent event) {
        if (mState != STATE_IDLE || mContent == null) {
            return;
        }
        float dx = event.getX() - mDownX;
        float dy = event.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx)) {
            return;
        }
        if (dy > 0 && canPullDown()) {
            mDragDirection = 1;
        } else if (dy < 0 && canPullUp()) {
            mDragDirection = -1;
        }
        if (mDragDirection != 0) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mDragStartY = event.getY() - mSpinner / DRAG_RATE;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    /**
     * This stub catches drags only by intercepting touch events. It does not implement
     * NestedScrollingParent, unlike the library's layout, so nested scroll events from the content
     * never pull the header or footer here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfNeeded(event);
                }
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    startDragIfNeeded(event);
                }
                if (mDragDirection != 0) {
                    drag(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    mDragDirection = 0;
                    onRelease();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void drag(float y) {
        float spinner = (y - mDragStartY) * DRAG_RATE;
        if (mDragDirection > 0) {
            spinner = Math.max(0, Math.min(spinner, mHeaderHeight * MAX_DRAG));
            moveSpinner(spinner);
            mHeader.onPulling(spinner / mHeaderHeight);
        } else {
            spinner = Math.min(0, Math.max(spinner, -mFooterHeight * MAX_DRAG));
            moveSpinner(spinner);
            mFooter.onPulling(-spinner / mFooterHeight);
        }
    }

    private void onRelease() {
        if (mSpinner >= mHeaderHeight && mRefreshListener != null) {
            startRefresh();
        } else if (-mSpinner >= mFooterHeight && canLoadMore()) {
            startLoadMore();
        } else {
            animateSpinner(0, () -> {
                mHeader.onReset();
                mFooter.onReset();
            });
        }
    }

    // ---- refresh / load more ----

    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.onStart();
        animateSpinner(mHeaderHeight, null);
        // Without a refresh listener, this stub leaves the state at refreshing until
        // finishRefresh() is called. The library instead finishes a refresh that has no listener
        // by itself after 3000 ms.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = STATE_LOADING;
        mFooter.onStart();
        animateSpinner(-mFooterHeight, null);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (mState != STATE_IDLE) {
            return false;
        }
        mDragDirection = 0;
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != STATE_IDLE || !canLoadMore()) {
            return false;
        }
        mDragDirection = 0;
        startLoadMore();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState != STATE_REFRESHING) {
            return this;
        }
        mState = STATE_FINISHING;
        int delay = mHeader.onFinish(true);
        postDelayed(() -> animateSpinner(0, () -> {
            mState = STATE_IDLE;
            mHeader.onReset();
        }), delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState != STATE_LOADING) {
            return this;
        }
        mState = STATE_FINISHING;
        int delay = mFooter.onFinish(true);
        postDelayed(this::closeFooterAfterLoad, delay);
        return this;
    }

    /** Closes the footer; if rows were added, the content is scrolled so they stay in place. */
    private void closeFooterAfterLoad() {
        int offset = (int) -mSpinner;
        if (offset > 0 && mScrollTarget != null && mScrollTarget.canScrollVertically(1)) {
            moveSpinner(0);
            if (mScrollTarget instanceof AbsListView) {
                ((AbsListView) mScrollTarget).scrollListBy(offset);
            } else {
                mScrollTarget.scrollBy(0, offset);
            }
            mState = STATE_IDLE;
            mFooter.onReset();
        } else {
            animateSpinner(0, () -> {
                mState = STATE_IDLE;
                mFooter.onReset();
            });
        }
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooter.setNoMoreData(noMoreData);
        return this;
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp(dp);
        if (mHeader != null) {
            View view = mHeader.getView();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = mHeaderHeight;
            view.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp(dp);
        if (mFooter != null) {
            View view = mFooter.getView();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = mFooterHeight;
            view.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }
}
