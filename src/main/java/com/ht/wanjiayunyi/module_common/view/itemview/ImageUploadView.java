/*
 * The round version of the upload tile. It pairs a base image with a CircleDownView cover and a
 * percentage label. Starting an upload shows the cover at full level. Each progress update
 * animates the cover down through setHeight and updates the label. When the cover finishes a full
 * pour, its completion callback hides the cover and label and clears the upload flag.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ht.wanjiayunyi.module_common.R;

/**
 * 自定义的圆形，前景上传进度
 */
public class ImageUploadView extends LinearLayout {
    private int resId;//初级图片
    private int backResId;//最上级图片

    private View mainView;
    private View rl_main;
    private ImageView iv_photo;//底图
    private View ll_text;//进度
    private CircleDownView cdv_photo_before;//进度遮盖，前景
    private TextView tv_image_progress;//进度文字

    private float score;
    private boolean isUplaoding = false;

    public ImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Runs after initView, because setBackImageResId needs iv_photo already looked up.
        initAttrs(context,attrs);
    }

    private void initView(Context context) {
        mainView = View.inflate(context, R.layout.common_item_image_upload, this);
        rl_main = findViewById(R.id.rl_main);
        iv_photo = findViewById(R.id.iv_photo);
        ll_text = findViewById(R.id.ll_text);
        cdv_photo_before = findViewById(R.id.cdv_photo_before);
        tv_image_progress = findViewById(R.id.tv_image_progress);


        // Fires only when setHeight was given 100 or more.
        cdv_photo_before.setCircleDownViewInterface(new CircleDownView.CircleDownViewInterface() {
            @Override
            public void complete() {
                setShowAndType(false);
            }
        });

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageUploadView);
        resId = ta.getResourceId(R.styleable.ImageUploadView_iuv_image_resid, 0);
        backResId = ta.getResourceId(R.styleable.ImageUploadView_iuv_back_resid, 0);
        ta.recycle();
        // With no image attribute the id is 0 and the layout's own image stays.
        setBackImageResId(resId);//非0才设置
    }

    public ImageUploadView setWidthHeight(int width, int height) {//控件大小、和图片大小一致
        // Fails if the view has no layout params yet; sizes are taken in dp and converted to
        // pixels.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width=ConvertUtils.dp2px(width);
        layoutParams.height=ConvertUtils.dp2px(height);
        setLayoutParams(layoutParams);
        return this;
    }

    public ImageUploadView setBackImageResId(int resId) {//改变背景
        if (resId > 0) {
            this.resId = resId;
            iv_photo.setImageResource(resId);
        }
        return this;
    }

    public ImageView getIv_photo() {
        return iv_photo;
    }

    /**
     * 控制隐藏与显示
     */
    public ImageUploadView setShowAndType(boolean isUplaoding) {
        this.isUplaoding = isUplaoding;
        cdv_photo_before.setVisibility(isUplaoding ? VISIBLE : GONE);
        ll_text.setVisibility(isUplaoding ? VISIBLE : GONE);
        // Resets the cover to a full disc so the next setHeight calls count down from 100.
        if (isUplaoding)cdv_photo_before.setPrecent(100);
        return this;
    }

    /**
     * Unlike setShowAndType, this leaves the upload flag and the cover level untouched.
     */
    public ImageUploadView setShow(boolean isVisible) {
        cdv_photo_before.setVisibility(isVisible ? VISIBLE : GONE);
        ll_text.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public void setProgress(float progress) {
        if (cdv_photo_before.getVisibility()==VISIBLE){
            int tempProgress;
            // For example, progress 100 becomes 80 and only shrinks the cover; progress 101
            // becomes 100, which makes CircleDownView step down, reset, and hide the overlay
            // through the callback.
            if (progress<=100)  tempProgress=Math.round(progress*0.8f);
            else tempProgress= Math.round(100f);
            cdv_photo_before.setHeight(tempProgress);
            tv_image_progress.setText(tempProgress + "%");
        }
    }

    /**
     * True from setShowAndType(true) until a finished pour or setShowAndType(false).
     */
    public boolean getLoadType(){
        return isUplaoding;
    }
}
