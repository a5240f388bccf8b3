// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    /**
     * Fixed at LINEAR in this stub, unlike the library's LineDataSet, where setMode can change it.
     */
    private final Mode mMode = Mode.LINEAR;
    private boolean mDrawCircles = true;
    private final DashPathEffect mDashPathEffect = null;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    @Override public Mode getMode() { return mMode; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDashedLineEnabled() { return mDashPathEffect != null; }
    @Override public DashPathEffect getDashPathEffect() { return mDashPathEffect; }
}
