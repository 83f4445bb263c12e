// Stand-in for youth banner 1.4 (Banner), written from the app's calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: a ViewPager whose pages show the images through the ImageLoader, looping
 * endlessly and turning by itself every delayTime ms (paused while touched), with a page
 * indicator at the bottom.
 */
public class Banner extends FrameLayout {

    private static final int STYLE_NONE = 0;
    private static final int STYLE_CIRCLE = 1;
    private static final int STYLE_NUMBER = 2;
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_CENTER = 6;
    private static final int GRAVITY_RIGHT = 7;
    /** Pages per image in the adapter, so the pager can be swiped in both directions for long. */
    private static final int LOOP_FACTOR = 200;

    private final ViewPager mViewPager;
    private final LinearLayout mDotsLayout;
    private final TextView mNumberText;
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = STYLE_CIRCLE;
    private int mIndicatorGravity = GRAVITY_CENTER;
    private int mDelayTime = 2000;
    private boolean mStarted;
    private boolean mAutoPlayOn = true;
    private int mStartPosition;
    /** Told of page changes with the image's index, not the looped page's. */
    private ViewPager.OnPageChangeListener mPageListener;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (mImages.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotsLayout = new LinearLayout(context);
        mDotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        mDotsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mDotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mNumberText = new TextView(context);
        mNumberText.setTextColor(Color.WHITE);
        mNumberText.setTextSize(12);
        GradientDrawable numberBackground = new GradientDrawable();
        numberBackground.setColor(0x80000000);
        numberBackground.setCornerRadius(dp(10));
        mNumberText.setBackground(numberBackground);
        mNumberText.setPadding(dp(8), dp(2), dp(8), dp(2));
        addView(mNumberText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(realPosition(position));
                if (mPageListener != null) {
                    mPageListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (mPageListener != null) {
                    mPageListener.onPageScrolled(realPosition(position), offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recenter();
                }
                if (mPageListener != null) {
                    mPageListener.onPageScrollStateChanged(state);
                }
            }
        });
        applyIndicator();
    }

    /** 0 no indicator, 1 dots, 2 "current/total" number. */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        applyIndicator();
        return this;
    }

    /** 5 left, 6 centre, 7 right. */
    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        applyIndicator();
        return this;
    }

    public int getDelayTime() {
        return mDelayTime;
    }

    /** Time in ms each page stays before the banner turns to the next. */
    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    /** Whether the pages turn by themselves; they do unless this is given false. */
    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlayOn = autoPlay;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** The index of the image that start() shows first; 0 unless given. */
    public Banner setStartPosition(int position) {
        mStartPosition = position;
        return this;
    }

    /** Shows the images set so far, from the start position, and starts turning the pages. */
    public Banner start() {
        mStarted = true;
        mViewPager.setAdapter(new ImagePagerAdapter());
        int count = mImages.size();
        // The library pads the list with one extra page at each end; this stub repeats it 200
        // times and starts near the middle. So three images with start position 2 begin at page 3
        // * 100 + 2 = 302.
        mViewPager.setCurrentItem(count > 1 ? count * (LOOP_FACTOR / 2) + mStartPosition : 0, false);
        buildDots();
        applyIndicator();
        updateIndicator(realPosition(mViewPager.getCurrentItem()));
        restartAutoPlay();
        return this;
    }

    private int realPosition(int position) {
        int count = mImages.size();
        return count == 0 ? 0 : position % count;
    }

    /** Moves back to the middle of the looped pages without a visible change. */
    private void recenter() {
        int count = mImages.size();
        if (count <= 1) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        if (current < count || current >= count * (LOOP_FACTOR - 1)) {
            mViewPager.setCurrentItem(count * (LOOP_FACTOR / 2) + realPosition(current), false);
        }
    }

    private void restartAutoPlay() {
        removeCallbacks(mAutoPlay);
        // Pages turn only while the view is attached to a window, whereas the library starts
        // turning in start().
        if (mStarted && mAutoPlayOn && mImages.size() > 1 && isAttachedToWindow()) {
            postDelayed(mAutoPlay, mDelayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mAutoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    // ---- indicator ----

    private void buildDots() {
        mDotsLayout.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mDotsLayout.addView(dot, params);
        }
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            mDotsLayout.getChildAt(i).setBackground(circle);
        }
        mNumberText.setText((current + 1) + "/" + mImages.size());
    }

    private void applyIndicator() {
        int horizontal;
        if (mIndicatorGravity == GRAVITY_LEFT) {
            horizontal = Gravity.LEFT;
        } else if (mIndicatorGravity == GRAVITY_RIGHT) {
            horizontal = Gravity.RIGHT;
        } else {
            horizontal = Gravity.CENTER_HORIZONTAL;
        }
        int margin = dp(10);
        for (View view : new View[] {mDotsLayout, mNumberText}) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.BOTTOM | horizontal;
            params.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(params);
        }
        boolean several = mImages.size() > 1;
        // Only style 1 (dots) and style 2 (number) show an indicator here; the library's title
        // styles, 3 to 5, show neither titles nor an indicator in this stub.
        mDotsLayout.setVisibility(mBannerStyle == STYLE_CIRCLE && several ? VISIBLE : GONE);
        mNumberText.setVisibility(mBannerStyle == STYLE_NUMBER && several ? VISIBLE : GONE);
        if (mBannerStyle == STYLE_NONE) {
            mDotsLayout.setVisibility(GONE);
            mNumberText.setVisibility(GONE);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- pages ----

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = mImages.size();
            return count > 1 ? count * LOOP_FACTOR : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            ImageView imageView = mImageLoader != null
                    ? mImageLoader.createImageView(container.getContext())
                    : new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(container.getContext(), mImages.get(real), imageView);
            }
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(real);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
