// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Finds the highlight for a touch point: for each highlightable data set (in combined data,
// for each of its data) the entry nearest the touched x, then the one nearest the touch in
// pixels, within the chart's maximum highlight distance.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> {
    protected final T mChart;

    public ChartHighlighter(T chart) { mChart = chart; }

    public Highlight getHighlight(float x, float y) {
        MPPointD value = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        ChartData data = mChart.getData();
        if (data == null) return null;
        Highlight best = null;
        if (data instanceof CombinedData) {
            List<? extends ChartData> all = ((CombinedData) data).getAllData();
            for (int i = 0; i < all.size(); i++) best = closest(all.get(i), i, (float) value.x, x, y, best);
        } else {
            best = closest(data, -1, (float) value.x, x, y, null);
        }
        return best != null && distance(best, x, y) <= mChart.getMaxHighlightDistance() ? best : null;
    }

    private Highlight closest(ChartData data, int dataIndex, float xValue, float x, float y, Highlight best) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(xValue, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e == null) continue;
            MPPointD px = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            Highlight h = new Highlight(e.getX(), e.getY(), (float) px.x, (float) px.y, i, set.getAxisDependency());
            h.setDataIndex(dataIndex);
            if (best == null || distance(h, x, y) < distance(best, x, y)) best = h;
        }
        return best;
    }

    private static float distance(Highlight h, float x, float y) {
        return (float) Math.hypot(x - h.getXPx(), y - h.getYPx());
    }
}
