/*
 * Shows a message with a left and a right button and reports which one was pressed. Every setter
 * only stores a value. onCreate runs on the first show and loads the layout; initData then copies
 * the stored strings, colors and gravity onto the views, and initListener wires the buttons. Each
 * button closes the dialog first and then calls the optional listener.
 */
package com.ht.wanjiayunyi.module_common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ConfirmAndCancelDialog extends AlertDialog {
    private Context mContext;
    private TextView tvTitle, tvContent, tvLeft, tvRight;
    private String titleStr, messageStr, leftStr, rightStr;
    private onConfirmDialogListener lsn;
    /**
     * Gravity flags for the message text; 0 keeps the layout's gravity.
     */
    private int gravity;
    /**
     * Both text colors hold color resource ids for ContextCompat.getColor, not color values; 0
     * keeps the layout's color.
     */
    private int righeTextColor = 0;
    private int leftTextColor = 0;
    private boolean isTouchOutside = false;//默认点击Window之外不取消对话框

    public ConfirmAndCancelDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Lets the caller decide whether a touch outside the window closes the dialog; the
     * one-argument constructor keeps this false.
     */
    public ConfirmAndCancelDialog(@NonNull Context context, boolean isTouchOutside) {
        super(context);
        mContext = context;
        this.isTouchOutside = isTouchOutside;
    }

    public void setLsn(onConfirmDialogListener lsn) {
        this.lsn = lsn;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setBtnLeft(String leftStr) {
        this.leftStr = leftStr;
    }

    public void setBtnRight(String rightStr) {
        this.rightStr = rightStr;
    }

    public void setContentGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setRigheTextColor(int righeTextColor) {
        this.righeTextColor = righeTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_and_cancel_select);
        setCanceledOnTouchOutside(isTouchOutside);
        // A transparent window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
    }

    private void initData() {
        // A missing title or message hides its view, while missing button labels keep the layout's
        // text.
        if (!StringUtils.isEmpty(messageStr)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(messageStr);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(titleStr)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleStr);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(leftStr)) {
            tvLeft.setText(leftStr);
        }
        if (!StringUtils.isEmpty(rightStr)) {
            tvRight.setText(rightStr);
        }
        if (righeTextColor != 0) {
            tvRight.setTextColor(ContextCompat.getColor(mContext, righeTextColor));
        }
        if (leftTextColor != 0) {
            tvLeft.setTextColor(ContextCompat.getColor(mContext, leftTextColor));
        }
        try {
            // Gravity is applied only when it was set, and any exception from setGravity is
            // swallowed so the dialog still opens.
            if (gravity != 0) {
                tvContent.setGravity(gravity);
            }
        } catch (Exception e) {

        }

    }

    private void initListener() {
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback; with no listener set, the button only closes
                // the dialog.
                dismiss();
                if (lsn != null) {
                    lsn.onClickLeft();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (lsn != null) {
                    lsn.onClickRight();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Callbacks for the left and right buttons, called after dismiss.
     */
    public interface onConfirmDialogListener {
        public void onClickLeft();

        public void onClickRight();
    }
}
