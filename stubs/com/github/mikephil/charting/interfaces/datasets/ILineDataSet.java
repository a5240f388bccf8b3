// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends ILineRadarDataSet<Entry> {
    LineDataSet.Mode getMode();
    boolean isDashedLineEnabled();
    DashPathEffect getDashPathEffect();
}
