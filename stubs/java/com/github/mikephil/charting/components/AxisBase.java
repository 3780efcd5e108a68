// Stand-in for MPAndroidChart 2.x's AxisBase.
package com.github.mikephil.charting.components;

public class AxisBase {
    public float textSize = 10f;
    public boolean enabled = true;
    /** Kept from F; no meaning of it shows in the callers, and it changes no drawing here. */
    public boolean valueF;

    /** Label text size (dp). */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void F(boolean value) {
        valueF = value;
    }

    /** Whether the axis (its labels) is drawn. */
    public void setEnabled(boolean value) {
        enabled = value;
    }
}
