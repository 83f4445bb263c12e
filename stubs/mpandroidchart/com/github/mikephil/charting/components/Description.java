// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** A short text drawn in the bottom right corner of the chart; empty text draws nothing. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public Description() {
        setTextSize(8f);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
