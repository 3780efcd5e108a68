// Stand-in for MPAndroidChart 2.x's YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Which y axis a call is about; the callers use the left one only. */
    public enum AxisDependency {
        LEFT
    }

    /** Where the y labels go; the callers use outside the plot only. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public int labelCount = 6;
    public boolean forceLabels;
    public YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    /** NaN: the largest value of the data. */
    public float axisMax = Float.NaN;

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setPosition(YAxisLabelPosition position) {
        labelPosition = position;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }
}
