// Stand-in for MPAndroidChart 2.x's LineDataSet: the entries of one line, its label and its look (setters under
// MPAndroidChart's names; U0 under the name its callers use, as no meaning of it shows).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public int color = Color.rgb(64, 89, 128);
    public int circleColor = Color.rgb(64, 89, 128);
    public int highlightColor = Color.rgb(255, 187, 115);
    public boolean highlightEnabled = true;
    public int valueTextColor = Color.BLACK;
    public float valueTextSize = 10f;
    public boolean drawCircles = true;
    /** Kept from U0; no meaning of it shows in the callers, and it changes no drawing here. */
    public boolean valueU0;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Line width (dp). */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Circle radius (dp). */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    /** Line colour. */
    public void setColor(int c) {
        color = c;
    }

    /** Circle colour. */
    public void setCircleColor(int c) {
        circleColor = c;
    }

    /** Highlight colour (kept; see setHighlightEnabled). */
    public void setHighLightColor(int c) {
        highlightColor = c;
    }

    /** Whether a touched point is highlighted (the chart takes no touches here, so this is only kept). */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Value text colour. */
    public void setValueTextColor(int c) {
        valueTextColor = c;
    }

    /** Value text size (dp). */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** Whether circles are drawn at the points. */
    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void U0(boolean value) {
        valueU0 = value;
    }
}
