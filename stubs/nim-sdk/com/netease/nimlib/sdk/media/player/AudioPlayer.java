// Stand-in for NetEase's IM SDK (com.netease.nimlib.sdk), written from the app's calls; the IM server
// can't be had here, so the services keep their state in memory.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/** Plays one audio file or URL with android.media.MediaPlayer and reports to its listener. */
public class AudioPlayer {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private OnPlayListener onPlayListener;
    private MediaPlayer player;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            MediaPlayer p = player;
            if (p != null && p.isPlaying()) {
                if (onPlayListener != null) {
                    onPlayListener.onPlaying(p.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public OnPlayListener getOnPlayListener() {
        return onPlayListener;
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public boolean isPlaying() {
        return player != null;
    }

    /** Starts playing on the given AudioManager stream, e.g. STREAM_MUSIC. */
    @SuppressWarnings("deprecation")
    public void start(int audioStreamType) {
        stopPlayer();
        final MediaPlayer p = new MediaPlayer();
        player = p;
        try {
            p.setAudioStreamType(audioStreamType);
            p.setDataSource(dataSource);
            p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (player != p) {
                        return;
                    }
                    p.start();
                    if (onPlayListener != null) {
                        onPlayListener.onPrepared();
                    }
                    handler.post(progress);
                }
            });
            p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (player != p) {
                        return;
                    }
                    stopPlayer();
                    if (onPlayListener != null) {
                        onPlayListener.onCompletion();
                    }
                }
            });
            p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player == p) {
                        fail("MediaPlayer error " + what + "/" + extra);
                    }
                    return true;
                }
            });
            p.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e));
        }
    }

    /** Stops playing; a listener hears onInterrupt if something was playing. */
    public void stop() {
        if (player == null) {
            return;
        }
        stopPlayer();
        if (onPlayListener != null) {
            onPlayListener.onInterrupt();
        }
    }

    private void fail(String error) {
        stopPlayer();
        if (onPlayListener != null) {
            onPlayListener.onError(error);
        }
    }

    private void stopPlayer() {
        handler.removeCallbacks(progress);
        MediaPlayer p = player;
        player = null;
        if (p != null) {
            try {
                p.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            p.release();
        }
    }
}
