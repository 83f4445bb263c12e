// Stand-in for MobSDK ShareSDK (cn.sharesdk), written from the app's calls.
// The real sharing service can't be had here: share() always reports an error to the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** A share target. Sharing needs the vendor service, so share() ends in onError. */
public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** Reports onError on the main thread: no sharing service is available in this build. */
    public void share(ShareParams params) {
        // Without a listener this stub does nothing at all, whereas the library still carries out
        // the share.
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = new UnsupportedOperationException(
                "Sharing to " + getName() + " is not available in this build");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE, error);
            }
        });
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private Bitmap imageData;
        private String filePath;
        private String wxUserName;
        private int wxMiniProgramType;
        private String linkedinDescription;
        private String venueDescription;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getWxUserName() {
            return wxUserName;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public int getWxMiniProgramType() {
            return wxMiniProgramType;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }

        public String getLinkedinDescription() {
            return linkedinDescription;
        }

        public void setLinkedinDescription(String linkedinDescription) {
            this.linkedinDescription = linkedinDescription;
        }

        public String getVenueDescription() {
            return venueDescription;
        }

        public void setVenueDescription(String venueDescription) {
            this.venueDescription = venueDescription;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
