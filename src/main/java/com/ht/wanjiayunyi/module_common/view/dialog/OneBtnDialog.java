/*
 * Shows a title and a message with a single confirm button and tells an optional listener when it
 * is pressed. The setters, including the overridden setTitle and setMessage, only store values.
 * onCreate runs on the first show and loads the layout, and initData copies the values onto the
 * views before the button is wired. Touching outside closes the dialog without calling the
 * listener.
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

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OneBtnDialog extends AlertDialog {
    private TextView tvTitle, tvContent, tvConfirm;
    private String titleStr, messageStr, btnStr;
    private onConfirmDialogListener lsn;
    /**
     * Gravity flags for the message text; 0 keeps the layout's gravity.
     */
    private int gravity;

    public OneBtnDialog(@NonNull Context context) {
        super(context);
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

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public void setContentGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_btn_select);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
    }

    private void initData() {
        // A missing title or message hides its view, while a missing button label keeps the
        // layout's text.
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
        if (!StringUtils.isEmpty(btnStr)){
            tvConfirm.setText(btnStr);
        }

        // setGravity is applied only for a nonzero value, and any exception from it is ignored so
        // the dialog still opens.
        try {
            if (gravity!=0){
                tvContent.setGravity(gravity);
            }
        }catch (Exception e){

        }

    }

    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before calling the listener; with no listener set, the button
                // only closes it.
                dismiss();
                if (lsn != null) {
                    lsn.onConfirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setMessage(CharSequence message) {
        setMessageStr(message.toString());
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleStr(title.toString());
    }

    public interface onConfirmDialogListener {
        public void onConfirm();
    }
}
