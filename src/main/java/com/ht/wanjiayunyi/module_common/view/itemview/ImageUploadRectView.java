/*
 * An image tile with an upload-progress overlay. Its layout holds a base image, a
 * RoundRectUploadView cover and a percentage label. setShowAndType(true) shows the cover and label
 * and sets the cover's precent to 100. setProgress scales the upload percentage and passes it to
 * the cover's setHeight and to the label. When the cover reports completion, setShowAndType(false)
 * hides both. Its setters return this so calls can be chained.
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
 * 自定义的矩形，前景上传进度
 */
public class ImageUploadRectView extends LinearLayout {
    private int resId;//初级图片
    private int backResId;//最上级图片

    private View mainView;
    private View rl_main;
    private ImageView iv_photo;//底图
    private View ll_text;//进度
    private RoundRectUploadView rruv_photo_before;//进度遮盖，前景
    private TextView tv_image_progress;//进度文字

    private float score;
    private int width,height;//控件宽高
    private boolean isUplaoding = false;

    public ImageUploadRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // Must run after initView, because setBackImageResId writes into iv_photo.
        initAttrs(context,attrs);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children to this view and returns this
        // view.
        mainView = View.inflate(context, R.layout.common_item_image_rect_upload, this);
        rl_main = findViewById(R.id.rl_main);
        iv_photo = findViewById(R.id.iv_photo);
        ll_text = findViewById(R.id.ll_text);
        rruv_photo_before = findViewById(R.id.rruv_photo_before);
        tv_image_progress = findViewById(R.id.tv_image_progress);


        // When the cover reports completion, the overlay and label are hidden and the upload flag
        // is cleared.
        rruv_photo_before.setRoundRectUploadViewInterface(new RoundRectUploadView.RoundRectUploadViewInterface() {
            @Override
            public void complete() {
                setShowAndType(false);
            }
        });

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Uses the same styleable as the circular tile; a missing attribute reads as 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageUploadView);
        resId = ta.getResourceId(R.styleable.ImageUploadView_iuv_image_resid, 0);
        backResId = ta.getResourceId(R.styleable.ImageUploadView_iuv_back_resid, 0);
        ta.recycle();
        // A 0 id leaves the image from the layout in place.
        setBackImageResId(resId);//非0才设置
    }

    public ImageUploadRectView setWidthHeight(int width, int height) {//控件大小、和图片大小一致
        this.width = width;
        this.height = height;
        // Needs existing layout params, so the view must already be in a parent; width and height
        // are given in dp.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width=ConvertUtils.dp2px(width);
        layoutParams.height=ConvertUtils.dp2px(height);
        setLayoutParams(layoutParams);
        return this;
    }

    public ImageUploadRectView setBackImageResId(int resId) {//改变背景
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
     * 圆角大小，为0即无圆角
     */
    public ImageUploadRectView setRectRadius(int radius) {
        rruv_photo_before.setRadius(radius);
        return this;
    }

    /**
     * 控制隐藏与显示
     */
    public ImageUploadRectView setShowAndType(boolean isUplaoding) {
        this.isUplaoding = isUplaoding;
        rruv_photo_before.setVisibility(isUplaoding ? VISIBLE : GONE);
        ll_text.setVisibility(isUplaoding ? VISIBLE : GONE);
        // The cover starts full each time an upload begins.
        if (isUplaoding)rruv_photo_before.setPrecent(100);
        return this;
    }

    /**
     * Changes visibility only; the upload flag and the cover level stay as they were.
     */
    public ImageUploadRectView setShow(boolean isVisible) {
        rruv_photo_before.setVisibility(isVisible ? VISIBLE : GONE);
        ll_text.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    public void setProgress(float progress) {
        // Progress is ignored while the cover is hidden.
        if (rruv_photo_before.getVisibility()==VISIBLE){
            int tempProgress;
            // Progress 50 becomes 40 and 100 becomes 80; anything above 100 passes 100.
            if (progress<=100)  tempProgress=Math.round(progress*0.8f);
            else tempProgress= Math.round(100f);
            rruv_photo_before.setHeight(tempProgress);
            tv_image_progress.setText(tempProgress + "%");
        }
    }

    /**
     * Reports the flag last set by setShowAndType, which the completion callback clears.
     */
    public boolean getLoadType(){
        return isUplaoding;
    }
}
