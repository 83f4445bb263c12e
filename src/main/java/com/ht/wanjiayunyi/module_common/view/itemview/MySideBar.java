/*
 * Asks for a fixed height per letter when measured, then once laid out splits its real inner
 * height evenly over the 27 letters. onDraw and indexAt both use that same itemHeight, so the row
 * a letter is drawn in is the row that picks it. The chosen index is the state that touch handling
 * and drawing share: touches set it and invalidate, and drawing paints that row bold in the chosen
 * colour. The listener hears a letter only when the index changes, and hears onNoChooseLetter on
 * every up or cancel.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ht.wanjiayunyi.module_common.R;

/**
 * The A–Z index bar beside a name list: the letters A to Z and '#' stacked from top to bottom.
 * Touching or sliding over a letter highlights it and reports it; letting go reports that none is
 * chosen. The letters match AppUtils.getHeadChar, which puts every other name under '#'.
 */
public class MySideBar extends View {
    /**
     * The order here is the row order from top to bottom, and indexAt returns indexes into this
     * array.
     */
    private static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };
    /** Height of one letter's row when the layout leaves the height to the bar. */
    private static final float DEFAULT_ITEM_HEIGHT_DP = 16f;
    /**
     * Wanted width before horizontal padding is added.
     */
    private static final float DEFAULT_WIDTH_DP = 24f;
    /**
     * Upper bound on letter size; short rows shrink the text below it.
     */
    private static final float MAX_TEXT_SIZE_SP = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int chosenColor;
    /**
     * Faint tint shown behind the letters only while a finger is down.
     */
    private final int touchBackgroundColor = Color.parseColor("#1A000000");
    /**
     * Index into LETTERS of the highlighted row, or -1 when no finger is on the bar; indexAt never
     * returns -1, so the first touch always reports a letter.
     */
    private int chosen = -1;
    private OnChooseLetterChangedListener onChooseLetterChangedListener;

    public MySideBar(Context context) {
        this(context, null);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.color_999999);
        chosenColor = ContextCompat.getColor(context, R.color.color_00C6AE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps these wishes only as far as the parent's spec allows: an exact size
        // wins and an at-most size caps them. For wrap_content the height asked for is 16 dp times
        // 27, i.e. 432 dp, plus vertical padding.
        int wantedWidth = (int) (dp(DEFAULT_WIDTH_DP) + getPaddingLeft() + getPaddingRight());
        int wantedHeight = (int) (dp(DEFAULT_ITEM_HEIGHT_DP) * LETTERS.length + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        // Zero or below before layout or when padding eats the whole height; nothing is drawn
        // then.
        if (itemHeight <= 0) {
            return;
        }
        float maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // Text fills 80% of a row up to the 12 sp cap; e.g. rows of 10 px give 8 px text, below
        // the cap on any common density.
        paint.setTextSize(Math.min(itemHeight * 0.8f, maxTextSize));
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres glyphs in a row: top is negative and bottom positive, so this puts the midpoint
        // of the text box on the row's middle. E.g. top -10, bottom 3, row 20: (20 - 3 + 10) / 2 =
        // 13.5, and 13.5 + (-10 + 3) / 2 = 10, the row's centre.
        float baselineOffset = (itemHeight - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean isChosen = i == chosen;
            paint.setColor(isChosen ? chosenColor : normalColor);
            paint.setTypeface(isChosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(LETTERS[i], centerX, getPaddingTop() + itemHeight * i + baselineOffset, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only the first contact tints the bar and asks the parents not to intercept the
                // rest of the gesture, so a scrolling parent cannot take over the slide; moves
                // keep that state.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setBackgroundColor(touchBackgroundColor);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // A slide past either end still resolves to A or '#'.
                int index = indexAt(event.getY());
                // Moves within the same row report nothing; the listener is called only when the
                // row changes.
                if (index != chosen) {
                    chosen = index;
                    invalidate();
                    if (onChooseLetterChangedListener != null) {
                        onChooseLetterChangedListener.onChooseLetter(LETTERS[index]);
                    }
                }
                // Returning true for the down event is what makes the later move and up events
                // come to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // Reset to -1 so the next touch reports its letter even when it lands on the row
                // chosen last time.
                chosen = -1;
                invalidate();
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The letter row under y; above the first row gives A, below the last gives '#'. */
    private int indexAt(float y) {
        float itemHeight = itemHeight();
        // Before layout, or when padding leaves no room, every touch maps to A.
        if (itemHeight <= 0) {
            return 0;
        }
        // E.g. height 270 with no padding gives rows of 10; y = 125 gives 12, which is M. A y just
        // above the top gives a small negative quotient that the int cast truncates to 0, and
        // anything further out is clamped.
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    private float itemHeight() {
        // Inner height over 27; before layout getHeight is 0, so this is 0 or less, which both
        // callers check.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Told which letter is under the finger.
     */
    public interface OnChooseLetterChangedListener {
        /**
         * A new letter is under the finger: one of "A" to "Z" or "#".
         */
        void onChooseLetter(String s);

        /**
         * The finger has left the bar.
         */
        void onNoChooseLetter();
    }
}
