/*
 * Builds a title bar from my_title_view: a back icon, a centre title, an optional right icon or
 * right text, and a bottom divider. The constructor applies the MyTitleView attributes once. After
 * that, callers reach the child views through the getters to attach listeners or change their
 * content.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ht.wanjiayunyi.module_common.R;

public class MyTitleView extends RelativeLayout {

    private ImageView ivback;
    private TextView tvtitle;
    private ImageView ivright;
    private TextView tvright;
    private View lineView;

    public MyTitleView(Context context) {
        // With null attributes, every read returns its default: back icon shown, right icon and
        // right text hidden, divider shown.
        this(context, null);
    }

    public MyTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 将布局加载进来
        LayoutInflater.from(context).inflate(R.layout.my_title_view, this, true);
        ivback = findViewById(R.id.iv_back);
        tvtitle = findViewById(R.id.tv_title);
        ivright = findViewById(R.id.iv_right);
        tvright = findViewById(R.id.tv_right);
        lineView = findViewById(R.id.line);
        // 加载自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyTitleView);
        if (ta != null) {
            // 设置标题
            String title = ta.getString(R.styleable.MyTitleView_titleview_text);
            tvtitle.setText(title);
            // 设置是否有返回键
            boolean isNoBackButton = ta.getBoolean(R.styleable.MyTitleView_left_ivback_gone, false);
            if (isNoBackButton) {
                ivback.setVisibility(GONE);
            } else {
                ivback.setVisibility(VISIBLE);
            }
            // Defaults to true, so the right icon stays hidden unless right_button_gone is set to
            // false.
            boolean isNoRightButton = ta.getBoolean(R.styleable.MyTitleView_right_button_gone, true);
            if (isNoRightButton) {
                ivright.setVisibility(GONE);
            } else {
                ivright.setVisibility(VISIBLE);
            }
            boolean isNoRightTextView = ta.getBoolean(R.styleable.MyTitleView_right_textview_gone, true);
            if (isNoRightTextView) {
                tvright.setVisibility(GONE);
            } else {
                tvright.setVisibility(VISIBLE);
            }
            // 设置右侧图片
            int rightDrawable = ta.getResourceId(R.styleable.MyTitleView_right_button_drawable, -1);
            if (rightDrawable != -1) {
                ivright.setImageResource(rightDrawable);
            }
            // 设置右侧文本
            String rightText = ta.getString(R.styleable.MyTitleView_right_textview_text);
            // Colour and size are read only when right text is given; otherwise those attributes
            // are ignored. The colour defaults to opaque white.
            if (!TextUtils.isEmpty(rightText)) {
                tvright.setText(rightText);
                int rightColor = ta.getColor(R.styleable.MyTitleView_right_textview_text_color, 0xFFFFFFFF);
                tvright.setTextColor(rightColor);

                // The fallback of 14 is raw pixels, not dp, because it is applied with
                // COMPLEX_UNIT_PX.
                int rtvTextSize = ta.getDimensionPixelSize(R.styleable.MyTitleView_right_titleview_text_size, 14);
                tvright.setTextSize(TypedValue.COMPLEX_UNIT_PX, rtvTextSize);
            }
            //是否有底部的分割线
            boolean isShowLine = ta.getBoolean(R.styleable.MyTitleView_line_gone, false);
            if (isShowLine) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            ta.recycle();
        }
    }

    public ImageView getIvback() {
        return ivback;
    }

    public ImageView getIvright() {
        return ivright;
    }

    public TextView gettvright() {
        return tvright;
    }

    public TextView getTvtitle() {
        return tvtitle;
    }
}
