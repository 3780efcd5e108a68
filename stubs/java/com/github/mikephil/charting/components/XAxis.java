// Stand-in for MPAndroidChart 2.x's XAxis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** Where the x labels go; the callers use the bottom only. */
    public enum XAxisPosition {
        BOTTOM
    }

    public XAxisPosition position = XAxisPosition.BOTTOM;
    public boolean drawAxisLine = true;
    /** Kept from G; no meaning of it shows in the callers, and it changes no drawing here. */
    public boolean valueG;
    public int labelsToSkip;

    public void setPosition(XAxisPosition p) {
        position = p;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public void G(boolean value) {
        valueG = value;
    }

    /** Draws every (n+1)-th label. */
    public void setLabelsToSkip(int n) {
        labelsToSkip = n;
    }
}
