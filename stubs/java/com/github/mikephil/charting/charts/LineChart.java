// Stand-in for MPAndroidChart 2.x's LineChart: holds the line data, axes and legend and draws the lines, points, values,
// axis labels and legend in onDraw; animateX(ms) reveals the lines from left to right (setters elsewhere store their values).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Unlike MPAndroidChart, this stub draws no grid lines, description text or highlight, and draws
 * nothing at all when there is no data instead of a no-data message.
 */
public class LineChart extends View {
    private LineData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;
    private int gridBackgroundColor = 0xFFF0F0F0;
    /**
     * The touch, double-tap zoom, scaling and auto-scaling flags are only stored: this stub
     * handles no touches and never rescales, unlike MPAndroidChart, which drags, zooms and
     * highlights.
     */
    private boolean touchEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleEnabled = true;
    private boolean autoScaleMinMaxEnabled;
    /** Kept from setVisibleYRangeMaximum and z0; they change no drawing here. */
    private float visibleYRangeMax = Float.MAX_VALUE;
    private float z0Value;
    /** Part of each line drawn, 0..1. */
    private float phase = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat format = new DecimalFormat("0.#");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData lineData) {
        data = lineData;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMaxEnabled = enabled;
    }

    /** Animate along x: the lines grow from left to right over the given milliseconds. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setVisibleYRangeMaximum(float maxRange, YAxis.AxisDependency axis) {
        visibleYRangeMax = maxRange;
    }

    public void z0(float value, YAxis.AxisDependency axis) {
        z0Value = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float yMin = 0, yMax = 0;
        for (LineDataSet set : data.dataSets) {
            for (Entry e : set.entries) {
                yMin = Math.min(yMin, e.value);
                yMax = Math.max(yMax, e.value);
            }
        }
        if (!Float.isNaN(axisLeft.axisMax)) {
            yMax = axisLeft.axisMax;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        paint.setTextSize(axisLeft.textSize * dp);
        float labelWidth = paint.measureText(format.format(yMax)) + 8 * dp;
        float left = axisLeft.enabled ? labelWidth : 8 * dp;
        float right = getWidth() - (axisRight.enabled ? labelWidth : 8 * dp);
        float top = 8 * dp;
        float legendHeight = legend.textSize * dp * 2;
        float bottom = getHeight() - legendHeight - xAxis.textSize * dp * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        paint.setColor(0xFF666666);
        // The label count is used whether or not it was forced, spaced evenly from yMin to yMax,
        // where MPAndroidChart rounds unforced labels to even steps.
        int count = Math.max(axisLeft.labelCount, 2);
        for (int k = 0; k < count; k++) {
            float v = yMin + (yMax - yMin) * k / (count - 1);
            float y = bottom - (bottom - top) * k / (count - 1);
            paint.setTextAlign(Paint.Align.RIGHT);
            if (axisLeft.enabled) {
                canvas.drawText(format.format(v), left - 4 * dp, y, paint);
            }
            paint.setTextAlign(Paint.Align.LEFT);
            if (axisRight.enabled) {
                canvas.drawText(format.format(v), right + 4 * dp, y, paint);
            }
        }
        int points = data.xVals.size();
        float step = (right - left) / Math.max(points - 1, 1);
        paint.setTextSize(xAxis.textSize * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < points; i += xAxis.labelsToSkip + 1) {
            canvas.drawText(data.xVals.get(i), left + i * step, bottom + xAxis.textSize * dp * 1.4f, paint);
        }
        if (xAxis.drawAxisLine) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        float legendX = 8 * dp;
        float legendY = getHeight() - legendHeight / 2;
        for (LineDataSet set : data.dataSets) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth * dp);
            paint.setColor(set.color);
            path.reset();
            int drawn = 0;
            for (Entry e : set.entries) {
                if (e.xIndex > (points - 1) * phase) {
                    continue;
                }
                float x = left + e.xIndex * step;
                float y = bottom - (e.value - yMin) / (yMax - yMin) * (bottom - top);
                if (drawn++ == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(set.valueTextSize * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.entries) {
                if (e.xIndex > (points - 1) * phase) {
                    continue;
                }
                float x = left + e.xIndex * step;
                float y = bottom - (e.value - yMin) / (yMax - yMin) * (bottom - top);
                if (set.drawCircles) {
                    paint.setColor(set.circleColor);
                    canvas.drawCircle(x, y, set.circleRadius * dp, paint);
                }
                paint.setColor(set.valueTextColor);
                canvas.drawText(format.format(e.value), x, y - set.circleRadius * dp - 2 * dp, paint);
            }
            legendX = drawLegendEntry(canvas, set, legendX, legendY, dp);
        }
    }

    /** Draws the legend form and the label of one data set at x; returns where the next entry starts. */
    private float drawLegendEntry(Canvas canvas, LineDataSet set, float x, float y, float dp) {
        float size = legend.formSize * dp;
        paint.setColor(set.color);
        paint.setStyle(Paint.Style.FILL);
        if (legend.form == Legend.LegendForm.CIRCLE) {
            canvas.drawCircle(x + size / 2, y, size / 2, paint);
        } else if (legend.form == Legend.LegendForm.LINE) {
            paint.setStrokeWidth(Math.max(set.lineWidth * dp, 1));
            canvas.drawLine(x, y, x + size, y, paint);
        } else {
            canvas.drawRect(x, y - size / 2, x + size, y + size / 2, paint);
        }
        paint.setColor(0xFF333333);
        paint.setTextSize(legend.textSize * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        String label = set.label == null ? "" : set.label;
        canvas.drawText(label, x + size + 4 * dp, y + legend.textSize * dp / 3, paint);
        return x + size + 12 * dp + paint.measureText(label);
    }
}
