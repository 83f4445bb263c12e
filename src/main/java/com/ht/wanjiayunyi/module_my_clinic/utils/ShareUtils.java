/*
 * Shares to WeChat through ShareSDK: a web page to Moments or to a friend, a mini program card, or
 * a bitmap to either target. Each share method fills a Platform.ShareParams, picks the platform,
 * attaches a new listener that shows a short toast for success, failure or cancel, and then calls
 * share. Only a successful result reaches the optional CallBack, which the listener reads from the
 * shared field when the result arrives. When no image URL is given, saveLogo supplies the app logo
 * as a file cached in the app's cache directory.
 */
package com.ht.wanjiayunyi.module_my_clinic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.ht.wanjiayunyi.module_common.app.BaseMyApplication;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.ht.wanjiayunyi.module_my_clinic.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public class ShareUtils {
    /**
     * Read at result time rather than captured when the share starts, so calling setCallBack again
     * before a result arrives also changes which callback an earlier share reports to.
     */
    private CallBack callBack;

    //微信朋友圈
    public void wxPengyouquan(String title, String content, String imgUrl, String mUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // Only null falls back to the bundled logo; a non-null value is passed on as the remote
        // image URL.
        if (imgUrl != null) {
            sp.setImageUrl(imgUrl);
        } else {
            sp.setImagePath(saveLogo().getAbsolutePath());
        }
        sp.setText(content);
        sp.setUrl(mUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform sina = ShareSDK.getPlatform(WechatMoments.NAME);
        // A new listener replaces whatever listener the platform object had before, so this
        // share's outcome is reported through this listener.
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //成功
                ToastUtils.showShort("分享到朋友圈成功");
                // Failure and cancel only show a toast, so a caller that relies on CallBack never
                // hears about those outcomes.
                if (callBack != null) {
                    callBack.onComplete();
                }

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //失败
                ToastUtils.showShort("分享到朋友圈失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消
                ToastUtils.showShort("分享到朋友圈取消");
            }


        });
        // 执行图文分享
        sina.share(sp);
    }

    //微信好友分享
    public void wxshare(String title, String content, String imgUrl, String mUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // Same fallback as the Moments method: a null imgUrl means the locally saved logo path is
        // shared instead.
        if (imgUrl != null) {
            sp.setImageUrl(imgUrl);
        } else {
            sp.setImagePath(saveLogo().getAbsolutePath());
        }
        sp.setText(content);
        sp.setUrl(mUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform sina = ShareSDK.getPlatform(Wechat.NAME);
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //成功
                ToastUtils.showShort("分享成功");
                if (callBack != null) {
                    callBack.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //失败
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消
                ToastUtils.showShort("分享取消");
            }


        });
        // 执行图文分享
        sina.share(sp);
    }

    //分享小程序
    public void wxProgramShare(String path, String pathes, String logo, String id) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // The path argument goes into the mini-program user name and pathes into the file path;
        // the id argument is used as the URL further down.
        sp.setWxUserName(path);
        sp.setFilePath(pathes);
        sp.setWxMiniProgramType(0);       //正式版:0，测试版:1，体验版:2
        sp.setTitle("测试");
        sp.setLinkedinDescription("测试");
        sp.setVenueDescription("测试");
        // Only a null logo falls back to the locally saved icon file.
        if (logo != null) {
            sp.setImageUrl(logo);
        } else {
            sp.setImagePath(saveLogo().getAbsolutePath());
        }
        sp.setText("测试");
        sp.setUrl(id);
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        Platform sina = ShareSDK.getPlatform(Wechat.NAME);
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //成功
                ToastUtils.showShort("分享成功");
                if (callBack != null) {
                    callBack.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //失败
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消
                ToastUtils.showShort("分享取消");
            }


        });
        // 执行分享
        sina.share(sp);
    }

    //分享图片
    public void wxShareImg(Bitmap bitmap, int i) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageData(bitmap);
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform platform;
        // Only 0 selects the WeChat friend target; any other value, for example 1 or -1, shares to
        // Moments.
        if (i == 0) {
            platform = ShareSDK.getPlatform(Wechat.NAME);
        } else {
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                //成功
                ToastUtils.showShort("分享成功");
                if (callBack != null) {
                    callBack.onComplete();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                //失败
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                //取消
                ToastUtils.showShort("分享取消");
            }


        });
        // 执行分享
        platform.share(sp);
    }

    /**
     * Decodes the logo resource on every call, even when the cached file already exists.
     * File(parent, child) puts the child path under the parent even with its leading slash, so the
     * result is cacheDir/sdcard/1.jpg.
     */
    public File saveLogo() {
        Bitmap bitmap = BitmapFactory.decodeResource(BaseMyApplication.getInstance().getResources(), R.mipmap.ic_logo);
        File file = new File(BaseMyApplication.getInstance().getCacheDir(),"/sdcard/1.jpg");
        // Creates the sdcard subfolder inside the cache directory first, since writing into a
        // missing folder would fail with FileNotFoundException.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Once the file exists it is returned without rewriting, so a changed logo resource would
        // not replace a file that is already cached.
        if (file.exists()) {
            return file;
        }
        // A write failure is printed and any partial file is deleted, so it is not reused. The
        // same File is still returned, so callers pass its path on whether or not the write succeeded.
        try {
            AppUtils.save(bitmap, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }

    /**
     * Stays null until set, in which case successful shares only show their toast.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onComplete();
    }
}
