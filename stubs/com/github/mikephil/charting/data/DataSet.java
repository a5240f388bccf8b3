// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Keeps the entries (sorted by x), their x and y range, and finds entries by x.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    public enum Rounding { UP, DOWN, CLOSEST }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mValues) calcMinMax(e);
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mValues.isEmpty()) return;
        int from = getEntryIndex(fromX, Float.NaN, Rounding.DOWN);
        int to = getEntryIndex(toX, Float.NaN, Rounding.UP);
        for (int i = from; i <= to; i++) calcMinMaxY(mValues.get(i));
    }

    protected void calcMinMax(T e) {
        if (e == null) return;
        if (e.getX() < mXMin) mXMin = e.getX();
        if (e.getX() > mXMax) mXMax = e.getX();
        calcMinMaxY(e);
    }

    /** The per-entry y hook that both range computations go through. */
    protected void calcMinMaxY(T e) {
        if (e.getY() < mYMin) mYMin = e.getY();
        if (e.getY() > mYMax) mYMax = e.getY();
    }

    @Override public int getEntryCount() { return mValues.size(); }
    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }

    @Override public T getEntryForIndex(int index) { return mValues.get(index); }

    @Override public int getEntryIndex(T e) { return mValues.indexOf(e); }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index < 0 ? null : mValues.get(index);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    /**
     * Index of the entry nearest to xValue; UP and DOWN move to the neighbour on that side when
     * the nearest is on the other one. Among entries sharing that x, the one nearest closestToY
     * (unless NaN).
     */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        int size = mValues.size();
        if (size == 0) return -1;
        int low = 0, high = size;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (mValues.get(mid).getX() < xValue) low = mid + 1; else high = mid;
        }
        int index;
        // On a tie in x distance this stub takes the neighbour with the lower x, unlike
        // MPAndroidChart, which takes the higher one. For example, with entries at x 1 and 3 and
        // xValue 2, this stub gives index 0 and the library gives index 1, before UP or DOWN
        // rounding is applied.
        if (low >= size) index = size - 1;
        else if (low == 0) index = 0;
        else index = xValue - mValues.get(low - 1).getX() <= mValues.get(low).getX() - xValue ? low - 1 : low;

        float x = mValues.get(index).getX();
        if (rounding == Rounding.UP && x < xValue && index < size - 1) index++;
        else if (rounding == Rounding.DOWN && x > xValue && index > 0) index--;

        if (!Float.isNaN(closestToY)) {
            x = mValues.get(index).getX();
            while (index > 0 && mValues.get(index - 1).getX() == x) index--;
            int best = index;
            for (int i = index; i < size && mValues.get(i).getX() == x; i++) {
                if (Math.abs(mValues.get(i).getY() - closestToY) < Math.abs(mValues.get(best).getY() - closestToY)) best = i;
            }
            index = best;
        }
        return index;
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        int index = getEntryIndex(xValue, Float.NaN, Rounding.CLOSEST);
        if (index < 0 || mValues.get(index).getX() != xValue) return entries;
        while (index > 0 && mValues.get(index - 1).getX() == xValue) index--;
        for (int i = index; i < mValues.size() && mValues.get(i).getX() == xValue; i++) entries.add(mValues.get(i));
        return entries;
    }
}
