/*
 * Draws two price-chart labels for a highlighted candle as an MPAndroidChart marker: a time label
 * along the bottom of the plot area and a close-price label at the highlight's height.
 * refreshContent formats both texts and stores anchor positions from the Highlight's drawX/drawY,
 * which KChartRenderer sets to the candle's close in pixels. draw then builds rounded boxes from
 * those stored values and ignores its posX/posY arguments. Both calls share the mutable text and
 * position fields, so refreshContent must run for an entry before draw shows its labels.
 */
package cmoney.com.mroptions.chart.kchart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.liqi.com.library.extension.formatString

import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

import java.util.Date

class KChartMarkerView(
    private val viewPortHandler: ViewPortHandler,
    private val frameSize: DataFrameSize = DataFrameSize.Minutes
) : IMarker {
    private val labelRadius = Utils.convertDpToPixel(2f)
    private val labelHeight = Utils.convertDpToPixel(22f)
    private val labelTextSize = Utils.convertDpToPixel(12F)
    private val textHorizontalPadding = Utils.convertDpToPixel(4F)
    private var markedCandleEntry: CandleEntry? = null
    private var verticalMarkerPositionX = 0f
    private var verticalMarkerPositionY = 0f
    private var horizontalMarkerPositionX = 0f
    private var horizontalMarkerPositionY = 0f
    private var mOffset: MPPointF? = null
    private var vLabelText = ""
    private var hLabelText = ""
    private val labelTextPaint: Paint
    private val labelPaint: Paint

    init {
        labelTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#2f2f2f")
            textSize = labelTextSize
            textAlign = Paint.Align.CENTER
        }

        labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#dedede")
        }
    }

    /**
     * Called when the marker is moved to a new Entry, or when an existing position is updated.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {

        // Non-candle entries clear both texts but keep the previous positions.
        if (e !is CandleEntry) {
            vLabelText = ""
            hLabelText = ""
            return
        }

        val strFormat = "%.2f"
        hLabelText = String.format(strFormat, e.close)
        val data = e.data
        // Only Long data is used, read as epoch milliseconds by Date; any other or null data
        // leaves the time label as "".
        val time = data as? Long
        vLabelText = when (frameSize) {
            DataFrameSize.Minutes -> time?.let {
                Date(it).formatString("HH:mm")
            }
            DataFrameSize.Day -> time?.let {
                Date(it).formatString("MM/dd")
            }
        } ?: ""
        markedCandleEntry = e

        verticalMarkerPositionX = highlight?.drawX ?: 0f
        // The time label's top edge sits on the plot's bottom edge, horizontally centred on the
        // highlight's x.
        verticalMarkerPositionY = viewPortHandler.contentBottom()

        val hLabelRectWidth = labelTextPaint.measureText(hLabelText)
        // The price label sits at the right edge by default. It moves to the left edge when the
        // highlight is past half the content width, for example drawX 600 with contentWidth 1000.
        horizontalMarkerPositionX = viewPortHandler.chartWidth - hLabelRectWidth
        if ((highlight?.drawX ?: 0f) > viewPortHandler.contentWidth() / 2f) {
            horizontalMarkerPositionX = 0f
        }
        horizontalMarkerPositionY = highlight?.drawY ?: 0f
    }

    override fun getOffset(): MPPointF {
        // A single zero offset is created lazily and reused, so the chart adds no shift to the
        // positions computed here.
        if (mOffset == null) {
            mOffset = MPPointF(0f, 0f)
        }
        return mOffset ?: throw NullPointerException()
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        return offset
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val fm = labelTextPaint.fontMetrics
        // Draw vertical marker rect
        val vLabelRect = getVLabelRect()
        canvas.drawRoundRect(vLabelRect, labelRadius, labelRadius, labelPaint)
        // Centres the text's baseline in the box: with fm.top -30 and fm.bottom 8, the baseline is
        // 38/2 - 8 = 11px below the box's middle.
        val topMargin = verticalMarkerPositionY + labelHeight / 2 + (fm.bottom - fm.top) / 2 - fm.bottom
        canvas.drawText(vLabelText, vLabelRect.centerX(), topMargin, labelTextPaint)

        // Draw horizontal marker rect
        val hLabelRect = getHLabelRect()
        canvas.drawRoundRect(hLabelRect, labelRadius, labelRadius, labelPaint)
        // Uses the same centring, but this box is already centred on horizontalMarkerPositionY, so
        // no half height is added.
        val hTopMargin = horizontalMarkerPositionY + (fm.bottom - fm.top) / 2 - fm.bottom
        canvas.drawText(hLabelText, hLabelRect.centerX(), hTopMargin, labelTextPaint)
    }

    private fun getVLabelRect(): RectF {
        val labelTextWidth = labelTextPaint.measureText(vLabelText)
        val top = verticalMarkerPositionY
        val bottom = verticalMarkerPositionY + labelHeight
        // Centres the box on x with padding on each side, then keeps it inside the chart. With
        // text width 40, padding 4 and x 10, left is -14, so the box becomes 0..48.
        var left = verticalMarkerPositionX - labelTextWidth * 0.5f - textHorizontalPadding
        var right = verticalMarkerPositionX + labelTextWidth * 0.5f + textHorizontalPadding
        if (left < 0f) {
            left = 0f
            right = labelTextWidth + textHorizontalPadding * 2
        } else if (right > viewPortHandler.chartWidth) {
            right = viewPortHandler.chartWidth
            left = right - labelTextWidth - textHorizontalPadding * 2
        }
        return RectF(left, top, right, bottom)
    }

    private fun getHLabelRect(): RectF {
        val labelTextWidth = labelTextPaint.measureText(hLabelText)
        val top = horizontalMarkerPositionY - labelHeight * 0.5f
        val bottom = horizontalMarkerPositionY + labelHeight * 0.5f
        // In the right-edge case left starts at chartWidth - width - padding, so right overshoots
        // by one padding. The clamp below then pulls the box back to end exactly at chartWidth.
        var left = horizontalMarkerPositionX - textHorizontalPadding
        if (left < 0f) {
            left = 0f
        }
        var right = left + labelTextWidth + textHorizontalPadding * 2
        if (right > viewPortHandler.chartWidth) {
            right = viewPortHandler.chartWidth
            left = right - labelTextWidth - textHorizontalPadding * 2
        }
        return RectF(left, top, right, bottom)
    }
}
