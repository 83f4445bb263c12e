/*
 * Shows a single text field with a title and a confirm button, opens the soft keyboard by itself
 * and hands the trimmed, non-empty text to a listener. The setters, including the overridden
 * setTitle and setMessage, only store values; initData applies them when onCreate runs on the
 * first show. The keyboard is raised after a short delay and hidden again on confirm and on a
 * touch-down outside the window. Confirm does not dismiss the dialog, so the caller closes it.
 */
package com.ht.wanjiayunyi.module_common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class IntputDialog extends AlertDialog {
    private Context mContext;
    private TextView tvTitle, tvConfirm;
    private EditText etInput;
    private String titleStr, inputStr, inpiutHint, btnStr;
    private int maxInputNum = 0;//默认没有限制输入字数 不为0时限制
    private onConfirmDialogListener lsn;
    /**
     * An InputType value for the field; 0 keeps the layout's input type.
     */
    private int inputType;

    public IntputDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public void setLsn(onConfirmDialogListener lsn) {
        this.lsn = lsn;
    }

    public void setMessageStr(String messageStr) {
        this.inputStr = messageStr;
    }

    public void setInpiutHint(String inpiutHint) {
        this.inpiutHint = inpiutHint;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setBtnStr(String btnStr) {
        this.btnStr = btnStr;
    }

    public void setMaxInputNum(int maxInputNum) {
        this.maxInputNum = maxInputNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // AlertDialog's own setup can leave FLAG_ALT_FOCUSABLE_IM set, which stops the soft
        // keyboard from showing for the field; clearing it after setContentView lets the keyboard
        // open.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        etInput = findViewById(R.id.et_input);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Focus and the keyboard are requested 250 ms later on the main thread rather than here,
        // because onCreate runs before the window is added to the screen.
        Observable.timer(250L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        etInput.requestFocus();
                        KeyboardUtils.showSoftInput(etInput);
                    }
                });
    }

    private void initData() {
        if (!StringUtils.isEmpty(inputStr)) {
            etInput.setText(inputStr);
            // Puts the cursor after any preset text.
            etInput.setSelection(inputStr.length());
        }

        if (!StringUtils.isEmpty(inpiutHint)) {
            SpannableString ss = new SpannableString(inpiutHint);
            etInput.setHint(ss);
        }

        if (!StringUtils.isEmpty(titleStr)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleStr);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(btnStr)) {
            tvConfirm.setText(btnStr);
        }
        if (inputType != 0) {
            etInput.setInputType(inputType);
        }
        if (maxInputNum != 0) {
            // setFilters replaces any filters set by the layout; with a limit of 10, typed or
            // pasted text beyond 10 characters is cut off.
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputNum)});
        }
    }

    private void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidSoftInput(etInput);
                // Input is trimmed before the check: '  ab ' is reported as 'ab', while empty or
                // whitespace-only text calls nothing. The dialog stays open either way.
                if (lsn != null && !StringUtils.isEmpty(etInput.getText().toString().trim())) {
                    lsn.onConfirm(etInput.getText().toString().trim());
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

    public EditText getEtInput() {
        return etInput;
    }

    public interface onConfirmDialogListener {
        public void onConfirm(String str);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard on a touch-down outside the window before super handles the touch;
        // super then closes the dialog, because touching outside cancels it here.
        if (isShowing() && shouldCloseOnTouch(getContext(), event)) {
            hidSoftInput(etInput);
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The window bounds are widened by the touch slop on each side: with a decor view 600 px
        // wide and a slop of 10, x = 610 is inside and x = 611 is outside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    private void hidSoftInput(EditText etInput) {
        // Clears focus, then asks the input method manager to hide the keyboard for the field's
        // window.
        etInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) etInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }
}
