// Stand-in for the TimePickerDialog library (com.jzxiang.pickerview), written from the app's calls.
package com.jzxiang.pickerview.data;

/** Which wheels the picker shows. */
public enum Type {
    /** Year, month, day, hour and minute. */
    ALL,
    YEAR_MONTH_DAY,
    YEAR_MONTH,
    MONTH_DAY_HOUR_MIN,
    HOURS_MINS,
    YEAR
}
