// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.media.player;

/** Events of an AudioPlayer. */
public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    /** Playback was stopped before it ended. */
    void onInterrupt();

    void onError(String error);

    /** Current position in milliseconds, about every half second while playing. */
    void onPlaying(long curPosition);
}
