/*
 * Fades and shrinks ViewPager pages by their offset from the center, so the centered page is full
 * size and opaque and its neighbours are dimmed and smaller.
 */
package com.ht.wanjiayunyi.module_common.utils.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 0.9f;
    private static final float MAX_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            //滑到很左或很右，alpha值不设置成0
            view.setAlpha(MAX_ALPHA);

            view.setScaleX(MAX_SCALE);
            view.setScaleY(MAX_SCALE);
        } else if (position <= 0) {// [-1,0]
            view.setAlpha(MAX_ALPHA + (1 + position) * (1 - MAX_ALPHA));
        } else {// (0,1]
            view.setAlpha(MAX_ALPHA + (1 - position) * (1 - MAX_ALPHA));
        }
        if (position >= -1 && position <= 1) {
            // Scale shrinks only over the first 0.1 of offset and then holds at 0.9: position 0.05
            // gives 0.95, and position 0.5 gives 0.9.
            float scale = Math.max(MAX_SCALE, 1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
