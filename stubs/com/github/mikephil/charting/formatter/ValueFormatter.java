// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) { return String.valueOf(value); }

    /** The text of an axis label; by default the formatted value. */
    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }
}
