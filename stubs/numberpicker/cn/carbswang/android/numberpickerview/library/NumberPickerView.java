// Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library), written from the app's calls.
package cn.carbswang.android.numberpickerview.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

/**
 * A wheel picker over a list of texts: three rows, the middle one (between two divider lines)
 * is the value. Dragging the wheel or tapping a row above/below picks another value; the value
 * is the index into the displayed texts. The listener is told when a user gesture settles on a
 * different value (not for setValue).
 */
public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    private static final int SHOWN_ROWS = 3;

    private String[] mDisplayedValues = new String[0];
    private int mValue;
    private boolean mWrapSelectorWheel = true;
    private OnValueChangeListener mListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mNormalTextSize;
    private final float mSelectedTextSize;
    private final int mTouchSlop;

    /** How far the wheel is moved from the current value, in px (positive = moved down). */
    private float mOffset;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private int mValueAtTouch;
    private ValueAnimator mAnimator;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    /**
     * This stub passes attrs only to View and reads no picker attributes, so the shown row count,
     * text sizes and colours below are fixed, whereas the library takes them from its XML
     * attributes.
     */
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(Color.parseColor("#E0E0E0"));
        mDividerPaint.setStrokeWidth(Math.max(1, dp(1)));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Replaces the texts; the value range becomes 0 .. values.length - 1. */
    public void refreshByNewDisplayedValues(String[] values) {
        stopAnimation();
        mDisplayedValues = values == null ? new String[0] : values.clone();
        mOffset = 0;
        mValue = clamp(mValue);
        requestLayout();
        invalidate();
    }

    public void setValue(int value) {
        stopAnimation();
        mOffset = 0;
        mValue = clamp(value);
        invalidate();
    }

    public int getValue() {
        return mValue;
    }

    /** Whether the wheel continues from the last text to the first (and back). */
    public void setWrapSelectorWheel(boolean wrap) {
        mWrapSelectorWheel = wrap;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    private int clamp(int value) {
        int count = mDisplayedValues.length;
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(value, count - 1));
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float rowHeight() {
        return getHeight() / (float) SHOWN_ROWS;
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mTextPaint.setTextSize(mSelectedTextSize);
        float widest = 0;
        for (String value : mDisplayedValues) {
            if (value != null) {
                widest = Math.max(widest, mTextPaint.measureText(value));
            }
        }
        int width = (int) widest + dp(32) + getPaddingLeft() + getPaddingRight();
        int height = dp(48) * SHOWN_ROWS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, mDividerPaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, mDividerPaint);
        int count = mDisplayedValues.length;
        if (count == 0 || rowHeight <= 0) {
            return;
        }
        int reach = SHOWN_ROWS / 2 + 1;
        for (int row = -reach; row <= reach; row++) {
            int index = indexAt(mValue + row);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + row * rowHeight + mOffset;
            boolean selected = Math.abs(rowCenter - centerY) < rowHeight / 2;
            mTextPaint.setTextSize(selected ? mSelectedTextSize : mNormalTextSize);
            mTextPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float baseline = rowCenter - (metrics.ascent + metrics.descent) / 2;
            String text = mDisplayedValues[index];
            canvas.drawText(text == null ? "" : text, centerX, baseline, mTextPaint);
        }
    }

    /** The text index for a position on the wheel, or -1 past the ends when not wrapping. */
    private int indexAt(int position) {
        int count = mDisplayedValues.length;
        if (mWrapSelectorWheel) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mDisplayedValues.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    // Complete a running settle first, so its change is still reported.
                    mAnimator.end();
                }
                mValueAtTouch = mValue;
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    scrollWheel(event.getY() - mLastY);
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    settle(0);
                } else {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / rowHeight());
                    settle(rows);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle(0);
                return true;
            default:
                return true;
        }
    }

    /** Moves the wheel by dy px, stepping the value whenever a row passes the middle. */
    private void scrollWheel(float dy) {
        float rowHeight = rowHeight();
        mOffset += dy;
        while (mOffset > rowHeight / 2) {
            if (!canStep(-1)) {
                mOffset = Math.min(mOffset, rowHeight / 2);
                break;
            }
            mValue = indexAt(mValue - 1);
            mOffset -= rowHeight;
        }
        while (mOffset < -rowHeight / 2) {
            if (!canStep(1)) {
                mOffset = Math.max(mOffset, -rowHeight / 2);
                break;
            }
            mValue = indexAt(mValue + 1);
            mOffset += rowHeight;
        }
        invalidate();
    }

    private boolean canStep(int step) {
        return mWrapSelectorWheel || indexAt(mValue + step) >= 0;
    }

    /** Animates to the row {@code rows} away from the current one, then reports a change. */
    private void settle(int rows) {
        int steps = 0;
        for (int i = 0; i < Math.abs(rows) && canStep(Integer.signum(rows) * (i + 1)); i++) {
            steps++;
        }
        final float start = mOffset;
        final float end = -Integer.signum(rows) * steps * rowHeight();
        final int target = indexAt(mValue + Integer.signum(rows) * steps);
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(200);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mOffset = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                finishSettle(target);
            }
        });
        mAnimator.start();
    }

    private void finishSettle(int value) {
        mAnimator = null;
        mOffset = 0;
        mValue = value;
        invalidate();
        if (mValue != mValueAtTouch && mListener != null) {
            int old = mValueAtTouch;
            mValueAtTouch = mValue;
            mListener.onValueChange(this, old, mValue);
        }
    }

    /** Drops a running settle without reporting it (the value is being set from code). */
    private void stopAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.cancel();
            mOffset = 0;
        }
    }
}
