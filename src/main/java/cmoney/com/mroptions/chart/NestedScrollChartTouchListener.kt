/*
 * Extends MPAndroidChart's bar and line touch listener so a chart inside a scrolling parent can
 * share gestures with it. On ACTION_DOWN it records the position and time. On a move, a mostly
 * vertical gesture is left to the parent unless a drag is already under way; otherwise the
 * listener stops the parent from intercepting and, when x dragging is off but highlight-per-drag
 * is on, moves the highlight under the finger. On ACTION_UP a short, small movement counts as a
 * click, and both up and cancel let the parent intercept again.
 */
package cmoney.com.mroptions.chart

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.View

import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.listener.BarLineChartTouchListener

import java.util.Date

import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class NestedScrollChartTouchListener(
    barLineChartBase: BarLineChartBase<*>,
    matrix: Matrix,
    dragTriggerDistance: Float
) : BarLineChartTouchListener(barLineChartBase, matrix, dragTriggerDistance) {

    /**
     * Click thresholds, in pixels and milliseconds. Down at (100,100) and up at (105,103) within
     * 300 ms counts as a click; up at (112,100) does not.
     */
    private val maxClickRange = 10f
    private val maxClickTime = 500

    private var downX: Float = 0f
    private var downY: Float = 0f

    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    /**
     * Wall-clock milliseconds from Date, compared on ACTION_UP against maxClickTime.
     */
    private var touchDownTime: Long = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                touchDownTime = Date().time
            }

            MotionEvent.ACTION_MOVE -> {
                offsetX = event.x - downX
                offsetY = event.y - downY
                // For example, an offset of (3, 20) is mostly vertical, and returning false here
                // skips super.onTouch so the parent can scroll. A drag already marked as DRAG
                // keeps the touch stream, so a drag that drifts vertically is not lost.
                if (abs(offsetY) > abs(offsetX)) {
                    if (mLastGesture != ChartGesture.DRAG) {
                        return false
                    }
                }
                // From here on the parent cannot intercept, until ACTION_UP or ACTION_CANCEL
                // allows it again.
                v.parent.requestDisallowInterceptTouchEvent(true)
                // Highlight dragging is done here only when the chart itself does not drag along
                // x.
                if (!mChart.isDragXEnabled && mChart.isHighlightPerDragEnabled) {
                    if (isOverScroll(event).not()) {
                        mLastGesture = ChartGesture.DRAG
                        performHighlightDrag(event)
                    }
                }
            }

            MotionEvent.ACTION_UP -> {
                offsetX = event.x - downX
                offsetY = event.y - downY
                if (
                    abs(offsetX) < maxClickRange
                    && abs(offsetY) < maxClickRange
                    && Date().time - touchDownTime < maxClickTime
                ) {
                    // performClick is called in addition to super.onTouch below, which still
                    // receives the UP event.
                    v.performClick()
                }
                v.parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        // Every path except the early false on a vertical move ends here, so the base listener
        // still does its own gesture handling.
        return super.onTouch(v, event)
    }

    /**
     * True when the touched entry's x lies outside the visible x range; with no entry under the
     * finger it returns false.
     */
    private fun isOverScroll(e: MotionEvent): Boolean {
        val min = mChart.lowestVisibleX
        val max = mChart.highestVisibleX
        val entry = mChart.getEntryByTouchPoint(e.x, e.y)

        return entry?.x?.let { (it < min) || (it > max) }
            ?: false
    }

    /** Performs highlighting for a drag-scroll event. */
    private fun performHighlightDrag(e: MotionEvent) {
        val h = mChart.getHighlightByTouchPoint(e.x, e.y)
        // equalTo skips a highlight that is already current, so highlightValue, whose true
        // argument calls the selection listener, fires only when the point changes.
        if (h != null && !h.equalTo(mLastHighlighted)) {
            mLastHighlighted = h
            mChart.highlightValue(h, true)
        }
    }
}
