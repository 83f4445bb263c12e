/*
 * Wraps whatever listener is set on the bar in one that first shows or hides a floating letter
 * popup and then passes the call on. Both constructors install that wrapper around a null
 * listener, so the popup works before a screen sets its own; a later call replaces it with a
 * wrapper around the new listener. The popup and its TextView are built on the first letter,
 * reused for later letters, and dismissed on lift or detach.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A {@link MySideBar} that also shows the letter under the finger large in the middle of the
 * screen while the bar is touched, then reports it to the listener as MySideBar does.
 */
public class HintSideBar extends MySideBar {
    /**
     * Built together with hintText on the first showHint call and kept from then on; null until
     * then, which hideHint checks.
     */
    private PopupWindow hintWindow;
    private TextView hintText;

    public HintSideBar(Context context) {
        super(context);
        // The hint shows even before a screen sets its own listener.
        setOnChooseLetterChangedListener(null);
    }

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChooseLetterChangedListener(null);
    }

    @Override
    public void setOnChooseLetterChangedListener(final OnChooseLetterChangedListener listener) {
        // MySideBar stores this wrapper, not the caller's listener; the hint changes before the
        // caller is told, and a null listener only drops the forwarding.
        super.setOnChooseLetterChangedListener(new OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                showHint(s);
                if (listener != null) {
                    listener.onChooseLetter(s);
                }
            }

            @Override
            public void onNoChooseLetter() {
                hideHint();
                if (listener != null) {
                    listener.onNoChooseLetter();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing here keeps the popup from being left on screen once the bar leaves its
        // window.
        hideHint();
        super.onDetachedFromWindow();
    }

    private void showHint(String letter) {
        // A popup needs a window token to show, so while the bar is not attached no hint appears,
        // but the letter is still forwarded.
        if (getWindowToken() == null) {
            return;
        }
        if (hintWindow == null) {
            int size = (int) dp(64);
            hintText = new TextView(getContext());
            hintText.setGravity(Gravity.CENTER);
            hintText.setTextColor(Color.WHITE);
            hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            hintText.setTypeface(Typeface.DEFAULT_BOLD);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#99000000"));
            background.setCornerRadius(dp(8));
            hintText.setBackground(background);
            hintWindow = new PopupWindow(hintText, size, size, false);
            // Takes no touches, even though it sits over the middle of the screen.
            hintWindow.setTouchable(false);
        }
        hintText.setText(letter);
        // Shown once per touch; later letters only change the text of the window already up.
        if (!hintWindow.isShowing()) {
            hintWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void hideHint() {
        if (hintWindow != null && hintWindow.isShowing()) {
            hintWindow.dismiss();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
