/*
 * A WebView that applies one fixed settings profile from both constructors: JavaScript and DOM
 * storage on, UTF-8 as the default text encoding, no cache, no zoom controls, network images
 * loaded and file access allowed.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        initWebSetting();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSetting();

    }

    /**
     * Runs after super in each constructor, so every instance gets the same settings before any
     * page loads.
     */
    private void initWebSetting() {

        WebSettings setting = getSettings();
        //设置支持javaScript
        setting.setJavaScriptEnabled(true);
        // Used for pages that don't declare their own encoding.
        setting.setDefaultTextEncodingName("UTF-8");
        // 不使用缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置和Viewport相关的一些特性
        setting.setUseWideViewPort(false);//网页内容的宽度不可大于WebView控件的宽度
        //是否支持缩放
        setting.setSupportZoom(false);
        //是否使用内置缩放控件
        setting.setBuiltInZoomControls(false);
        //是否显示缩放按钮
        setting.setDisplayZoomControls(false);
        //设置自动加载图片
        setting.setBlockNetworkImage(false);
        //允许访问文件
        setting.setAllowFileAccess(true);
        // Lets pages use localStorage and sessionStorage.
        setting.setDomStorageEnabled(true);

    }
}
