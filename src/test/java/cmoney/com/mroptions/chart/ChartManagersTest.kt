/*
 * Tests KChartManager and CombinedChartManager on MPAndroidChart charts, using 120 synthetic
 * one-minute candles. Each chart is added to one shared FrameLayout and measured and laid out at
 * 1080×600, so its viewport and transformers hold real pixel sizes before the test touches or
 * draws it. Long-press and drag tests link the two charts through setSyncGestureListenerEachOther
 * and setSyncHighlightEachOther, then check that both charts agree. Taipei is pinned as the
 * default zone for each test and the earlier zone is put back afterwards.
 */
package cmoney.com.mroptions.chart

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import cmoney.com.mroptions.chart.kchart.CombinedChartManager
import cmoney.com.mroptions.chart.kchart.KChartManager
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChartManagersTest {
    /**
     * Captured when JUnit builds the test instance, before pinZone runs, so restoreZone can put
     * back the zone that was there before.
     */
    private val defaultZone = TimeZone.getDefault()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * One host per test instance. Each chart gets this host as its parent once.
     */
    private val host by lazy { FrameLayout(context) }

    /** 120 one-minute candles from 09:00, rising by 2 a minute. */
    private val candles by lazy {
        // The Calendar uses the default zone. The lazy block first runs in a test body, after
        // pinZone, so 09:00 is Taipei time.
        val start = Calendar.getInstance().apply { set(2021, Calendar.JUNE, 1, 9, 0, 0); set(Calendar.MILLISECOND, 0) }
        (0 until 120).map { i ->
            val open = 17000f + 2 * i
            // Even minutes close 5 above the open and odd minutes 5 below. For example, i=0 gives
            // open 17000, close 17005, high 17008, low 16997; i=1 gives open 17002, close 16997.
            val close = open + if (i % 2 == 0) 5 else -5
            OHLCVEntry(start.timeInMillis + i * 60_000L, open, maxOf(open, close) + 3, minOf(open, close) - 3, close, 10f)
        }
    }

    @Before
    fun pinZone() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /**
     * A chart needs a nonzero laid-out size before its content rect and transformers give usable
     * pixels.
     */
    private fun <T : View> T.laidOut(): T = apply {
        host.addView(this, 1080, 600)
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 600)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Drawing onto a fresh bitmap of the same size makes the renderers run, which sets values such
     * as the highlight draw positions.
     */
    private fun draw(chart: View) = chart.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))

    /**
     * Events that share downTime belong to one gesture. The event time is the current uptime, and
     * the meta state is 0.
     */
    private fun touch(chart: View, action: Int, x: Float, y: Float, downTime: Long) =
        chart.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))

    private fun kChart() = CandleStickChart(context).laidOut().also { KChartManager(it).setData(candles) }

    private fun combinedChart() = CombinedChart(context).laidOut().also { chart ->
        val ma = candles.map { SimpleTimeValueEntry(it.timestamp, it.close) }
        // The same close series is passed as all three moving-average lists.
        CombinedChartManager(chart).setData(candles, fiveMAList = ma, twentyMAList = ma, sixtyMAList = ma)
    }

    @Test
    fun kChartHoldsTheCandlesAndShowsTheLatestSixtyWithTheirRange() {
        val chart = CandleStickChart(context).laidOut()
        val manager = KChartManager(chart)
        manager.setData(candles)
        idle()
        draw(chart)

        // Reads the entry at index 7 back through the manager.
        val entry = manager.getEntryFromIndex(7)!!
        assertEquals(listOf(candles[7].open, candles[7].high, candles[7].low, candles[7].close), listOf(entry.open, entry.high, entry.low, entry.close))
        // The entry's data field carries the candle's timestamp.
        assertEquals(candles[7].timestamp, entry.data)
        // All 120 candles are held, even though only 60 are shown.
        assertEquals(120, chart.data.entryCount)
        // Candle x values are indices 0 to 119. The view ends half a candle past the last one, at
        // 119.5, and spans 60, so candles 60 to 119 are visible.
        assertEquals(119.5f, chart.highestVisibleX, 0.01f)
        assertEquals(60f, chart.visibleXRange, 0.01f)
        // the price axis fits the visible candles only, and the time labels sit on the half hours
        assertTrue(chart.axisRight.axisMinimum > candles[40].high && chart.axisRight.axisMinimum < candles[59].low)
        // Labels sit every 30 candles, which is every 30 minutes. Label 2 is at x 60, which is
        // 09:00 plus 60 minutes, so it reads 10:00.
        assertEquals(listOf(0f, 30f, 60f, 90f), chart.xAxis.mEntries.toList())
        assertEquals("10:00", chart.xAxis.getFormattedLabel(2))
    }

    @Test
    fun longPressHighlightsTheCandleOnBothChartsAndTellsTheListener() {
        // The tags are what the highlight listener reports to tell the charts apart.
        val k = kChart().apply { tag = 1 }
        val c = combinedChart().apply { tag = 2 }
        val selected = mutableListOf<Pair<Int, Int>>()
        setSyncGestureListenerEachOther(arrayOf<Chart<*>>(k, c))
        setSyncHighlightEachOther(arrayOf<Chart<*>>(k, c), object : OnChartValueHighlightListener {
            override fun chartValueSelected(tag: Int, index: Int) { selected += tag to index }
        })
        idle()
        // The pixel of candle 100's close, taken from the right-axis transformer.
        val at = k.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(100f, candles[100].close)
        val down = SystemClock.uptimeMillis()
        touch(k, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y.toFloat(), down)
        // Advancing the looper by one second while the finger is down lets the long press fire
        // before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(k, MotionEvent.ACTION_UP, at.x.toFloat(), at.y.toFloat(), down)
        draw(k)

        // The listener is called exactly once, with the pressed chart's tag and the candle index.
        assertEquals(listOf(1 to 100), selected)
        // The combined chart holds exactly one highlight, and it resolves to the same candle.
        val other = c.data.getEntryForHighlight(c.highlighted.single()) as CandleEntry
        assertEquals(candles[100].close, other.close)
        // the k-chart's renderer placed the crosshair at the candle's close, where the marker goes
        val close = k.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(100f, candles[100].close)
        val h = k.highlighted.single()
        // Allows half a pixel of difference from the transformer's position.
        assertEquals(close.x.toFloat(), h.drawX, 0.5f)
        assertEquals(close.y.toFloat(), h.drawY, 0.5f)
    }

    @Test
    fun draggingOneChartScrollsTheOtherAlong() {
        val k = kChart()
        val c = combinedChart()
        setSyncGestureListenerEachOther(arrayOf<Chart<*>>(k, c))
        idle()
        val down = SystemClock.uptimeMillis()
        touch(k, MotionEvent.ACTION_DOWN, 300f, 300f, down)
        touch(k, MotionEvent.ACTION_MOVE, 400f, 300f, down)
        // The finger moves right by 400 px in total, which pulls earlier candles into view.
        touch(k, MotionEvent.ACTION_MOVE, 700f, 300f, down)
        touch(k, MotionEvent.ACTION_UP, 700f, 300f, down)

        // The view started at 59.5, so a drop below 40 shows that it scrolled.
        assertTrue(k.lowestVisibleX < 40f)
        // The other chart follows to within 0.01 at both ends.
        assertEquals(k.lowestVisibleX, c.lowestVisibleX, 0.01f)
        assertEquals(k.highestVisibleX, c.highestVisibleX, 0.01f)
    }
}
