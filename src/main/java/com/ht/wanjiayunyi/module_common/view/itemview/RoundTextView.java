/*
 * A TextView whose background is a GradientDrawable built from the RoundTextView attributes: fill
 * colour, corner radius and an optional border. Both shorter constructors pass defStyleAttr 0 to
 * the full one.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ht.wanjiayunyi.module_common.R;

public class RoundTextView extends AppCompatTextView {

    public RoundTextView(Context context) {
        this(context, null, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, 0);
        if(typedArray != null){
            // Defaults are no border width, a black border colour, a radius of 0 and a white fill.
            int defaultWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtvBorderWidth, 0);
            int defaultColor = typedArray.getColor(R.styleable.RoundTextView_rtvBorderColor, Color.BLACK);
            float defaultRadius = typedArray.getDimension(R.styleable.RoundTextView_rtvRadius, 0);
            int defaultGradientStartColor = typedArray.getColor(R.styleable.RoundTextView_rtvBgColor, Color.WHITE);
            // Recycled once the four values have been read, before the drawable is built.
            typedArray.recycle();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(defaultGradientStartColor);
            gradientDrawable.setCornerRadius(defaultRadius);
            // A border stroke is added only when the width is greater than 0, so the black default
            // colour has no effect by itself.
            if(defaultWidth > 0){
                gradientDrawable.setStroke(defaultWidth,defaultColor);
            }
            setBackground(gradientDrawable);
        }
    }

    /**
     * 设置背景颜色
     * @param color
     */
    public void setBackgroungColor(int color) {
        // Works only while the background is still a GradientDrawable, such as the one set by the
        // constructor; any other drawable type makes the cast throw. Changing its colour in place
        // keeps the radius and border.
        GradientDrawable drawable = (GradientDrawable) getBackground();
        drawable.setColor(color);
    }




}
