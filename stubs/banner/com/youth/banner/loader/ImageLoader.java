// Stand-in for youth banner 1.4 (loader.ImageLoader), written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (a URL, resource id, Uri, ...) into the page's ImageView. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the ImageView of one page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
