// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Turns an axis or entry value into the text drawn for it. */
public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.#");

    public String getFormattedValue(float value) {
        return format.format(value);
    }

    /** Label for a value on an axis; by default the same as getFormattedValue. */
    public String getAxisLabel(float value) {
        return getFormattedValue(value);
    }
}
