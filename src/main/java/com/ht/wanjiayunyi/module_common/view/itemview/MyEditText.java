/*
 * Builds a labelled input row from the my_edittext layout: a title, an optional red star, an
 * EditText, and a tip area that takes the place of the divider line when shown. All styling is
 * applied once in the two-argument constructor from the MyEditText attributes. After that, callers
 * switch the star and tips through the public methods and reach the input field through
 * getEditText.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.R;

public class MyEditText extends RelativeLayout {
    private TextView tvTitle;
    private View viewLine;
    private LinearLayout llTips;
    private TextView tvTips;
    private TextView tvStar;
    private EditText etContent;

    /**
     * The divider line and the tip area are exclusive: showing tips hides the line, and hiding
     * them brings it back. A null argument fails on unboxing.
     */
    public void showTips(Boolean visible) {
        viewLine.setVisibility(visible ? GONE : VISIBLE);
        llTips.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTipsText(String tips) {
        // Null or empty tips become an empty string, which clears the tip text.
        tvTips.setText(StringUtils.isEmpty(tips) ? "" : tips);
    }

    public void showStar(Boolean visible) {
        tvStar.setVisibility(visible ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return etContent;
    }

    /**
     * Only the XML constructor exists. The layout is attached to this view before the findViewById
     * lookups, which depend on it.
     */
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 将布局加载进来
        LayoutInflater.from(context).inflate(R.layout.my_edittext, this, true);
        // 获取子控件引用
        tvTitle = findViewById(R.id.tvTitle);
        viewLine = findViewById(R.id.viewLine);
        llTips = findViewById(R.id.llTips);
        tvTips = findViewById(R.id.tvTips);
        tvStar = findViewById(R.id.tvStar);
        etContent = findViewById(R.id.etContent);
        // 加载自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyEditText);
        if (ta != null) {
            // 标题
            String title = ta.getString(R.styleable.MyEditText_title_text);
            tvTitle.setText(StringUtils.isEmpty(title) ? "" : title);
            int titleColor = ta.getColor(R.styleable.MyEditText_title_text_color, ContextCompat.getColor(MyEditText.this.getContext(), R.color.color_333333));
            tvTitle.setTextColor(titleColor);
            // Sizes are pixel dimensions applied with COMPLEX_UNIT_PX, so the 16 dp default scales
            // with screen density but not with the user's font scale.
            int titleSize = ta.getDimensionPixelSize(R.styleable.MyEditText_title_text_size, ConvertUtils.dp2px(16));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            // 星号
            Boolean showStar = ta.getBoolean(R.styleable.MyEditText_show_red_star, false);
            showStar(showStar);
            // 文本内容
            int etContentColor = ta.getColor(R.styleable.MyEditText_et_content_text_color, ContextCompat.getColor(MyEditText.this.getContext(), R.color.color_333333));
            etContent.setTextColor(etContentColor);
            int etContentSize = ta.getDimensionPixelSize(R.styleable.MyEditText_title_text_size, ConvertUtils.dp2px(16));
            etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, etContentSize);
            // 文本提示
            CharSequence etContentHint = ta.getString(R.styleable.MyEditText_et_content_text_hint);
            // A missing hint becomes an empty string; otherwise the text is wrapped in a
            // SpannableString before it is set.
            etContent.setHint(etContentHint == null ? "" : new SpannableString(etContentHint));
            // 提示
            Boolean showTips = ta.getBoolean(R.styleable.MyEditText_show_tips, false);
            // Applied through showTips, so the tips attribute also decides whether the divider
            // line shows.
            showTips(showTips);
            setTipsText(ta.getString(R.styleable.MyEditText_tips_text));
            int tipsColor = ta.getColor(R.styleable.MyEditText_tips_text_color, ContextCompat.getColor(MyEditText.this.getContext(), R.color.color_FF3B30));
            tvTips.setTextColor(tipsColor);
            // Tip text defaults to 12 dp in pixels, smaller than the 16 dp title default.
            int tipsSize = ta.getDimensionPixelSize(R.styleable.MyEditText_tips_text_size, ConvertUtils.dp2px(12));
            tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsSize);

            ta.recycle();
        }
    }
}
