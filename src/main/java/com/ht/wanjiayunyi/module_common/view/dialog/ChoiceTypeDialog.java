/*
 * Lets the user pick one entry from an array of ChoiceTypeBean items on a scrolling picker in a
 * bottom dialog. setListData and the optional setTitleStr must come before the first show, because
 * initViews reads them once to fill the picker and the title. The value-change listener tracks the
 * picker's current index in checkNum. Confirm passes that index to the listener and closes the
 * dialog; Cancel only closes it.
 */
package com.ht.wanjiayunyi.module_common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.blankj.utilcode.util.StringUtils;
import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.bean.ChoiceTypeBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChoiceTypeDialog extends AlertDialog {
    private int checkNum = 0;//默认下标为0
    private Context mContext;
    private NumberPickerView pickerView;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvTitle;
    private String titleStr;
    /**
     * Source entries; initViews reads their length, so they must be set before the dialog is
     * shown.
     */
    private ChoiceTypeBean[] dateList;
    private String textdata[];
    private onChoiceDoctorTypeListener listener;

    public void setListData(ChoiceTypeBean[] dateList) {
        this.dateList = dateList;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }


    public ChoiceTypeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_doctor_type);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(null);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_anim);

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = display.getWidth();
        p.horizontalMargin = 0f;
        initViews();
        initListener();
    }

    private void initViews() {
        pickerView = findViewById(R.id.picker);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvTitle = findViewById(R.id.tvTitle);

        // Builds the picker labels from each entry's content and preselects the checked one. If
        // several are checked the last one wins, and if none is checked checkNum stays 0: for
        // three entries with only the second checked, the labels are [c0, c1, c2] and checkNum
        // becomes 1.
        textdata = new String[dateList.length];
        for (int i = 0; i < dateList.length; i++) {
            textdata[i] = dateList[i].getContent();
            if (dateList[i].isCheck()) {
                checkNum = i;
            }
        }
        pickerView.refreshByNewDisplayedValues(textdata);
        pickerView.setValue(checkNum);

        // An empty or null title hides the title view entirely instead of leaving a blank line.
        if (!StringUtils.isEmpty(titleStr)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleStr);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

    }

    private void initListener() {
        pickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Keeps the latest picked index so Confirm can report it without reading the
                // picker again.
                checkNum = newVal;

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the index into the array passed to setListData, before the dialog
                // closes.
                listener.check(checkNum);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnChoiceTypeBottomListener(onChoiceDoctorTypeListener listener) {
        this.listener = listener;
    }

    public interface onChoiceDoctorTypeListener {
        void check(int type);
    }
}
