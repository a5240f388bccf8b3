// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// A colour left at COLOR_SKIP means: use the set's colour instead.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {
    public static final int COLOR_SKIP = 0x00112234;

    /**
     * The default of 3 is converted from dp to pixels here, and setShadowWidth clamps its
     * argument. The library stores its default of 3f unconverted and converts a set width without
     * clamping it.
     */
    private float mShadowWidth = Utils.convertDpToPixel(3f);
    private boolean mShowCandleBar = true;
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private int mNeutralColor = COLOR_SKIP;
    private int mIncreasingColor = COLOR_SKIP;
    private int mDecreasingColor = COLOR_SKIP;
    private int mShadowColor = COLOR_SKIP;

    public CandleDataSet(List<CandleEntry> yVals, String label) { super(yVals, label); }

    @Override
    protected void calcMinMaxY(CandleEntry e) {
        mYMin = Math.min(mYMin, Math.min(e.getLow(), e.getHigh()));
        mYMax = Math.max(mYMax, Math.max(e.getLow(), e.getHigh()));
    }

    /** Width in dp, kept within 0.5..12. */
    public void setShadowWidth(float width) { mShadowWidth = Utils.convertDpToPixel(Math.max(0.5f, Math.min(12f, width))); }
    @Override public float getShadowWidth() { return mShadowWidth; }
    @Override public float getBarSpace() { return mBarSpace; }
    @Override public boolean getShowCandleBar() { return mShowCandleBar; }
    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }
    @Override public boolean getShadowColorSameAsCandle() { return mShadowColorSameAsCandle; }
    @Override public int getShadowColor() { return mShadowColor; }
    public void setNeutralColor(int color) { mNeutralColor = color; }
    @Override public int getNeutralColor() { return mNeutralColor; }
    public void setIncreasingColor(int color) { mIncreasingColor = color; }
    @Override public int getIncreasingColor() { return mIncreasingColor; }
    public void setDecreasingColor(int color) { mDecreasingColor = color; }
    @Override public int getDecreasingColor() { return mDecreasingColor; }
    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }
    @Override public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }
    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }
    @Override public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }
}
