// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Equality is identity, which the data sets' index look-ups rely on.
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    private float x = 0f;

    public Entry() { }
    public Entry(float x, float y) { super(y); this.x = x; }
    public Entry(float x, float y, Object data) { super(y, data); this.x = x; }

    public float getX() { return x; }

    @Override
    public String toString() { return "Entry, x: " + x + " y: " + getY(); }
}
