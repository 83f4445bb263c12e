/*
 * Builds a form row from the common_item_edit_text layout: optional top and bottom divider lines,
 * a left icon, a title, an EditText and a right icon. The constructor first inflates the layout
 * and looks up the children. initAttrs then reads the LineEditText attributes and pushes each
 * value through the same public setters, so XML and code share one path. Each setter stores its
 * value in a field, updates the matching view and returns this for chaining. Taps on the row or
 * the right icon, and each touch release on the EditText, go to one optional LineEditTextInterface
 * callback.
 */
package com.ht.wanjiayunyi.module_common.view.itemview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.utils.AppUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LineEditText extends LinearLayout implements View.OnClickListener {

    /**
     * Root returned by inflate: the layout is inflated with this view as root, so this is the
     * LineEditText itself, and the EditText touch path passes it to the callback.
     */
    private View mainView;

    private View ll_main;
    private View v_line_top;
    private View v_line_bottom;
    private ImageView iv_left_pic;
    private ImageView iv_right_pic;
    private TextView tv_title;
    private EditText et_content;

    //属性
    private String title;
    private boolean showTopLine;
    private boolean showBottomLine;
    private int leftPicResId;
    private int rightPicResId;
    private int titleColor;
    private int titleSize;
    private int contentColor;
    private int contentSize;
    private boolean contentEnabled;
    /**
     * Stored in dp; setHeight turns it into pixels.
     */
    private int height;//高度
    /**
     * Left and right line margins are passed to setMargins as raw pixels, unlike height, which is
     * treated as dp.
     */
    private int marginLeftLine;//上下线离左的距离
    private int marginRightLine;//上下线离右的距离

    /**
     * hint and content hold the last value set through the setters; the user's typing is read by
     * getContent from the EditText instead.
     */
    private String hint;//hint
    private String content;//content


    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public LineEditText(Context context, AttributeSet attrs) {
        // initView must run before initAttrs, because every setter called from initAttrs writes
        // into the child views found there.
        super(context, attrs);
        initView(context);
        initAttrs(context, attrs);

    }

    /**
     * This constructor skips initAttrs, so no attribute defaults are applied: lines, icons and
     * text keep whatever the layout file declares.
     */
    public LineEditText(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mainView = inflate(context, R.layout.common_item_edit_text, this);
        ll_main = findViewById(R.id.ll_main);
        v_line_top = findViewById(R.id.v_line_top);
        v_line_bottom = findViewById(R.id.v_line_bottom);
        iv_left_pic = findViewById(R.id.iv_left_pic);
        iv_right_pic = findViewById(R.id.iv_right_pic);
        tv_title = findViewById(R.id.tv_title);
        et_content = findViewById(R.id.et_content);
        // The touch listener returns false, so the EditText still gets the touch and handles
        // cursor placement and focus itself.
        et_content.setOnTouchListener(new EtOnTouchListener());
        et_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus closes the keyboard; gaining focus leaves it to the EditText.
                if (!hasFocus) {
                    //失去焦点，关闭键盘
                    KeyboardUtils.hideSoftInput(et_content);
                }
            }
        });

        // The whole row and the right icon share onClick, so the callback tells them apart by the
        // view it receives.
        ll_main.setOnClickListener(this);
        iv_right_pic.setOnClickListener(this);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param attrs   参数
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineEditText);
        title = ta.getString(R.styleable.LineEditText_letr_title);
        // Height is read as a string and converted by AppUtils.string2int, with 40 as its second
        // argument; setHeight later treats the result as dp.
        height = AppUtils.string2int(ta.getString(R.styleable.LineEditText_letr_Height), 40);
        showTopLine = ta.getBoolean(R.styleable.LineEditText_letr_top_line_show, false);
        showBottomLine = ta.getBoolean(R.styleable.LineEditText_letr_bottom_line_show, false);
        marginLeftLine = AppUtils.string2int(ta.getString(R.styleable.LineEditText_letr_line_margin_left), 20);
        marginRightLine = AppUtils.string2int(ta.getString(R.styleable.LineEditText_letr_line_margin_right), 0);
        leftPicResId = ta.getResourceId(R.styleable.LineEditText_letr_left_pic_ResId, 0);
        rightPicResId = ta.getResourceId(R.styleable.LineEditText_letr_right_pic_ResId, 0);
        titleColor = ta.getColor(R.styleable.LineEditText_letr_title_textColor, ContextCompat.getColor(context, R.color.text_color_main));
        // Sizes are read as pixels (default sp2px(16)) and turned back into sp, because
        // setTitleSize and setContentSize apply sp units. The default of 16 sp goes to pixels and
        // back to about 16, within integer rounding.
        titleSize = ConvertUtils.px2sp(ta.getDimensionPixelSize(R.styleable.LineEditText_letr_title_textSize, ConvertUtils.sp2px(16)));
        contentColor = ta.getColor(R.styleable.LineEditText_letr_content_texextColor, ContextCompat.getColor(context, R.color.text_color_ignore));
        contentSize = ConvertUtils.px2sp(ta.getDimensionPixelSize(R.styleable.LineEditText_letr_content_textSize, ConvertUtils.sp2px(16)));
        // Defaults to false, so the content takes no keyboard input unless the attribute is set to
        // true.
        contentEnabled = ta.getBoolean(R.styleable.LineEditText_letr_content_enabled, false);

        hint = ta.getString(R.styleable.LineEditText_letr_content_hint);
        content = ta.getString(R.styleable.LineEditText_letr_content);

        tv_title.setText(title);
        setHeight(height);
        setShowTopLine(showTopLine);
        setShowBottomLine(showBottomLine);
        setMarginLine(marginLeftLine, marginRightLine);
        setLeftPicResId(leftPicResId);
        setRightPicResId(rightPicResId);
        setTitleColor(titleColor);
        setTitleSize(titleSize);
        setContentColor(contentColor);
        setContentSize(contentSize);
        setContentEnabled(contentEnabled);

        setHint(hint);
        setContent(content);
        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this call.
        ta.recycle();
    }

    public LineEditText setHint(String hint) {
        this.hint = hint;
        et_content.setHint(hint);
        return this;
    }

    public LineEditText setTitle(String title) {
        this.title = title;
        tv_title.setText(title);
        return this;
    }

    public LineEditText setHeight(int height) {
        this.height = height;
        ViewGroup.LayoutParams layoutParams = ll_main.getLayoutParams();
        // The stored dp value is converted when applied. With the default of 40, the row is
        // dp2px(40) pixels tall.
        layoutParams.height = ConvertUtils.dp2px(height);
        ll_main.setLayoutParams(layoutParams);
        return this;
    }

    public LineEditText setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
        v_line_top.setVisibility(showTopLine ? VISIBLE : GONE);
        return this;
    }

    public LineEditText setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
        v_line_bottom.setVisibility(showBottomLine ? VISIBLE : GONE);
        return this;
    }

    public LineEditText setMarginLine(int marginLeftLine, int marginRightLine) {
        this.marginLeftLine = marginLeftLine;
        this.marginRightLine = marginRightLine;
        // The cast requires the line views to carry LinearLayout.LayoutParams. The one params
        // object is assigned to both lines, so both share the same left and right margins, with
        // top and bottom margins set to 0.
        LayoutParams layoutParams = (LayoutParams) v_line_top.getLayoutParams();
        layoutParams.setMargins(marginLeftLine, 0, marginRightLine, 0);
        v_line_top.setLayoutParams(layoutParams);
        v_line_bottom.setLayoutParams(layoutParams);
        return this;
    }

    public LineEditText setMarginLeftLine(int marginLeft) {
        // Keeps the other side's margin from the stored field and reapplies both.
        return setMarginLine(marginLeft, marginRightLine);
    }

    public LineEditText setMarginRightLine(int marginRight) {
        return setMarginLine(marginLeftLine, marginRight);
    }

    public LineEditText setLeftPicResId(int leftPicResId) {
        this.leftPicResId = leftPicResId;
        // A resource id of 0 (the getResourceId default) means no icon, so the view is hidden
        // rather than shown empty.
        if (leftPicResId == 0) {
            iv_left_pic.setVisibility(GONE);
        } else {
            iv_left_pic.setVisibility(VISIBLE);
            iv_left_pic.setImageResource(leftPicResId);
        }
        return this;
    }

    public LineEditText setRightPicResId(int rightPicResId) {
        this.rightPicResId = rightPicResId;
        if (rightPicResId == 0) {
            iv_right_pic.setVisibility(GONE);
        } else {
            iv_right_pic.setVisibility(VISIBLE);
            iv_right_pic.setImageResource(rightPicResId);
        }
        return this;
    }

    public LineEditText setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        tv_title.setTextColor(titleColor);
        return this;
    }

    public LineEditText setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        // The size is applied in sp, matching the conversion done in initAttrs.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        return this;
    }

    public LineEditText setContentColor(int contentColor) {
        this.contentColor = contentColor;
        et_content.setTextColor(contentColor);
        return this;
    }

    public LineEditText setContentSize(int contentSize) {
        this.contentSize = contentSize;
        et_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        return this;
    }

    public LineEditText setContentEnabled(boolean contentEnabled) {
        this.contentEnabled = contentEnabled;
        // Passing false removes the key listener, so the keyboard can no longer change the text.
        // Passing true leaves the current key listener as it is.
        if (!contentEnabled) {
            et_content.setKeyListener(null);
        }
        // Kept clickable in both cases, so touches still reach EtOnTouchListener and the row
        // callback even when the text cannot be edited.
        et_content.setClickable(true);
        return this;
    }

    public LineEditText setInputType(int type) {
        et_content.setInputType(type);
        return this;
    }

    public String getContent() {
        // Reads the live EditText text, not the content field, so it reflects what the user typed.
        return et_content.getText().toString();
    }

    public EditText getEt_content() {
        return et_content;
    }

    /**
     * Unlike the other setters, this one returns nothing and cannot be chained.
     */
    public void setContent(String content) {
        this.content = content;
        et_content.setText(content);
    }


    @Override
    public void onClick(View v) {
        // Without a callback, the tap is only passed to the analytics tracker, which runs in
        // either case.
        if (lineEditTextInterface != null) {
            lineEditTextInterface.OnclickListener(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reports each finger lift on the EditText to the row callback as a tap on the whole view.
     */
    class EtOnTouchListener implements OnTouchListener {
        int touch_flag = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touch_flag++;
            // Acting only on ACTION_UP means one gesture triggers one callback, whatever DOWN and
            // MOVE events come before it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (lineEditTextInterface != null) {
                    lineEditTextInterface.OnclickListener(mainView);
                }
            }
            return false;
        }
    }


    /**
     * 接口 点击事件
     */
    public interface LineEditTextInterface {
        /**
         * Receives ll_main or iv_right_pic for taps, or this layout (mainView) for EditText
         * touches.
         */
        void OnclickListener(View view);
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and null turns the callback
     * off.
     */
    private LineEditTextInterface lineEditTextInterface;

    public void setLineEditTextInterface(LineEditTextInterface lineEditTextInterface) {
        this.lineEditTextInterface = lineEditTextInterface;
    }
}
