// Stand-in for ch.ielse SwitchView, written from the app's calls.
package ch.ielse.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A click asks the
 * OnStateChangedListener: toggleToOn when it is off, toggleToOff when it is on; the listener
 * decides and changes the state with toggleSwitch/setOpened. Without a listener a click simply
 * toggles the switch.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private static final int COLOR_ON = 0xFF4CD864;
    private static final int COLOR_OFF = 0xFFE3E3E3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    /** Thumb position: 0 at the off end, 1 at the on end. */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(v -> {
            if (mListener == null) {
                toggleSwitch(!mOpened);
            } else if (mOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** Sets the state at once, without animation. */
    public void setOpened(boolean opened) {
        stopAnimation();
        mOpened = opened;
        mProgress = opened ? 1f : 0f;
        invalidate();
    }

    /** Sets the state, sliding the thumb to its new end. */
    public void toggleSwitch(boolean opened) {
        stopAnimation();
        mOpened = opened;
        mAnimator = ValueAnimator.ofFloat(mProgress, opened ? 1f : 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        mProgress = mOpened ? 1f : 0f;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (51 * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (31 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right - left <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = height * 0.06f;
        float thumbRadius = radius - inset;
        float startX = left + radius;
        float endX = right - radius;
        float cx = startX + (endX - startX) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
