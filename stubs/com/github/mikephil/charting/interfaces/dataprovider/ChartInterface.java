// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

public interface ChartInterface {
    float getXChartMax();
    float getYChartMin();
    float getYChartMax();
    float getMaxHighlightDistance();
    ChartData getData();
}
