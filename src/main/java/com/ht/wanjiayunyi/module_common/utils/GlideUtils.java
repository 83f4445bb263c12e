package com.ht.wanjiayunyi.module_common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. A load is skipped when the context or the view is null, or when
 * the context is an Activity that is finishing or destroyed (Glide would throw there, e.g. for a
 * response that arrives after the screen was closed).
 */
public class GlideUtils {

    /**
     * Loads model (a URL or path String, a drawable resource Integer, a Uri, a File, ...) into
     * imageView. A null model clears the view.
     */
    public static void loadImage(Context context, Object model, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(model).into(imageView);
    }

    /**
     * Loads url into imageView, showing placeholderRes while it loads and when it is null or
     * fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholderRes) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(placeholderRes)
                        .error(placeholderRes)
                        .fallback(placeholderRes))
                .into(imageView);
    }

    /**
     * Loads url into imageView cropped to a circle (avatars).
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * dpValue in pixels of this screen, unrounded: 2 gives 6.0 at density 3. It is a float because
     * callers pass it on as corner radius and stroke width, which are floats.
     */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
