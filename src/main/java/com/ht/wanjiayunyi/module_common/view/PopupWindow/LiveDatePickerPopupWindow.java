/*
 * Opens a bottom sheet with a wheel picker listing the date texts of the given items, and returns
 * the chosen index through CallBackListener when Confirm is tapped. The constructor shows the
 * window right away, dims the host Activity to half opacity and restores full opacity on dismiss,
 * so the Context passed in must be an Activity. The picker value starts at the item flagged as
 * current and is tracked in isCheck as the wheel moves. Cancel and Confirm both dismiss the
 * window, but only Confirm reports the index.
 */
package com.ht.wanjiayunyi.module_common.view.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ht.wanjiayunyi.module_common.R;
import com.ht.wanjiayunyi.module_common.bean.LiveListPickData;

import java.lang.reflect.Field;
import java.util.List;

public class LiveDatePickerPopupWindow extends PopupWindow {

    private Context context;
    private View popView;
    private TextView tvCancel, tvConfirm;
    private List<LiveListPickData> datalist;
    private NumberPickerView pickerView;
    private boolean isScoll;//是否允许循环滚动
    /**
     * The picker index reported on confirm. It starts at the current item and otherwise stays 0,
     * the first entry.
     */
    private int isCheck=0;


    public LiveDatePickerPopupWindow(Context context, List<LiveListPickData> datalist,boolean isScoll) {

        this.context = context;
        this.datalist = datalist;
        this.isScoll=isScoll;
        // Sized here, before initViews fills it, with one display string per list entry.
        datetext=new String[datalist.size()];
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.popupwindow_list_date_picker, null);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // The window is shown immediately from the constructor, so callers do not call a show
        // method; the listener can still be set afterwards because it is read only when Confirm is
        // tapped.
        setContentView(popView);

        // 设置动画
        setAnimationStyle(R.style.AnimBottom);

        // 设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);

        // 设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());

        // 显示在屏幕底部
        showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        // 添加弹出窗口关闭事件
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming whenever the window closes, whether by Cancel, Confirm or
                // an outside touch.
                setAlpha(1.0f, (Activity) context);
            }
        });

        // 设置背景半透明
        setAlpha(0.5f, (Activity) context);

        initViews();
        initListeners();

    }
    private String[] datetext;
    private void initViews() {
        tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        pickerView = (NumberPickerView) popView.findViewById(R.id.picker);

        // Whether the wheel wraps from the last entry back to the first is taken from the
        // constructor flag.
        pickerView.setWrapSelectorWheel(isScoll);
        for(int i=0;i<datalist.size();i++){
            datetext[i]=datalist.get(i).getDatetext();
            // If several entries are flagged current, the last one wins. For example, flags
            // [0,1,1] start the wheel at index 2.
            if(datalist.get(i).getIscurrent()==1){
                isCheck=i;
            }
        }
        pickerView.refreshByNewDisplayedValues(datetext);
        // The picker value is used as an index into datalist, so the selected position matches the
        // list order passed in.
        pickerView.setValue(isCheck);
    }

    private void initListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires setOnCallBackListener to have been called; the index comes from the
                // wheel, or is the starting value if the wheel was never moved.
                listener.onConfirm(isCheck);
                dismiss();
            }
        });

        pickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Keeps isCheck in step with the wheel, so Confirm reports the entry currently
                // shown.
                isCheck=newVal;
            }
        });
    }

    private CallBackListener listener;

    public void setOnCallBackListener (CallBackListener listener){
        this.listener=listener;
    }

    private void hideDay(DatePicker mDatePicker) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                //5.0以上版本才有此id
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = mDatePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                //5.0以下版本通过反射获取日期控件
                Field[] fields = mDatePicker.getClass().getDeclaredFields();
                for (Field f : fields) {
                    if ("mDaySpinner".equals(f.getName()) || "mDayPicker".equals(f.getName())) {
                        f.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = f.get(mDatePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public interface CallBackListener {
        public void onConfirm(int position);
    }

    /**
     * 设置窗体背景透明度
     *
     * @param bgAlpha
     * @param mActivity
     */
    public void setAlpha(float bgAlpha, Activity mActivity) {
        // Changes the alpha of the whole Activity window, not of the popup. A value of 0.5 dims
        // the screen behind the sheet.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

}
