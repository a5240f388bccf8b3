// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Draws each visible line data set as straight (or stepped) segments over its visible entries,
// with the area under it filled when the set asks for it. Dashed sets are drawn on a
// chart-sized bitmap first.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * No circles are drawn at entries in this stub, unlike the library's LineChartRenderer, whose
 * drawExtras draws them for sets with circles enabled; this class inherits the empty drawExtras
 * instead.
 */
public class LineChartRenderer extends LineRadarRenderer {
    protected LineDataProvider mChart;
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Path mGenerateFilledPathBuffer = new Path();
    private float[] mLineBuffer = new float[4];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) return;
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
        c.drawBitmap(mDrawBitmap, 0, 0, null);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Every mode other than STEPPED is drawn as straight segments here, unlike the library,
        // which draws CUBIC_BEZIER and HORIZONTAL_BEZIER sets as curves.
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        boolean stepped = dataSet.getMode() == LineDataSet.Mode.STEPPED;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        Canvas canvas = dataSet.isDashedLineEnabled() ? mBitmapCanvas : c;
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled() && dataSet.getEntryCount() > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        int points = stepped ? 4 : 2;
        if (mLineBuffer.length < points * 2) mLineBuffer = new float[points * 2];
        for (int j = mXBounds.min; j < mXBounds.min + mXBounds.range; j++) {
            Entry e1 = dataSet.getEntryForIndex(j);
            Entry e2 = dataSet.getEntryForIndex(j + 1);
            float[] b = mLineBuffer;
            b[0] = e1.getX();
            b[1] = e1.getY() * phaseY;
            if (stepped) {
                b[2] = e2.getX();
                b[3] = b[1];
                b[4] = b[2];
                b[5] = b[3];
                b[6] = e2.getX();
                b[7] = e2.getY() * phaseY;
            } else {
                b[2] = e2.getX();
                b[3] = e2.getY() * phaseY;
            }
            trans.pointValuesToPixel(b);
            mRenderPaint.setColor(dataSet.getColor(j));
            canvas.drawLines(b, 0, points * 2, mRenderPaint);
        }
    }

    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path filled = mGenerateFilledPathBuffer;
        generateFilledPath(dataSet, bounds.min, bounds.min + bounds.range, filled);
        trans.pathValueToPixel(filled);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) drawFilledPath(c, filled, drawable);
        else drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
    }

    /** The area between the line and zero, or the axis bottom (top) when all data is above (below) it. */
    private void generateFilledPath(ILineDataSet dataSet, int start, int end, Path out) {
        // The fill line is fixed here, unlike the library, which asks the set's fill formatter
        // (getFillFormatter().getFillLinePosition), so a custom fill formatter has no effect in
        // this stub.
        float fillY = dataSet.getYMax() > 0 && dataSet.getYMin() < 0 ? 0f
                : dataSet.getYMin() >= 0 ? mChart.getYChartMin() : mChart.getYChartMax();
        float phaseY = mAnimator.getPhaseY();
        boolean stepped = dataSet.getMode() == LineDataSet.Mode.STEPPED;
        out.reset();
        Entry first = dataSet.getEntryForIndex(start);
        out.moveTo(first.getX(), fillY);
        out.lineTo(first.getX(), first.getY() * phaseY);
        Entry previous = first;
        for (int i = start + 1; i <= end; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (stepped) out.lineTo(e.getX(), previous.getY() * phaseY);
            out.lineTo(e.getX(), e.getY() * phaseY);
            previous = e;
        }
        out.lineTo(previous.getX(), fillY);
        out.close();
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
