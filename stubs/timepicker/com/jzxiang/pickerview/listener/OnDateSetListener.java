// Stand-in for the TimePickerDialog library (com.jzxiang.pickerview), written from the app's calls.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/** Receives the chosen time when the picker's confirm button is pressed. */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
