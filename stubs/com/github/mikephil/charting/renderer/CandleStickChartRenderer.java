// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Draws each visible candle: the shadow from high to low, and the body from open to close in
// the set's increasing, decreasing or neutral colour and style.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * For each entry in the set's visible range, draws one shadow line over the whole high to low span
 * and then the body on top of it. The library splits the shadow at the body's ends, so a
 * stroke-style (hollow) body stays empty. With the candle bar turned off, the library also draws
 * open and close ticks beside the shadow, while here only the shadow line is drawn. Value text is
 * not drawn either, unlike the library.
 */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;
    private final float[] mShadowBuffer = new float[4];
    private final float[] mBodyBuffer = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (ICandleDataSet set : candleData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    private static int pick(int color, int fallback) {
        return color == CandleDataSet.COLOR_SKIP ? fallback : color;
    }

    protected void drawDataSet(Canvas c, ICandleDataSet set) {
        if (set.getEntryCount() == 0) return;
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        float barSpace = set.getBarSpace();
        mXBounds.set(mChart, set);
        mRenderPaint.setStrokeWidth(set.getShadowWidth());
        for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {
            CandleEntry e = set.getEntryForIndex(j);
            if (e == null) continue;
            float x = e.getX(), open = e.getOpen(), close = e.getClose();
            int candleColor = open > close ? pick(set.getDecreasingColor(), set.getColor(j))
                    : open < close ? pick(set.getIncreasingColor(), set.getColor(j))
                    : pick(set.getNeutralColor(), set.getColor(j));

            mShadowBuffer[0] = x;
            mShadowBuffer[1] = e.getHigh() * phaseY;
            mShadowBuffer[2] = x;
            mShadowBuffer[3] = e.getLow() * phaseY;
            trans.pointValuesToPixel(mShadowBuffer);
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? candleColor : pick(set.getShadowColor(), set.getColor(j)));
            mRenderPaint.setStyle(Paint.Style.STROKE);
            c.drawLines(mShadowBuffer, mRenderPaint);
            if (!set.getShowCandleBar()) continue;

            mBodyBuffer[0] = x - 0.5f + barSpace;
            mBodyBuffer[1] = close * phaseY;
            mBodyBuffer[2] = x + 0.5f - barSpace;
            mBodyBuffer[3] = open * phaseY;
            trans.pointValuesToPixel(mBodyBuffer);
            mRenderPaint.setColor(candleColor);
            if (open == close) {
                c.drawLine(mBodyBuffer[0], mBodyBuffer[3], mBodyBuffer[2], mBodyBuffer[3], mRenderPaint);
                continue;
            }
            mRenderPaint.setStyle(open > close ? set.getDecreasingPaintStyle() : set.getIncreasingPaintStyle());
            c.drawRect(mBodyBuffer[0], Math.min(mBodyBuffer[1], mBodyBuffer[3]),
                    mBodyBuffer[2], Math.max(mBodyBuffer[1], mBodyBuffer[3]), mRenderPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        if (candleData == null) return;
        for (Highlight high : indices) {
            ICandleDataSet set = candleData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            CandleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            float y = (e.getLow() + e.getHigh()) / 2f * mAnimator.getPhaseY();
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), y);
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
