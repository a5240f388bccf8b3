// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Kept as a setting only: the app switches the description off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
