/*
 * Keeps a group of charts moving together: the source chart's gesture callbacks copy its
 * horizontal scale and translation onto every visible target chart, and a long press switches the
 * source into a highlight mode. setSrcChart and addDstChart should be called before gestures
 * arrive, since the callbacks read src and dst. Gesture start stops fling deceleration on the
 * source and visible targets and clears the scrolling flag, and translate sets that flag, so a
 * long press after any drag is ignored. Gesture end reports the scroll position and cleared
 * highlights through the optional listener and turns drag and scale back on for the source.
 */
package cmoney.com.mroptions.chart

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View

import cmoney.com.mroptions.chart.linechart.ColoredByValueLineChartRenderer

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.listener.BarLineChartTouchListener
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.CombinedChartRenderer

/**
 * Sync scale and offset x chart.
 */
class SyncGestureListener(private val listener: OnGestureEventListener? = null) : OnChartGestureListener {

    /**
     * Chart whose gestures are received here and whose touch matrix is copied to the targets.
     */
    private var src: Chart<*>? = null
    /**
     * Charts that follow the source; only those currently visible are updated or have their
     * deceleration stopped.
     */
    private val dst = mutableListOf<Chart<*>>()

    /**
     * Touch x at gesture start and end, compared in onChartGestureEnd to tell the drag direction.
     */
    private var downX = 0f
    private var upX = 0f

    /**
     * isGestureStart is true between gesture start and end, and isChartScrolling turns true on the
     * first translate; together they decide whether a long press may highlight.
     */
    private var isGestureStart: Boolean = false
    private var isChartScrolling: Boolean = false

    override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartGesture) {
        downX = me.x
        src?.let {
            val srcTouchListener = it.onTouchListener as BarLineChartTouchListener
            // Stops any running fling so the charts do not keep drifting while a new gesture
            // begins.
            srcTouchListener.stopDeceleration()

            dst.forEach { chart ->
                if (chart.visibility == View.VISIBLE) {
                    val dstTouchListener = chart.onTouchListener as BarLineChartTouchListener
                    dstTouchListener.stopDeceleration()
                }
            }
        }

        isChartScrolling = false
        isGestureStart = true
    }

    override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartGesture) {
        upX = me.x
        var isNormal = true

        val lowestX = (src as? BarLineChartBase<*>)?.lowestVisibleX
        if (lowestX != null && lowestX <= 0) {
            // A rightward drag while the left edge of the data is in view reports the left end;
            // for example, down at 100 and up at 250 gives -150.
            if (downX - upX < 0 && lastPerformedGesture == ChartGesture.DRAG) {
                listener?.onScrollLeftEnd()
                isNormal = false
            }
        }

        val highestX = (src as? BarLineChartBase<*>)?.highestVisibleX
        val xChartMax = src!!.xChartMax
        // Being within half an x unit of the maximum counts as the right end, for example highest
        // visible 98.6 against xChartMax 99. Unlike the left end, this ignores direction and
        // gesture type, and both ends can be reported together.
        if (highestX != null && highestX > xChartMax - 0.5) {
            listener?.onScrollRightEnd()
            isNormal = false
        }

        // Middle is reported only when neither end matched.
        if (isNormal) {
            listener?.onScrollMiddle()
        }

        // Reports a cancelled highlight when the source has no highlight array or it is empty.
        val isEmptyHighLightValues = src?.highlighted.let {
            it == null || it.isEmpty()
        }
        if (isEmptyHighLightValues) {
            listener?.onCancelHighlight()
        }

        isGestureStart = false
        (src as? BarLineChartBase<*>)?.run {
            isHighlightPerDragEnabled = false
            isScaleXEnabled = true
            isDragXEnabled = true
        }
    }

    override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
        isChartScrolling = true
        syncCharts()
    }

    override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {
        syncCharts()
    }

    override fun onChartSingleTapped(me: MotionEvent) {
        ((src?.renderer as? CombinedChartRenderer)?.subRenderers?.filterIsInstance<ColoredByValueLineChartRenderer>()?.firstOrNull())?.let { render ->
            if (render.isLock && render.isTapInLockedArea(me.x, me.y)) {
                listener?.onTapLockedArea()
            }
        }
    }

    override fun onChartLongPressed(me: MotionEvent) {
        // Highlight mode starts only for a press inside a gesture that has not yet translated the
        // chart.
        if (isGestureStart && !isChartScrolling) {
            src?.let {
                val highLight = it.getHighlightByTouchPoint(me.x, me.y)
                it.highlightValue(highLight, true)
                it.isHighlightPerTapEnabled = true
            }
            dst.forEach {
                it.isHighlightPerTapEnabled = true
            }
            // Until the gesture ends, dragging moves the highlight instead of panning or zooming
            // the source.
            if (src is BarLineChartBase<*>) {
                (src as BarLineChartBase<*>).apply {
                    isHighlightPerDragEnabled = true
                    isScaleXEnabled = false
                    isDragXEnabled = false
                }
            }
        }
    }

    override fun onChartDoubleTapped(me: MotionEvent) {}

    override fun onChartFling(
        me1: MotionEvent,
        me2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ) {
    }

    fun setSrcChart(chart: Chart<*>) {
        src = chart
    }

    fun addDstChart(chart: Chart<*>) {
        dst.add(chart)
    }

    /**
     * Copies the x scale and x translation from the source touch matrix into each visible target,
     * leaving the target's y values as they were. For example, source scaleX 2 and transX -300
     * become the target's values while its scaleY is kept. refresh with invalidate true redraws
     * the target, and nothing happens when the source has no viewport handler.
     */
    private fun syncCharts() {
        src?.let {
            val srcMatrix: Matrix = it.viewPortHandler?.matrixTouch ?: return
            val srcValues = FloatArray(9)
            val dstValues = FloatArray(9)
            srcMatrix.getValues(srcValues)

            dst.forEach { chart ->
                if (chart.visibility == View.VISIBLE) {
                    val dstViewPortHandler = chart.viewPortHandler
                    val dstMatrix: Matrix = dstViewPortHandler.matrixTouch
                    dstMatrix.getValues(dstValues)
                    dstValues[Matrix.MTRANS_X] = srcValues[Matrix.MTRANS_X]
                    dstValues[Matrix.MSCALE_X] = srcValues[Matrix.MSCALE_X]
                    dstMatrix.setValues(dstValues)
                    chart.viewPortHandler.refresh(dstMatrix, chart, true)
                }
            }
        }
    }
}
