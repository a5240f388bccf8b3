// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// The app never animates: both phases stay at 1 unless set.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }
    public float getPhaseY() { return mPhaseY; }
}
