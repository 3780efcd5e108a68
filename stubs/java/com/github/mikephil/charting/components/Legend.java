// Stand-in for MPAndroidChart 2.x's Legend.
package com.github.mikephil.charting.components;

public class Legend {
    /** Shape drawn before each data set's label. */
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public float textSize = 10f;
    public float formSize = 8f;
    public LegendForm form = LegendForm.SQUARE;

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setForm(LegendForm f) {
        form = f;
    }
}
