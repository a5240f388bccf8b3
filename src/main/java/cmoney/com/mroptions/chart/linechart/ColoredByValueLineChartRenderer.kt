/*
 * Fills a line chart in two colours around a fixed baseValue, red above and green below, splitting
 * each segment where it crosses the baseline. It can also cover the right part of the plot with a
 * lock overlay. drawLinearFill walks the visible entries in chunks. generateFilledPath builds two
 * value-space paths for each chunk; the transformer turns them into pixels, and the inherited
 * drawFilledPath paints them. When isLock is set, drawData paints the overlay after the chart
 * data, and drawHighlighted suppresses highlights that fall under it, reporting each outcome to
 * the optional listener.
 */
package cmoney.com.mroptions.chart.linechart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF

import cmoney.com.mroptions.MrOptionsApplication
import cmoney.com.mroptions.R
import cmoney.com.mroptions.chart.ChartSetting
import cmoney.com.mroptions.chart.getBitmap

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class ColoredByValueLineChartRenderer(
        private val baseValue: Float,
        chart: LineDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler,
        private val eventListener: ColoredByValueLineChartRendererEventListener? = null
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /**
     * When true, drawData paints the lock overlay and drawHighlighted skips any highlight whose
     * pixel x lies right of lockRect.left.
     */
    var isLock = false

    /**
     * Receives the above-baseValue region from generateFilledPath, while the inherited
     * mGenerateFilledPathBuffer receives the below-baseValue region.
     */
    private val mAboveBaseFilledPathBuffer = Path()

    private val lockPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ChartSetting.colorLockerBackground
        }
    }

    /**
     * Computed once, on first access, from the viewport content rect and kept afterwards, so a
     * later change to the content rect does not move it.
     */
    private val lockRect: RectF by lazy {
        generateLockRect()
    }

    override fun drawData(c: Canvas) {
        // The overlay is drawn after super.drawData so it covers the fills and lines underneath.
        super.drawData(c)
        if (isLock) {
            drawLock(c)
        }
    }

    private fun drawLock(c: Canvas) {
        c.drawRect(lockRect, lockPaint)
        // The icon is decoded on every draw and recycled right after use, so it is never kept
        // between frames.
        val lockBitmap = getBitmap(MrOptionsApplication.appContext, R.drawable.ic_icon_lock)
        // Centres the icon in lockRect: for left 700, width 300 and a 48 px bitmap, x = 700 + 150
        // - 24 = 826.
        c.drawBitmap(lockBitmap, lockRect.left + lockRect.width() / 2 - lockBitmap.width / 2, lockRect.top + lockRect.height() / 2 - lockBitmap.height / 2, null)
        lockBitmap.recycle()
    }

    /**
     * Takes pixel coordinates and tests lockRect whether or not isLock is set.
     */
    fun isTapInLockedArea(x: Float, y: Float): Boolean {
        return lockRect.contains(x, y)
    }

    private fun generateLockRect(): RectF {
        // The rect covers the right 30% of the content area at full height: for content running
        // 0..1000, left is 700.
        return RectF(
                mViewPortHandler.contentRect.run { right - mViewPortHandler.contentRect.width() * 0.3f },
                mViewPortHandler.contentRect.top,
                mViewPortHandler.contentRect.right,
                mViewPortHandler.contentRect.bottom
        )
    }

    /**
     * Fills the area between the line and baseValue, falling back to the
     * default fill if that fails.
     */
    override fun drawLinearFill(c: Canvas, dataSet: ILineDataSet, trans: Transformer, bounds: BarLineScatterCandleBubbleRenderer.XBounds) {
        // Any exception from the base-value fill falls back to the library's single-colour fill.
        try {
            drawLinearFillByBaseValue(bounds, dataSet, trans, c)
        } catch (e: Exception) {
            super.drawLinearFill(c, dataSet, trans, bounds)
        }

    }

    private fun drawLinearFillByBaseValue(bounds: BarLineScatterCandleBubbleRenderer.XBounds, dataSet: ILineDataSet, trans: Transformer, c: Canvas) {
        val filled = mGenerateFilledPathBuffer
        val startingIndex = bounds.min
        val endingIndex = bounds.range + bounds.min
        // Example with bounds.min 0 and range 300: chunks are [0,128], [128,256] and [256,300].
        // The next start, 384, exceeds the clipped end, which stops the loop. Neighbouring chunks
        // share an index, so their fills meet.
        val indexInterval = 128
        var currentStartIndex: Int
        var currentEndIndex: Int
        var iterations = 0

        do {
            currentStartIndex = startingIndex + iterations * indexInterval
            currentEndIndex = currentStartIndex + indexInterval
            currentEndIndex = if (currentEndIndex > endingIndex) endingIndex else currentEndIndex

            if (currentStartIndex <= currentEndIndex) {
                // mAboveBaseFilledPathBuffer takes the part above baseValue and the inherited
                // buffer the part below; both are reset and reused for each chunk.
                generateFilledPath(dataSet, currentStartIndex, currentEndIndex, mAboveBaseFilledPathBuffer, filled)
                // Paths are built in value coordinates and must be converted to pixels before
                // drawing.
                trans.pathValueToPixel(mAboveBaseFilledPathBuffer)
                trans.pathValueToPixel(filled)
                val drawable = dataSet.fillDrawable

                if (drawable != null) {
                    // With a fill drawable, both regions use that same drawable, so the red/green
                    // split shows only in the shape.
                    drawFilledPath(c, mAboveBaseFilledPathBuffer, drawable)
                    drawFilledPath(c, filled, drawable)
                } else {
                    // Without a drawable, the fills use the up/down colours at full alpha (255).
                    drawFilledPath(c, mAboveBaseFilledPathBuffer, ChartSetting.colorUpRed, 255)
                    drawFilledPath(c, filled, ChartSetting.colorDownGreen, 255)
                }
            }

            iterations++
        } while (currentStartIndex <= currentEndIndex)
    }

    /**
     * 根據 refPrice 把切平面
     * refPrice 以上的部分畫紅色
     * refPrice 以下的部分畫綠色
     *
     * @param dataSet ILineDataSet
     * @param startIndex Int
     * @param endIndex Int
     * @param redFilled Path
     * @param greenFilled Path
     */
    private fun generateFilledPath(dataSet: ILineDataSet, startIndex: Int, endIndex: Int, redFilled: Path, greenFilled: Path) {
        // Only entry y values are scaled by the animation phase; the baseValue points are not.
        val phaseY = mAnimator.phaseY
        val isDrawSteppedEnabled = dataSet.mode == LineDataSet.Mode.STEPPED

        redFilled.reset()
        greenFilled.reset()

        var previousEntry = dataSet.getEntryForIndex(startIndex)
        // Both regions start on the baseline at the first entry's x, so close() later seals them
        // along it.
        redFilled.moveTo(previousEntry.x, baseValue)
        greenFilled.moveTo(previousEntry.x, baseValue)

        // An entry whose y is VALUE_NOT_SET is treated as lying on baseValue.
        var yToAdd = if (previousEntry.y != VALUE_NOT_SET) previousEntry.y else baseValue
        if (yToAdd > baseValue) {
            redFilled.lineTo(previousEntry.x, yToAdd * phaseY)
        } else if (yToAdd < baseValue) {
            greenFilled.lineTo(previousEntry.x, yToAdd * phaseY)
        } else {
            redFilled.lineTo(previousEntry.x, baseValue)
            greenFilled.lineTo(previousEntry.x, baseValue)
        }
        var lastEntry: Entry? = null

        // When startIndex equals endIndex, this loop never runs, lastEntry stays null, and each
        // path holds only its starting points.
        for (index in startIndex + 1..endIndex) {
            val entry = dataSet.getEntryForIndex(index)
            yToAdd = if (entry.y != VALUE_NOT_SET) entry.y else baseValue

            val previousEntryY = if (previousEntry.y != VALUE_NOT_SET) previousEntry.y else baseValue
            if (isDrawSteppedEnabled) {
                // The step runs at the previous value in the path on its side of baseValue.
                if (previousEntryY >= baseValue) redFilled.lineTo(entry.x, previousEntryY * phaseY)
                if (previousEntryY <= baseValue) greenFilled.lineTo(entry.x, previousEntryY * phaseY)
            }

            // drop to baseValue where the previous or the current entry has no value
            if (previousEntry.y == VALUE_NOT_SET && entry.y != VALUE_NOT_SET) {
                redFilled.lineTo(entry.x, baseValue)
                greenFilled.lineTo(entry.x, baseValue)
            } else if (entry.y == VALUE_NOT_SET && previousEntry.y != VALUE_NOT_SET) {
                redFilled.lineTo(previousEntry.x, baseValue)
                greenFilled.lineTo(previousEntry.x, baseValue)
            }

            // Crossing example: previous (0, 90), entry (2, 110), base 100. The crossing is at x =
            // 2/20*10 = 1, both paths touch (1, 100), and then red rises to (2, 110).
            if (yToAdd > baseValue) {
                // split 前一個點和後點中間的點
                if (isRefPriceBetweenTwoEntries(previousEntryY, yToAdd, baseValue)) {
                    val x = getRefPriceXBetweenTwoEntries(previousEntry.x, previousEntryY, entry.x, yToAdd, baseValue)
                    redFilled.lineTo(x, baseValue)
                    greenFilled.lineTo(x, baseValue)
                }

                redFilled.lineTo(entry.x, yToAdd * phaseY)
            } else if (yToAdd < baseValue) {
                // split 前一個點和後點中間的點
                if (isRefPriceBetweenTwoEntries(previousEntryY, yToAdd, baseValue)) {
                    val x = getRefPriceXBetweenTwoEntries(previousEntry.x, previousEntryY, entry.x, yToAdd, baseValue)
                    redFilled.lineTo(x, baseValue)
                    greenFilled.lineTo(x, baseValue)
                }
                greenFilled.lineTo(entry.x, yToAdd * phaseY)

            } else {
                // A value exactly on baseValue is added to both paths, so each closes cleanly
                // there.
                redFilled.lineTo(entry.x, yToAdd * phaseY)
                greenFilled.lineTo(entry.x, yToAdd * phaseY)
            }
            previousEntry = entry
            lastEntry = entry
        }

        // if the exit is away from refPrice, it should be closed to refPrice
        if (lastEntry != null) {
            // Brings the path that ended away from baseValue down to the baseline at the last x,
            // so close() runs along the baseline rather than cutting diagonally.
            if (yToAdd > baseValue) {
                redFilled.lineTo(lastEntry.x, baseValue)
            } else if (yToAdd < baseValue) {
                greenFilled.lineTo(lastEntry.x, baseValue)
            } else {
                redFilled.lineTo(lastEntry.x, baseValue)
                greenFilled.lineTo(lastEntry.x, baseValue)
            }
        }

        redFilled.close()
        greenFilled.close()
    }

    /**
     * 取得兩點之間的 refPrice.x
     *
     * @param entryX1 The x coordinate of Entry1
     * @param entryValue1 The value of the Entry1
     * @param entryX2 The x coordinate of Entry2
     * @param entryValue2 The value of the Entry2
     * @param refPriceValue The refPrice of graph
     *
     * @return refPriceX Among the x coordinates of two entries
     */
    private fun getRefPriceXBetweenTwoEntries(entryX1: Float, entryValue1: Float, entryX2: Float, entryValue2: Float, refPriceValue: Float): Float {
        val xDiff = entryX2 - entryX1
        val yDiff = entryValue2 - entryValue1

        // Linear interpolation for the x where the segment reaches refPriceValue. yDiff is never
        // zero here because callers first check that the two values strictly straddle
        // refPriceValue.
        return (xDiff / yDiff * (refPriceValue - entryValue1)) + entryX1
    }

    /**
     * Determine whether refPrice is between the two points
     *
     * @param entryValue1 The value of the Entry1
     * @param entryValue2 The value of the Entry2
     * @param refPriceValue The refPrice of graph
     *
     * @return true if refPrice lies strictly between the two values
     */
    private fun isRefPriceBetweenTwoEntries(entryValue1: Float, entryValue2: Float, refPriceValue: Float): Boolean {
        // The first branch covers a rising pair (90 → 110 around 100); the second covers a falling
        // pair (110 → 90). Equal values or a touch at either end return false.
        return if (entryValue1 < refPriceValue && refPriceValue < entryValue2) {
            true
        } else !(entryValue1 <= refPriceValue) && !(refPriceValue <= entryValue2)
    }

    override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>?) {
        val lineData = mChart.lineData
        // A null indices array throws here.
        for (high in indices!!) {
            val set = lineData.getDataSetByIndex(high.dataSetIndex)
            if (set == null || !set.isHighlightEnabled)
                continue
            val e = set.getEntryForXValue(high.x, high.y)
            if (!isInBoundsX(e, set))
                continue
            val trans = mChart.getTransformer(set.axisDependency)
            val pix = trans.getPixelForValues(e.x, e.y * mAnimator.phaseY)
            // The highlight is drawn when unlocked, or when its pixel x is at or left of
            // lockRect.left; otherwise only the listener is told.
            if (!isLock || !isXInArea(pix.x)) {

                eventListener?.isHighlightInLockRect(false)
                high.setDraw(pix.x.toFloat(), pix.y.toFloat())
                // draw the lines
                drawHighlightLines(c, pix.x.toFloat(), pix.y.toFloat(), set)
            } else {
                eventListener?.isHighlightInLockRect(true)
            }
        }
    }

    private fun isXInArea(x: Double): Boolean {
        // Only x is compared, so any y counts as inside once x is past the left edge.
        return x > lockRect.left
    }

    companion object {
        // y value of entries that have no value
        private const val VALUE_NOT_SET = -9999f
    }

}
