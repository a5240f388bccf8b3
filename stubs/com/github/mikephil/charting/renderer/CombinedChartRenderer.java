// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Runs one sub-renderer per kind of data in a combined chart, in list order, and gives each
// only the highlights of its own data.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds sub-renderers only for bar, line and candle data, in the chart's draw order. Each one
 * gets the highlights whose data index matches its own data, plus those with index -1. The library
 * also renders scatter and bubble data; here an order entry for any other kind adds no renderer,
 * so that data is never drawn.
 */
public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected CombinedChart mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        createRenderers();
    }

    /** A default renderer for each kind of data the chart holds, in the chart's draw order. */
    public void createRenderers() {
        mRenderers.clear();
        for (CombinedChart.DrawOrder order : mChart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (mChart.getBarData() != null) mRenderers.add(new BarChartRenderer(mChart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    if (mChart.getLineData() != null) mRenderers.add(new LineChartRenderer(mChart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    if (mChart.getCandleData() != null) mRenderers.add(new CandleStickChartRenderer(mChart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }

    public List<DataRenderer> getSubRenderers() { return mRenderers; }

    @Override
    public void initBuffers() {
        for (DataRenderer r : mRenderers) r.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : mRenderers) r.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers) r.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer r : mRenderers) r.drawExtras(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData combined = mChart.getCombinedData();
        for (DataRenderer r : mRenderers) {
            ChartData data = null;
            if (r instanceof BarChartRenderer) data = ((BarChartRenderer) r).mChart.getBarData();
            else if (r instanceof LineChartRenderer) data = ((LineChartRenderer) r).mChart.getLineData();
            else if (r instanceof CandleStickChartRenderer) data = ((CandleStickChartRenderer) r).mChart.getCandleData();
            int dataIndex = data == null || combined == null ? -1 : combined.getAllData().indexOf(data);
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1) own.add(h);
            }
            r.drawHighlighted(c, own.toArray(new Highlight[0]));
        }
    }
}
