// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

/** The row of data set labels under the chart, each with an optional colour mark. */
public class Legend extends ComponentBase {

    /** The mark drawn before each label; NONE draws the label only. */
    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendForm form = LegendForm.SQUARE;
    private float formSizeDp = 8f;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form == null ? LegendForm.SQUARE : form;
    }

    public float getFormSize() {
        return formSizeDp;
    }

    public void setFormSize(float sizeDp) {
        this.formSizeDp = sizeDp;
    }
}
