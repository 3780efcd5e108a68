// Stand-in for MagicIndicator's TriangularPagerIndicator: a line along the bottom with a triangle under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class TriangularPagerIndicator extends View implements IPagerIndicator {
    private int triangleHeight;
    private int triangleWidth;
    private int lineColor;
    private View selectedTitle;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangularPagerIndicator(Context context) {
        super(context);
    }

    public int getTriangleHeight() {
        return triangleHeight;
    }

    public void setTriangleHeight(int height) {
        triangleHeight = height;
    }

    public int getTriangleWidth() {
        return triangleWidth;
    }

    public void setTriangleWidth(int width) {
        triangleWidth = width;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    @Override
    public void onPageSelected(View title) {
        selectedTitle = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getHeight();
        // The line is one dp high with no setter, unlike the library's indicator, which has
        // setLineHeight.
        int lineHeight = Math.max(1, (int) getResources().getDisplayMetrics().density);
        paint.setColor(lineColor);
        canvas.drawRect(0, bottom - lineHeight, getWidth(), bottom, paint);
        if (selectedTitle != null) {
            // The triangle jumps to the selected title's centre; the library's indicator slides it
            // along as the page scrolls.
            float center = (selectedTitle.getLeft() + selectedTitle.getRight()) / 2f;
            path.reset();
            path.moveTo(center - triangleWidth / 2f, bottom - lineHeight);
            path.lineTo(center, bottom - lineHeight - triangleHeight);
            path.lineTo(center + triangleWidth / 2f, bottom - lineHeight);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
