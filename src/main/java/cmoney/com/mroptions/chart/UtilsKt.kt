/*
 * Helpers that tie charts together and turn drawables into bitmaps. One function gives each chart
 * in an array its own SyncGestureListener, with that chart as the source and all the others as
 * targets. Another function mirrors a selected value's x onto the other charts' highlights. The
 * rest convert vector or bitmap resources to a Bitmap and test a CandleEntry's prices against
 * -9999f.
 */
@file:JvmName("UtilsKt")

package cmoney.com.mroptions.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

/**
 * Syncing translate and scale for array of charts
 */
fun setSyncGestureListenerEachOther(charts: Array<Chart<*>>, gestureEventListener: OnGestureEventListener? = null) {
    // With n charts this creates n listeners, each driving n-1 followers, so a gesture on any
    // chart moves all the others.
    charts.forEach { chart ->
        val syncGestureListener = SyncGestureListener(gestureEventListener)
        chart.onChartGestureListener = syncGestureListener
        syncGestureListener.setSrcChart(chart)
        charts.filter {
            it != chart
        }
            .forEach {
                syncGestureListener.addDstChart(it)
            }
    }
}

/**
 * Syncing highlight for array of charts
 */
fun setSyncHighlightEachOther(charts: Array<Chart<*>>, listener: OnChartValueHighlightListener? = null) {
    // Each chart gets a selection listener that forwards the selection and pushes a highlight at
    // the same x to every other chart.
    charts.forEach { src ->
        val otherChart = charts.filter {
            it != src
        }

        src.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight) {
                // Passes -999 when the chart tag is not an Int or no entry was selected.
                listener?.chartValueSelected(
                    src.tag as? Int ?: -999,
                    e?.x?.toInt() ?: -999
                )
                e?.let { entry ->
                    val hX = entry.x

                    // Combined charts holding both candle and line data are highlighted at data
                    // index 1 and any other chart at 0, always on data set 0 at the selected
                    // entry's x.
                    otherChart.forEach { chart ->
                        val dataIndex = if (chart is CombinedChart
                            && chart.candleData != null
                            && chart.lineData != null
                        ) {
                            1
                        } else {
                            0
                        }

                        val highlight = Highlight(hX, 0, -1).apply {
                            this.dataIndex = dataIndex
                        }

                        // Passing false keeps the other charts from calling their own selection
                        // listeners, so this highlight does not start another round of syncing.
                        chart.highlightValue(highlight, false)
                    }
                }
            }

            override fun onNothingSelected() {}
        })
    }
}

/**
 * Draws the vector at its intrinsic size into an ARGB_8888 bitmap, with its bounds stretched to
 * the whole canvas.
 */
fun getBitmap(vectorDrawable: VectorDrawable): Bitmap {
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
    vectorDrawable.draw(canvas)
    return bitmap
}

fun getBitmap(context: Context, drawableId: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context, drawableId)
    // Bitmap drawables are decoded again from the resource id, and a null drawable or any other
    // type throws IllegalArgumentException.
    return when (drawable) {
        is BitmapDrawable -> {
            BitmapFactory.decodeResource(context.resources, drawableId)
        }
        is VectorDrawable -> {
            getBitmap(drawable)
        }
        else -> {
            throw IllegalArgumentException("unsupported drawable type")
        }
    }
}

/**
 * True when any one of open, close, high or low equals -9999f.
 */
fun CandleEntry.isInvalid(): Boolean {
    return this.open == -9999f
            || this.close == -9999f
            || this.high == -9999f
            || this.low == -9999f
}
