// Stand-in for the chart library (com.github.mikephil.charting), written for this app.
// Touch handling of bar/line/candle charts: a move past the trigger distance drags the view (or
// moves the highlight when the chart can't pan), two fingers zoom x, a fling keeps moving with
// friction (computeScroll), taps highlight when enabled. It works on the chart's touch matrix
// itself and ends every event with ViewPortHandler.refresh.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<? extends
        BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>> {
    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ZOOM = 2, MODE_AFTER_ZOOM = 3;
    /**
     * Fixed at 0.9 in this stub, whereas the library takes the chart's drag deceleration friction
     * coefficient, whose default is 0.9.
     */
    private static final float FRICTION = 0.9f;

    private Matrix mMatrix;
    private final Matrix mSavedMatrix = new Matrix();
    private final MPPointF mTouchStart = new MPPointF();
    private final MPPointF mZoomCenter = new MPPointF();
    private float mSavedXDist = 1f;
    private final float mDragTriggerDist;
    private int mTouchMode = MODE_NONE;
    private VelocityTracker mVelocityTracker;
    private long mDecelerationLastTime;
    private final MPPointF mDecelerationPoint = new MPPointF();
    private final MPPointF mDecelerationVelocity = new MPPointF();

    public BarLineChartTouchListener(BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends
            IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart);
        mMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        if (mTouchMode == MODE_NONE) mGestureDetector.onTouchEvent(event);
        if (!mChart.isDragEnabled() && !mChart.isScaleXEnabled() && !mChart.isScaleYEnabled()) return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartGesture.NONE;
                startAction(event);
                stopDeceleration();
                saveTouchStart(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // This stub only ever zooms x, and only when x scaling is enabled, measuring the
                // gap between the fingers across x alone; the library also starts y or pinch zoom,
                // depending on the chart's settings and on whether the fingers are further apart
                // in x or in y, and measures the full distance between them.
                if (event.getPointerCount() >= 2 && mChart.isScaleXEnabled()) {
                    mChart.disableScroll();
                    saveTouchStart(event);
                    mSavedXDist = Math.abs(event.getX(0) - event.getX(1));
                    if (mSavedXDist > 10f) {
                        mTouchMode = MODE_ZOOM;
                        mZoomCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                        mZoomCenter.y = (event.getY(0) + event.getY(1)) / 2f;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == MODE_DRAG) {
                    mChart.disableScroll();
                    performDrag(event, mChart.isDragXEnabled() ? event.getX() - mTouchStart.x : 0f,
                            mChart.isDragYEnabled() ? event.getY() - mTouchStart.y : 0f);
                } else if (mTouchMode == MODE_ZOOM) {
                    mChart.disableScroll();
                    performZoom(event);
                } else if (mTouchMode == MODE_NONE
                        && Math.hypot(event.getX() - mTouchStart.x, event.getY() - mTouchStart.y) > mDragTriggerDist) {
                    float dx = Math.abs(event.getX() - mTouchStart.x);
                    float dy = Math.abs(event.getY() - mTouchStart.y);
                    boolean canPan = !mChart.isFullyZoomedOut() || !mChart.hasNoDragOffset();
                    if (mChart.isDragEnabled() && canPan && (dx >= dy ? mChart.isDragXEnabled() : mChart.isDragYEnabled())) {
                        mLastGesture = ChartGesture.DRAG;
                        mTouchMode = MODE_DRAG;
                    } else if (mChart.isHighlightPerDragEnabled()) {
                        mLastGesture = ChartGesture.DRAG;
                        Highlight h = mChart.getHighlightByTouchPoint(event.getX(), event.getY());
                        if (h != null && !h.equalTo(mLastHighlighted)) {
                            mLastHighlighted = h;
                            mChart.highlightValue(h, true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                ViewConfiguration config = ViewConfiguration.get(mChart.getContext());
                mVelocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
                float vx = mVelocityTracker.getXVelocity(), vy = mVelocityTracker.getYVelocity();
                int minFling = config.getScaledMinimumFlingVelocity();
                if (mTouchMode == MODE_DRAG && mChart.isDragDecelerationEnabled()
                        && (Math.abs(vx) > minFling || Math.abs(vy) > minFling)) {
                    mDecelerationLastTime = AnimationUtils.currentAnimationTimeMillis();
                    mDecelerationPoint.x = event.getX();
                    mDecelerationPoint.y = event.getY();
                    mDecelerationVelocity.x = vx;
                    mDecelerationVelocity.y = vy;
                    mChart.postInvalidateOnAnimation();
                }
                if (mTouchMode == MODE_ZOOM || mTouchMode == MODE_AFTER_ZOOM) {
                    mChart.calculateOffsets();
                    mChart.postInvalidate();
                }
                mTouchMode = MODE_NONE;
                mChart.enableScroll();
                recycleVelocityTracker();
                endAction(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = MODE_AFTER_ZOOM;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = MODE_NONE;
                recycleVelocityTracker();
                endAction(event);
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void saveTouchStart(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mTouchStart.x = event.getX();
        mTouchStart.y = event.getY();
    }

    /**
     * The offset is applied to the matrix as given here, unlike the library, which negates the
     * drag distance when the axis being dragged is inverted.
     */
    private void performDrag(MotionEvent event, float dX, float dY) {
        mLastGesture = ChartGesture.DRAG;
        mMatrix.set(mSavedMatrix);
        mMatrix.postTranslate(dX, dY);
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartTranslate(event, dX, dY);
    }

    private void performZoom(MotionEvent event) {
        if (event.getPointerCount() < 2 || !mChart.isScaleXEnabled()) return;
        ViewPortHandler h = mChart.getViewPortHandler();
        float scale = Math.abs(event.getX(0) - event.getX(1)) / mSavedXDist;
        if (scale < 1f ? !h.canZoomOutMoreX() : !h.canZoomInMoreX()) return;
        mLastGesture = ChartGesture.X_ZOOM;
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scale, 1f, mZoomCenter.x - h.offsetLeft(), mZoomCenter.y - h.contentBottom());
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartScale(event, scale, 1f);
    }

    public void stopDeceleration() {
        mDecelerationVelocity.x = 0f;
        mDecelerationVelocity.y = 0f;
    }

    /** One step of a fling: moves on with the velocity, which friction slows until it stops. */
    public void computeScroll() {
        if (mDecelerationVelocity.x == 0f && mDecelerationVelocity.y == 0f) return;
        long now = AnimationUtils.currentAnimationTimeMillis();
        mDecelerationVelocity.x *= FRICTION;
        mDecelerationVelocity.y *= FRICTION;
        float dt = (now - mDecelerationLastTime) / 1000f;
        mDecelerationPoint.x += mDecelerationVelocity.x * dt;
        mDecelerationPoint.y += mDecelerationVelocity.y * dt;
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, mDecelerationPoint.x, mDecelerationPoint.y, 0);
        performDrag(event, mChart.isDragXEnabled() ? mDecelerationPoint.x - mTouchStart.x : 0f,
                mChart.isDragYEnabled() ? mDecelerationPoint.y - mTouchStart.y : 0f);
        event.recycle();
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, false);
        mDecelerationLastTime = now;
        if (Math.abs(mDecelerationVelocity.x) >= 0.01 || Math.abs(mDecelerationVelocity.y) >= 0.01) {
            mChart.postInvalidateOnAnimation();
        } else {
            mChart.calculateOffsets();
            mChart.postInvalidate();
            stopDeceleration();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (!mChart.isHighlightPerTapEnabled()) return false;
        performHighlight(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null && mChart.getData().getEntryCount() > 0) {
            ViewPortHandler h = mChart.getViewPortHandler();
            mMatrix.postScale(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f,
                    e.getX() - h.offsetLeft(), e.getY() - h.contentBottom());
            mMatrix = h.refresh(mMatrix, mChart, true);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
