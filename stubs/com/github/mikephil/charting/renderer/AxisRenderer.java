// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Computes an axis' label values for its range and holds the axis paints.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setAlpha(90);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() { return mAxisLabelPaint; }

    /** Label values for min..max, or for the visible y range when the chart is zoomed in y. */
    public void computeAxis(float min, float max, boolean inverted) {
        if (mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOutY()) {
            MPPointD top = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop());
            MPPointD bottom = mTrans.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
            min = (float) (inverted ? top.y : bottom.y);
            max = (float) (inverted ? bottom.y : top.y);
        }
        computeAxisValues(min, max);
    }

    /**
     * Fills mEntries: with forced labels, the label count spread evenly over min..max; otherwise
     * the multiples of a round step (about range / label count) within min..max.
     */
    protected void computeAxisValues(float min, float max) {
        int count = mAxis.getLabelCount();
        double range = Math.abs((double) max - min);
        double step = mAxis.isForceLabelsEnabled() ? range / (count - 1) : Utils.niceStep(range / count);
        if (count == 0 || !(range > 0) || Double.isInfinite(range) || !(step > 0)) {
            mAxis.mEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        if (mAxis.isForceLabelsEnabled()) {
            mAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) mAxis.mEntries[i] = (float) (min + step * i);
        } else {
            double first = Math.ceil(min / step) * step;
            int n = 0;
            for (double v = first; v <= max + step * 1e-6; v += step) n++;
            mAxis.mEntries = new float[n];
            for (int i = 0; i < n; i++) {
                double v = first + step * i;
                mAxis.mEntries[i] = v == 0 ? 0f : (float) v;
            }
        }
        mAxis.mEntryCount = mAxis.mEntries.length;
        mAxis.mDecimals = Utils.getDecimals(step);
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);
}
