// Stand-in for MPAndroidChart 2.x's LineData: the x labels and the line data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    public final List<String> xVals;
    public final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }
}
