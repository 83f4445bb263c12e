/*
 * Loads banner images into ImageViews: the configured scale type, FIT_XY by default, is set first,
 * then the path goes to the GlideUtils overload that matches its runtime type.
 */
package com.ht.wanjiayunyi.module_common.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
  ImageView.ScaleType scaleType;

  public BannerImageLoader() {
    scaleType = ImageView.ScaleType.FIT_XY;
  }

  public BannerImageLoader(ImageView.ScaleType scaleType) {
    this.scaleType = scaleType;
  }

  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
    imageView.setScaleType(scaleType);
    // A path of any other type, or null, loads nothing and changes only the view's scale type.
    if (path instanceof Integer) {
      GlideUtils.loadImage(context, (Integer) path, imageView);
    } else if (path instanceof String) {
      GlideUtils.loadImage(context, (String) path, imageView);
    } else if (path instanceof Uri) {
      GlideUtils.loadImage(context, (Uri) path, imageView);
    }
  }
}
