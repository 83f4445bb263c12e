package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView drawn as a circle (avatars): whatever it shows, background included, is cut to the
 * largest circle centred in the view, with smooth edges. Works with any drawable, so Glide can
 * load into it as into a plain ImageView.
 */
public class RoundImageView extends AppCompatImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maskPaint.setStyle(Paint.Style.FILL);
        // Clears what lies under the mask path, i.e. everything outside the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        maskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.draw(canvas);
            return;
        }
        // Drawn into a layer so that only this view's pixels are cleared outside the circle.
        int count = canvas.saveLayer(0, 0, width, height, null);
        super.draw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(count);
    }
}
