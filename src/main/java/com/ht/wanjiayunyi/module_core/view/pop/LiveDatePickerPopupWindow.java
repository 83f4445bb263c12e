/*
 * Bottom popup with a wheel picker that lists each LiveListPickData entry's display text and
 * reports the chosen index on confirm. Constructing it shows it at once at the bottom of the
 * screen and dims the host Activity's window to half opacity; dismissing restores full opacity.
 * The wheel starts on the last entry flagged current, or index 0 if none is, and wheel changes
 * update isCheck. Confirm passes that index to the CallBackListener, then closes. hideDay can hide
 * a DatePicker's day column, either through a system view id or, on older platforms, through
 * reflection.
 */
package com.ht.wanjiayunyi.module_core.view.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ht.wanjiayunyi.module_core.R;
import com.ht.wanjiayunyi.module_core.bean.LiveListPickData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.List;

public class LiveDatePickerPopupWindow extends PopupWindow {
  private CallBackListener listener;
  private View popView;
  private Context context;
  private TextView tvConfirm, tvCancel;
  private List<LiveListPickData> dataList;
  /**
   * Parallel to dataList by index and sized to it once in the constructor.
   */
  private String datetext[];
  /**
   * Index into dataList of the selected entry; it starts at 0 and follows the wheel.
   */
  private int isCheck = 0;
  private boolean isScoll;
  private NumberPickerView pickerView;

  public interface CallBackListener {
    void onConfirm(int isCheck);
  }

  /**
   * context must be an Activity, since it is cast for dimming. The popup is shown before its views
   * are bound and listeners wired. isScoll decides whether the wheel wraps around.
   */
  public LiveDatePickerPopupWindow(Context context, List<LiveListPickData> list, boolean isScoll) {
    this.context = context;
    this.dataList = list;
    this.isScoll = isScoll;
    datetext = new String[dataList.size()];
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    popView = inflater.inflate(R.layout.popupwindow_list_date_picker, null);
    this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    this.setContentView(popView);
    this.setAnimationStyle(R.style.AnimBottom);
    this.setFocusable(true);
    this.setOutsideTouchable(true);
    // On older Android versions a PopupWindow only closes on an outside touch or back press when
    // it has a background drawable.
    this.setBackgroundDrawable(new BitmapDrawable());
    this.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
    // Dimming is undone on every kind of dismissal, whether by cancel, confirm or an outside
    // touch.
    this.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        setAlpha(1f, (Activity) context);
      }
    });
    setAlpha(0.5f, (Activity) context);
    initViews();
    initListeners();
  }

  private void initViews() {
    tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);
    tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
    pickerView = popView.findViewById(R.id.picker);
    pickerView.setWrapSelectorWheel(isScoll);
    // If several entries have iscurrent 1, the last one wins. Example: flags [0, 1, 1] give
    // isCheck 2.
    for (int i = 0; i < dataList.size(); i++) {
      datetext[i] = dataList.get(i).getDatetext();
      if (dataList.get(i).getIscurrent() == 1) {
        isCheck = i;
      }
    }
    pickerView.refreshByNewDisplayedValues(datetext);
    // The new values are set before the value, so the initial index falls inside the refreshed
    // range.
    pickerView.setValue(isCheck);

  }

  private void initListeners() {
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reports the index last stored by the wheel listener. setOnCallBackListener must be
        // called before confirm is tapped.
        listener.onConfirm(isCheck);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    pickerView.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
      @Override
      public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Stores the wheel's value as the index, so confirm reads the latest position.
        isCheck = newVal;
      }
    });
  }

  public void setOnCallBackListener(CallBackListener listener) {
    this.listener = listener;
  }

  /**
   * 隐藏datepicker的日期
   */
  private void hideDay(DatePicker mDatePicker) {
    // Any exception from the lookup or reflection is printed, and the DatePicker is left as it
    // was.
    try {
      if (Build.VERSION.SDK_INT >= 21) {   //5.0以上处理
        int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
        // getIdentifier returns 0 when no such id exists, so the lookup is skipped then.
        if (daySpinnerId != 0) {
          View daySpinner = mDatePicker.findViewById(daySpinnerId);
          if (daySpinner != null) {
            daySpinner.setVisibility(View.GONE);
          }
        }
      } else {        //5.0以下
        // Below API 21, the day column is reached through whichever private field, mDaySpinner or
        // mDayPicker, the DatePicker class declares.
        Field[] datePickerfFields = mDatePicker.getClass().getDeclaredFields();
        for (Field datePickerField : datePickerfFields) {
          if ("mDaySpinner".equals(datePickerField.getName())
                  || ("mDayPicker".equals(datePickerField.getName()))) {
            datePickerField.setAccessible(true);
            Object dayPicker = new Object();
            try {
              dayPicker = datePickerField.get(mDatePicker);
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

  /**
   * 设置添加屏幕的背景透明度
   *
   * @param bgAlpha            屏幕透明度0.0-1.0   1表示完全不透明
   * @param mActivity
   */
  public void setAlpha(float bgAlpha, Activity mActivity) {
    // The attributes are modified and then passed back through setAttributes, which applies the
    // change. 0.5 dims the window and 1 restores it.
    WindowManager.LayoutParams lp = mActivity.getWindow()
            .getAttributes();
    lp.alpha = bgAlpha;
    mActivity.getWindow().setAttributes(lp);
  }
}
