// Stand-in for youth banner 1.4 (listener.OnBannerListener), written from the app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position is the index into the list given to setImages. */
    void OnBannerClick(int position);
}
