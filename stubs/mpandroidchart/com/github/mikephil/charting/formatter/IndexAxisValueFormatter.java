// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Axis labels taken from a list: the value i (rounded) is shown as labels[i]. */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final List<String> labels = new ArrayList<>();

    public IndexAxisValueFormatter() {
    }

    public IndexAxisValueFormatter(String[] values) {
        setValues(values);
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) {
            labels.addAll(values);
        }
    }

    public void setValues(String[] values) {
        labels.clear();
        if (values != null) {
            for (String v : values) {
                labels.add(v);
            }
        }
    }

    public String[] getValues() {
        return labels.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= labels.size() || labels.get(index) == null) {
            return "";
        }
        return labels.get(index);
    }
}
