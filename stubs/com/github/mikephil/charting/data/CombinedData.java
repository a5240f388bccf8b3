// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Line, bar and candle data in one chart. Highlight.getDataIndex() indexes getAllData(), which
// lists the present data in the order line, bar, candle.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() { super(); }

    public void setData(LineData data) { mLineData = data; notifyDataChanged(); }
    public void setData(BarData data) { mBarData = data; notifyDataChanged(); }
    public void setData(CandleData data) { mCandleData = data; notifyDataChanged(); }

    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public CandleData getCandleData() { return mCandleData; }

    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        if (mCandleData != null) all.add(mCandleData);
        return all;
    }

    public BarLineScatterCandleBubbleData getDataByIndex(int index) { return getAllData().get(index); }

    /** The data sets become the union of the sub-data's sets. */
    @Override
    protected void calcMinMax() {
        // A new list replaces the data sets on each recalculation, so a list got earlier from
        // getDataSets() no longer follows the data. The library clears and refills the list it
        // already holds.
        mDataSets = new ArrayList<>();
        resetMinMax();
        for (BarLineScatterCandleBubbleData data : getAllData()) {
            data.calcMinMax();
            for (Object set : data.getDataSets()) {
                mDataSets.add((IBarLineScatterCandleBubbleDataSet<? extends Entry>) set);
                calcMinMax((IBarLineScatterCandleBubbleDataSet<? extends Entry>) set);
            }
        }
    }

    @Override
    public IDataSet getDataSetByHighlight(Highlight h) {
        if (h.getDataIndex() >= getAllData().size()) return null;
        return getDataByIndex(h.getDataIndex()).getDataSetByIndex(h.getDataSetIndex());
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        IDataSet set = getDataSetByHighlight(h);
        if (set == null) return null;
        for (Object o : set.getEntriesForXValue(h.getX())) {
            Entry e = (Entry) o;
            if (Float.isNaN(h.getY()) || e.getY() == h.getY()) return e;
        }
        return null;
    }
}
