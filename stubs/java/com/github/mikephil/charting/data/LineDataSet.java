// Stand-in for MPAndroidChart 2.x's LineDataSet: the entries of one line, its label and its look (setters under the
// names the callers use, meanings from the callers' comments).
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
    public void w0(float width) {
        lineWidth = width;
    }

    /** Circle radius (dp). */
    public void Q0(float radius) {
        circleRadius = radius;
    }

    /** Line colour. */
    public void L0(int c) {
        color = c;
    }

    /** Circle colour. */
    public void P(int c) {
        circleColor = c;
    }

    /** Highlight colour (kept; see T). */
    public void d0(int c) {
        highlightColor = c;
    }

    /** Whether a touched point is highlighted (the chart takes no touches here, so this is only kept). */
    public void T(boolean enabled) {
        highlightEnabled = enabled;
    }

    /** Value text colour. */
    public void X(int c) {
        valueTextColor = c;
    }

    /** Value text size (dp). */
    public void Y(float size) {
        valueTextSize = size;
    }

    /** Whether circles are drawn at the points. */
    public void T0(boolean draw) {
        drawCircles = draw;
    }

    public void U0(boolean value) {
        valueU0 = value;
    }
}
