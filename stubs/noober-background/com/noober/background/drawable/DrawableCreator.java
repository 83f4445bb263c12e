// Stand-in for noober BackgroundLibrary (drawable.DrawableCreator), written from the app's calls.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

/** Builds background drawables in code. */
public class DrawableCreator {

    private DrawableCreator() {
    }

    /**
     * Collects shape settings and builds a rounded-rectangle GradientDrawable; with a ripple
     * enabled the shape is wrapped in a RippleDrawable of the ripple colour, masked by the shape.
     */
    public static class Builder {

        private float cornersRadius;
        private Integer solidColor;
        private Integer strokeColor;
        private float strokeWidth;
        private boolean rippleEnable;
        private int rippleColor;

        /** Radius of all four corners, in px. */
        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        /** Stroke width in px. */
        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setRipple(boolean enable, int color) {
            rippleEnable = enable;
            rippleColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable shape = createShape();
            if (!rippleEnable) {
                return shape;
            }
            GradientDrawable mask = new GradientDrawable();
            mask.setShape(GradientDrawable.RECTANGLE);
            mask.setCornerRadius(cornersRadius);
            mask.setColor(Color.WHITE);
            return new RippleDrawable(ColorStateList.valueOf(rippleColor), shape, mask);
        }

        private GradientDrawable createShape() {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(cornersRadius);
            if (solidColor != null) {
                shape.setColor(solidColor);
            }
            if (strokeWidth > 0) {
                shape.setStroke(Math.max(1, Math.round(strokeWidth)), strokeColor != null ? strokeColor : Color.TRANSPARENT);
            }
            return shape;
        }
    }
}
