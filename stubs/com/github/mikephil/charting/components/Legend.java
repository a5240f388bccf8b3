// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Kept as a setting only: the app switches the legend off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
