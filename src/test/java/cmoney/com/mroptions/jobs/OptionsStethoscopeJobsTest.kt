package cmoney.com.mroptions.jobs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.liqi.com.library.manager.SharedManager
import android.liqi.com.library.utility.StorageCacheManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.launch.LaunchActivity
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeChartType
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeFragment
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandFragment
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.YAxis
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The options stethoscope of the Stethoscope tab for the day and the night
 * session, the sources of its four sub-charts, reading values off its charts, and the trend band page, in the running
 * app on the rows that the stand-in server serves.
 *
 * The rows: day session 2024-03-15 09:00 to 09:03 (TXF1) with a zero-open candle at 09:01, and night session 15:00 to
 * 15:02 (TXF1PM) with no next-week energy. The newest day trend and energies come live, 1.5 s after subscription, so
 * that they are drawn once the member's trial state is known.
 *
 * The trend-state text and the clearing overlay read the wall clock through java.util.Calendar, which a Robolectric
 * test can't set; their expectations follow the real Taipei clock ([inClearing]).
 */
@RunWith(RobolectricTestRunner::class)
class OptionsStethoscopeJobsTest {

    @get:Rule
    val rule = AppRule { writeSessions(it) }

    /**
     * A fresh process before and after each test: the app's process-wide settings (AppConfig, the trial timer), which
     * Robolectric keeps from test to test, start anew.
     */
    @Before
    fun freshProcess() = SharedManager.getInstance().clearSharedInstances()

    @After
    fun restore() {
        SharedManager.getInstance().clearSharedInstances()
    }

    @Test
    fun optionsStethoscopeShowsTheDaySessionThenTheNightSession() {
        val main = rule.openMain()
        val options = main.optionsView()
        daySession(options)
        awaitNewestDayRows(options)
        rule.idleUntil { options.text(R.id.trend_band_value) == "2" && options.text(R.id.near_week) == "45" }

        assertEquals(stateText("趨勢短多700", night = false), options.text(R.id.tv_trend_state))
        assertEquals(listOf("2", "45", "-26", "4", "80"), cells.map { options.text(it) })
        assertEquals(listOf("W3", "M3", "W4", "M4"), titles.map { options.text(it) })
        rule.awaitEquals(listOf("台指期近月", "19722", "22")) { quote(options) }
        // The 09:01 candle has a zero open and is left out of every chart.
        assertEquals(
            listOf(listOf(19700f, 19710f, 19695f, 19705f), listOf(19708f, 19720f, 19706f, 19718f), listOf(19718f, 19725f, 19715f, 19722f)),
            options.candles()
        )
        assertEquals(listOf(100f, -50f, 700f), options.line(R.id.view_chart_trend))
        assertEquals(listOf(100f, 700f, 300f), options.line(R.id.view_chart_transaction_type_statistic))
        assertEquals(listOf(10f, 30f, 45.4f), options.line(R.id.view_chart1))
        assertEquals(listOf(-5f, -15f, -25.6f), options.line(R.id.view_chart2))
        assertEquals(listOf(1f, 3f, 4f), options.line(R.id.view_chart3))
        assertEquals(listOf(50f, 70f, 80f), options.line(R.id.view_chart4))
        assertEquals(listOf("W3", "M3", "W4", "M4"), energyCharts.map { options.find<View>(it).text(R.id.tv_chart_title) })

        // Night: the switch turns the page to TXF1PM's rows; the night has no next-week energy, so no such row.
        options.find<CompoundButton>(R.id.sw_trading_board).performClick()
        assertTrue(options.find<CompoundButton>(R.id.sw_trading_board).isChecked)
        awaitNightRows(options)
        rule.awaitEquals(listOf("台指期近月", "19748", "12")) { quote(options) }
        assertEquals(stateText("趨勢強空-1200", night = true), options.text(R.id.tv_trend_state))
        assertEquals(listOf("-3", "-20", "-35", "", "15"), cells.map { options.text(it) })
        assertEquals(View.GONE, options.find<View>(R.id.ll_next_week).visibility)
        assertEquals(listOf("夜W3", "夜M3", "", "夜M4"), titles.map { options.text(it) })
        assertEquals(listOf(19765f, 19752f, 19748f), options.candles().map { it[3] })
        assertEquals(listOf(-300f, -800f, -1200f), options.line(R.id.view_chart_trend))
        assertEquals(listOf(20f, -30f, 200f), options.line(R.id.view_chart_transaction_type_statistic))
    }

    @Test
    fun memberOutOfTrialSeesMasksAndEveryLockedPartOpensBilling() {
        // 39 units to 09:39, enough to fill the charts, so that the later ones lie in the locked right 30%.
        candles(rule.data, "TXF1", day = true, dayCandles + (4..39).map { at(9, it) to listOf(19722, 19730, 19720, 19725) })
        rule.useUpTrial("free@example.com")
        val main = rule.openMain("free@example.com")
        val options = main.optionsView()
        daySession(options)
        rule.idleUntil { !AuthIdentifyService.getInstance().isPro }
        awaitNewestDayRows(options, units = 39)
        rule.idleFor(Duration.ofSeconds(2))

        // Band and energies are masked with a lock; the trend state stays readable.
        cells.forEach {
            val cell = options.find<TextView>(it)
            assertEquals("", cell.text.toString())
            assertNotNull(cell.compoundDrawables[0])
        }
        // The energies of the newest unit and of a unit in the locked part read "-"; the others and the trend and
        // volume difference read their values.
        assertEquals(listOf("700", "300", "-", "-", "-", "-"), valueTexts(options))
        options.find<View>(R.id.view_k_chart).find<View>(R.id.bt_select_line).performClick()
        val kChart = options.find<View>(R.id.view_k_chart).find<CandleStickChart>(R.id.chart_candle)
        listOf(34 to listOf("700", "300", "-", "-", "-", "-"), 0 to listOf("100", "100", "10", "-5", "1", "50")).forEach { (unit, texts) ->
            val point = kChart.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(unit.toFloat(), 19720f)
            kChart.tap(point.x.toFloat(), point.y.toFloat())
            rule.idleUntil { allCharts(options).all { it.highlighted?.singleOrNull()?.x == unit.toFloat() } }
            frame(options)
            rule.idleUntil { valueTexts(options) == texts }
        }

        // An energy row, the locked right part of an energy chart and the trend band entry each open billing.
        options.find<View>(R.id.ll_near_month).performClick()
        rule.backFromBilling(main)
        val chart = options.find<View>(R.id.view_chart2).find<CombinedChart>(R.id.chart_line)
        chart.tap(chart.viewPortHandler.contentRight() - 4f, chart.viewPortHandler.contentRect.centerY())
        rule.backFromBilling(main)
        options.find<View>(R.id.ll).performClick()
        rule.backFromBilling(main)
        assertNull(main.supportFragmentManager.findFragmentByTag(TrendBandFragment::class.java.simpleName))
    }

    @Test
    fun withoutCandlesTheQuoteIsBlankTheClearingOverlayFollowsTheClockAndTheTrendBandShowsOneZeroUnit() {
        // Only candles outside the trading hours: the session has no units.
        candles(rule.data, "TXF1", day = true, listOf(at(6, 0) to listOf(19700, 19710, 19695, 19705), at(7, 30) to listOf(19705, 19712, 19700, 19708)))
        val main = rule.openMain()
        val options = main.optionsView()
        daySession(options)
        rule.idleUntil { options.text(R.id.tv_trend_state) == stateText("趨勢短多700", night = false) && options.text(R.id.near_week) == "45" }
        rule.idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("台指期近月", "-", "-"), quote(options))
        val clean = options.find<View>(R.id.clean_layout)
        when {
            inClearing(night = false, overlay = true) -> {
                assertEquals(View.VISIBLE, clean.visibility)
                assertEquals("日盤清盤中，開盤後更新資料", options.text(R.id.day_night_hint_textView))
                assertEquals("清盤時間 08:30 ~ 08:45", options.text(R.id.day_night_time_textView))
            }
            inClearing(night = true, overlay = true) -> {
                assertEquals(View.VISIBLE, clean.visibility)
                assertEquals("夜盤清盤中，開盤後更新資料", options.text(R.id.day_night_hint_textView))
            }
            else -> assertEquals(View.INVISIBLE, clean.visibility)
        }
        // The charts are cleared, with blank readings and no select line.
        assertTrue(options.candles().isEmpty())
        assertEquals("開-   高-   收-   低- ", options.find<View>(R.id.view_k_chart).text(R.id.tv_k_chart_info))
        assertFalse(options.find<View>(R.id.view_k_chart).find<View>(R.id.bt_select_line).isEnabled)

        options.find<View>(R.id.ll).performClick()
        val band = main.trendBandView()
        rule.idleUntil { band.candles().isNotEmpty() }
        assertEquals(listOf(listOf(0f, 0f, 0f, 0f)), band.candles())
        assertEquals(listOf(0f), band.bars())
    }

    @Test
    fun theFeedRunsOnlyWhileTheOptionsPageIsShown() {
        // A later trend row, 5 s after the 09:03 one.
        trendForce(rule.data, day = true, history = dayTrend.take(3), live = dayTrend.drop(3) + live(5000, trendRow(at(9, 4), 1500, 3)))
        val link = Intent(rule.app, LaunchActivity::class.java).setData(Uri.parse("https://link.example/open?page=scope&subpage=0"))
        val main = rule.openMain(launch = link)
        val options = main.optionsView()
        assertEquals(R.id.rb_options, main.find<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        daySession(options)
        rule.idleUntil { options.text(R.id.tv_trend_state) == stateText("趨勢短多700", night = false) }

        // Hidden (another sub-tab): the later row doesn't reach the page.
        main.find<View>(R.id.rb_tw_stock_indexes).performClick()
        rule.idleFor(Duration.ofSeconds(6))
        assertEquals(stateText("趨勢短多700", night = false), options.text(R.id.tv_trend_state))

        // Shown again: the page subscribes again and gets it.
        main.find<View>(R.id.rb_options).performClick()
        rule.idleUntil(12_000) { options.text(R.id.tv_trend_state) == stateText("趨勢強多1500", night = false) }
    }

    @Test
    fun eachSubChartCyclesItsSourceAndTheChoiceIsSaved() {
        val main = rule.openMain()
        val options = main.optionsView()
        daySession(options)
        awaitNewestDayRows(options)

        val chart1 = options.find<View>(R.id.view_chart1)
        val cycle = listOf(
            OptionsStethoscopeChartType.NEAR_MONTH to ("M3" to listOf(-5f, -15f, -25.6f)),
            OptionsStethoscopeChartType.NEXT_WEEK to ("W4" to listOf(1f, 3f, 4f)),
            OptionsStethoscopeChartType.NEXT_MONTH to ("M4" to listOf(50f, 70f, 80f)),
            OptionsStethoscopeChartType.NEAR_WEEK to ("W3" to listOf(10f, 30f, 45.4f))
        )
        cycle.forEach { (type, shown) ->
            chart1.find<View>(R.id.bt_switch_data_source).performClick()
            rule.idleUntil { chart1.text(R.id.tv_chart_title) == shown.first }
            assertEquals(shown.second, options.line(R.id.view_chart1))
            assertEquals(type, AppConfig.instance.optionsStethoscopeSubChart1Type)
            assertEquals(type, savedAppConfig().optionsStethoscopeSubChart1Type)
        }

        // At night there is no next-week energy: near month goes straight on to next month.
        options.find<CompoundButton>(R.id.sw_trading_board).performClick()
        awaitNightRows(options)
        options.find<View>(R.id.view_chart2).find<View>(R.id.bt_switch_data_source).performClick()
        rule.idleUntil { options.find<View>(R.id.view_chart2).text(R.id.tv_chart_title) == "夜M4" }
        assertEquals(OptionsStethoscopeChartType.NEXT_MONTH, savedAppConfig().optionsStethoscopeSubChart2Type)
        assertEquals(listOf(5f, 10f, 15f), options.line(R.id.view_chart2))
    }

    @Test
    fun selectLineTapAndDragHighlightTheSameUnitOnEveryChartAndTheDifferenceBarsToggle() {
        val main = rule.openMain()
        val options = main.optionsView()
        daySession(options)
        awaitNewestDayRows(options)
        val kChart = options.find<View>(R.id.view_k_chart).find<CandleStickChart>(R.id.chart_candle)

        // The select line highlights the last visible unit on all seven charts.
        options.find<View>(R.id.view_k_chart).find<View>(R.id.bt_select_line).performClick()
        rule.idleUntil { allCharts(options).all { it.highlighted?.singleOrNull()?.x == 2f } }
        assertEquals("開19718.00   高19725.00   收19722.00   低19715.00", options.find<View>(R.id.view_k_chart).text(R.id.tv_k_chart_info))
        assertEquals(listOf("700", "300", "45", "-26", "4", "80"), valueTexts(options))

        // A tap on the first candle moves the highlight there on every chart, with its values.
        val first = kChart.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(0f, 19705f)
        kChart.tap(first.x.toFloat(), first.y.toFloat())
        rule.idleUntil { allCharts(options).all { it.highlighted?.singleOrNull()?.x == 0f } }
        assertEquals("開19700.00   高19710.00   收19705.00   低19695.00", options.find<View>(R.id.view_k_chart).text(R.id.tv_k_chart_info))
        assertEquals(listOf("100", "100", "10", "-5", "1", "50"), valueTexts(options))

        // A long press then a drag on the trend chart carries the highlight to the second unit.
        val trend = options.find<View>(R.id.view_chart_trend).find<CombinedChart>(R.id.chart_line)
        val y = trend.viewPortHandler.contentRect.centerY()
        val x0 = trend.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(0f, 0f).x.toFloat()
        val x1 = trend.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(1f, 0f).x.toFloat()
        trend.drag(x0, x1, y)
        rule.idleUntil { allCharts(options).all { it.highlighted?.singleOrNull()?.x == 1f } }
        assertEquals(listOf("-50", "700", "30", "-15", "3", "70"), valueTexts(options))

        // The difference bars: trend changes under 100 and volume-difference changes under 500 count as 0.
        options.find<View>(R.id.view_chart_trend).find<View>(R.id.switch_data_source_button).performClick()
        options.find<View>(R.id.view_chart_transaction_type_statistic).find<View>(R.id.switch_data_source_button).performClick()
        rule.idleUntil { options.bars(R.id.view_chart_trend).isNotEmpty() && options.bars(R.id.view_chart_transaction_type_statistic).isNotEmpty() }
        assertEquals(listOf(100f, -150f, 750f), options.bars(R.id.view_chart_trend))
        assertEquals(listOf(0f, 600f, 0f), options.bars(R.id.view_chart_transaction_type_statistic))
        options.find<View>(R.id.view_chart_trend).find<View>(R.id.switch_data_source_button).performClick()
        rule.idleUntil { options.bars(R.id.view_chart_trend).isEmpty() }
        assertEquals(listOf(100f, -50f, 700f), options.line(R.id.view_chart_trend))
    }

    @Test
    fun aMemberInTrialOpensTheTrendBandAndBackReturns() {
        val main = rule.openMain()
        val options = main.optionsView()
        daySession(options)
        awaitNewestDayRows(options)
        rule.idleUntil { AuthIdentifyService.getInstance().isPro && options.text(R.id.near_week) == "45" }

        options.find<View>(R.id.ll).performClick()
        val band = main.trendBandView()
        // Every candle served, each with the newest trend band up to its minute.
        rule.idleUntil { band.bars() == listOf(1f, 1f, -1f, 2f) }
        assertEquals(listOf(19705f, 19708f, 19718f, 19722f), band.candles().map { it[3] })
        assertEquals("趨勢波段", band.find<View>(R.id.navigation).text(R.id.tv_title))
        rule.awaitEquals(listOf("台指期近月", "19722", "22")) { quote(band) }

        band.find<View>(R.id.navigation).find<View>(R.id.btn_left).performClick()
        rule.idleUntil { main.supportFragmentManager.findFragmentByTag(TrendBandFragment::class.java.simpleName) == null }
        assertTrue(options.isShown)
    }

    // ---- the options and trend band pages

    /** The options page's view, once the Stethoscope tab shows it. */
    private fun MainActivity.optionsView(): View {
        var view: View? = null
        rule.idleUntil { supportFragmentManager.all().filterIsInstance<OptionsStethoscopeFragment>().singleOrNull()?.view?.also { view = it } != null }
        return view!!
    }

    private fun MainActivity.trendBandView(): View {
        var view: View? = null
        rule.idleUntil { (supportFragmentManager.findFragmentByTag(TrendBandFragment::class.java.simpleName))?.view?.also { view = it }?.isShown == true }
        return view!!
    }

    /** Turns the session switch to day if the clock started the page at night. */
    private fun daySession(options: View) {
        val switch = options.find<CompoundButton>(R.id.sw_trading_board)
        if (switch.isChecked) switch.performClick()
        assertFalse(switch.isChecked)
    }

    /** Waits for the newest day rows (09:03, sent live): in the trend state and on the trend and energy charts. */
    private fun awaitNewestDayRows(options: View, units: Int = 3) = rule.idleUntil {
        options.text(R.id.tv_trend_state) == stateText("趨勢短多700", night = false) &&
            options.line(R.id.view_chart_trend).let { it.size == units && it.last() == 700f } &&
            energyCharts.all { options.line(it).size == units } &&
            options.line(R.id.view_chart1).last() == 45.4f
    }

    /** Waits for the night rows, in the energies and on the charts. */
    private fun awaitNightRows(options: View) = rule.idleUntil {
        options.text(R.id.near_week) == "-20" && options.candles().size == 3 &&
            options.line(R.id.view_chart_trend) == listOf(-300f, -800f, -1200f) && options.line(R.id.view_chart_transaction_type_statistic).size == 3
    }

    private fun savedAppConfig(): AppConfig =
        StorageCacheManager.getObject("AppConfig", object : TypeToken<AppConfig>() {}.type) as AppConfig

    // ---- what the page shows

    private fun <T : View> FragmentActivity.find(id: Int): T = findViewById<T>(id)!!

    /** Open, high, low, close of each unit of the K chart. */
    private fun View.candles(): List<List<Float>> {
        val set = find<View>(R.id.view_k_chart).find<CandleStickChart>(R.id.chart_candle).data?.dataSets?.firstOrNull() ?: return emptyList()
        return (0 until set.entryCount).map { set.getEntryForIndex(it) }.map { listOf(it.open, it.high, it.low, it.close) }
    }

    /** The line of the combined chart in the include [include]. */
    private fun View.line(include: Int): List<Float> {
        val data = find<View>(include).find<CombinedChart>(R.id.chart_line).lineData ?: return emptyList()
        return data.dataSets.firstOrNull()?.let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }.orEmpty()
    }

    private fun View.bars(include: Int = 0): List<Float> {
        val chart: BarLineChartBase<*> = if (include == 0) find<View>(R.id.view_bar_chart).find(R.id.chart_bar) else find<View>(include).find<CombinedChart>(R.id.chart_line)
        val set = (if (chart is CombinedChart) chart.barData else chart.data)?.dataSets?.firstOrNull() ?: return emptyList()
        return (0 until set.entryCount).map { set.getEntryForIndex(it).y }
    }

    private fun allCharts(options: View): List<BarLineChartBase<*>> =
        listOf(options.find<View>(R.id.view_k_chart).find<CandleStickChart>(R.id.chart_candle)) +
            (listOf(R.id.view_chart_trend, R.id.view_chart_transaction_type_statistic) + energyCharts)
                .map { options.find<View>(it).find<CombinedChart>(R.id.chart_line) }

    /** The value texts of the trend, volume difference and four energy charts. */
    private fun valueTexts(options: View): List<String> =
        (listOf(R.id.view_chart_trend, R.id.view_chart_transaction_type_statistic) + energyCharts)
            .map { options.find<View>(it).text(R.id.tv_chart_value) }

    /** Draws the page's charts as a frame of the screen would (Robolectric draws no frames). */
    private fun frame(page: View) = allCharts(page).forEach {
        it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
    }

    private fun View.tap(x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A long press at [fromX], then a move to [toX] and a lift. */
    private fun View.drag(fromX: Float, toX: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        val now = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(down, now + 20, MotionEvent.ACTION_MOVE, toX, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(down, now + 40, MotionEvent.ACTION_UP, toX, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        private val TAIPEI = ZoneId.of("Asia/Taipei")

        /** The trend band and energy cells, and the energies' titles, of the trend-state view. */
        val cells = listOf(R.id.trend_band_value, R.id.near_week, R.id.near_month, R.id.next_week, R.id.next_month)
        val titles = listOf(R.id.title_near_week, R.id.title_near_month, R.id.title_next_week, R.id.title_next_month)
        val energyCharts = listOf(R.id.view_chart1, R.id.view_chart2, R.id.view_chart3, R.id.view_chart4)

        /** Epoch milliseconds of 2024-03-15 [h]:[m] in Taipei. */
        fun at(h: Int, m: Int) = LocalDateTime.of(2024, 3, 15, h, m).atZone(TAIPEI).toInstant().toEpochMilli()

        /**
         * Whether the real Taipei clock is in a clearing period: the trend state's (day 08:30–08:45, night
         * 14:45–15:00, bounds excluded), or with [overlay] the clearing overlay's (the same, start included).
         */
        fun inClearing(night: Boolean, overlay: Boolean = false): Boolean {
            val now = ZonedDateTime.now(TAIPEI)
            val start = now.toLocalDate().atTime(if (night) 14 else 8, if (night) 45 else 30).atZone(TAIPEI)
            val end = start.plusMinutes(15)
            return (if (overlay) !now.isBefore(start) else now.isAfter(start)) && now.isBefore(end)
        }

        /** The trend state as the page shows it: blank in the session's clearing period. */
        fun stateText(text: String, night: Boolean) = if (inClearing(night)) " " else text

        // ---- the rows served (files of the data folder's realtime/)

        fun live(afterMs: Int, row: Map<String, Any>) = row + ("afterMs" to afterMs)

        fun trendRow(time: Long, force: Int, band: Int) = mapOf("時間" to "$time", "趨勢力道" to "$force", "趨勢波段" to "$band")

        val dayTrend = listOf(trendRow(at(9, 0), 100, 1), trendRow(at(9, 1), 250, 1), trendRow(at(9, 2), -50, -1), live(1500, trendRow(at(9, 3), 700, 2)))

        val dayCandles = listOf(
            at(9, 0) to listOf(19700, 19710, 19695, 19705), at(9, 1) to listOf(0, 19712, 19700, 19708),
            at(9, 2) to listOf(19708, 19720, 19706, 19718), at(9, 3) to listOf(19718, 19725, 19715, 19722)
        )

        fun candles(data: File, commodity: String, day: Boolean, rows: List<Pair<Long, List<Int>>>) {
            val type = if (day) "CandlestickChartTick<FuturesCommodity,FuturesTick>" else "CandlestickChartTick<FuturesCommodityNight,FuturesTickNight>"
            writeRealtime(data, type, history = rows.map { (time, ohlc) ->
                mapOf(
                    "Key" to mapOf("Commodity" to commodity, "MinuteInterval" to 1), "標的" to commodity, "時間" to "$time", "時間間隔" to "1",
                    "開盤價" to "${ohlc[0]}", "最高價" to "${ohlc[1]}", "最低價" to "${ohlc[2]}", "收盤價" to "${ohlc[3]}"
                )
            })
        }

        fun trendForce(data: File, day: Boolean, history: List<Map<String, Any>>, live: List<Map<String, Any>> = emptyList()) =
            writeRealtime(data, if (day) "MrFuturesOptionTrendForce<FuturesTick>" else "MrFuturesOptionTrendForce<FuturesTickNight>", history, live)

        /** Both sessions' rows. */
        fun writeSessions(data: File) {
            candles(data, "TXF1", day = true, dayCandles)
            candles(data, "TXF1PM", day = false, listOf(
                at(15, 0) to listOf(19760, 19770, 19755, 19765), at(15, 1) to listOf(19765, 19768, 19750, 19752),
                at(15, 2) to listOf(19752, 19760, 19745, 19748)
            ))
            writeRealtime(data, "FuturesCommodity", history = listOf(mapOf("CommKey" to "TXF1", "參考價" to "19700", "標的" to "TXF1")))
            writeRealtime(data, "FuturesCommodityNight", history = listOf(mapOf("CommKey" to "TXF1PM", "參考價" to "19760", "標的" to "TXF1PM")))
            writeRealtime(data, "FuturesCalculation")
            writeRealtime(data, "FuturesNightCalculation")
            trendForce(data, day = true, history = dayTrend.take(3), live = dayTrend.drop(3))
            trendForce(data, day = false, history = listOf(trendRow(at(15, 0), -300, -1), trendRow(at(15, 1), -800, -2), trendRow(at(15, 2), -1200, -3)))

            // Outside (ask) less inside (bid) volume, per minute: day 100, -100, 700, 300; night 20, -30, 200.
            fun volumes(commodity: String, time: Long, bid: Int, ask: Int) =
                mapOf("CommKey" to commodity, "交易時間" to "$time", "內盤總量" to "$bid", "外盤總量" to "$ask", "標的" to commodity)
            writeRealtime(data, "TransactionTypeStatistic<FuturesTick>", history = listOf(
                volumes("TXF1", at(9, 0), 1000, 1100), volumes("TXF1", at(9, 1), 1500, 1400),
                volumes("TXF1", at(9, 2), 2000, 2700), volumes("TXF1", at(9, 3), 2600, 2900)
            ))
            writeRealtime(data, "TransactionTypeStatistic<FuturesTickNight>", history = listOf(
                volumes("TXF1PM", at(15, 0), 100, 120), volumes("TXF1PM", at(15, 1), 200, 170), volumes("TXF1PM", at(15, 2), 300, 500)
            ))

            fun energy(type: String, time: Long, value: Double) =
                mapOf("Type" to type, "參數值" to "$value", "參數類型" to type, "時間" to "$time", "標的" to "TXO")
            fun series(type: String, times: List<Long>, values: List<Double>) = times.zip(values) { t, v -> energy(type, t, v) }
            val day = listOf(at(9, 0), at(9, 1), at(9, 2))
            val night = listOf(at(15, 0), at(15, 1), at(15, 2))
            writeRealtime(data, "MrFuturesOptionStethoscopeValue",
                history = series("DayNearWeekEnergy", day, listOf(10.0, 20.0, 30.0)) + series("DayNearMonthEnergy", day, listOf(-5.0, -10.0, -15.0)) +
                    series("DayNextWeekEnergy", day, listOf(1.0, 2.0, 3.0)) + series("DayNextMonthEnergy", day, listOf(50.0, 60.0, 70.0)) +
                    series("NightNearWeekEnergy", night, listOf(-10.0, -15.0, -20.0)) + series("NightNearMonthEnergy", night, listOf(-25.0, -30.0, -35.0)) +
                    series("NightNextMonthEnergy", night, listOf(5.0, 10.0, 15.0)),
                // Each energy is a channel of its own, so each row gets its delay.
                live = listOf(
                    energy("DayNearWeekEnergy", at(9, 3), 45.4), energy("DayNearMonthEnergy", at(9, 3), -25.6),
                    energy("DayNextWeekEnergy", at(9, 3), 4.0), energy("DayNextMonthEnergy", at(9, 3), 80.0)
                ).map { live(1500, it) })
            writeRealtime(data, "MrFuturesOptionFuturesOptionStethoscopeEnergyName", history = listOf(
                "DayNearWeekEnergy" to "W3", "DayNearMonthEnergy" to "M3", "DayNextWeekEnergy" to "W4", "DayNextMonthEnergy" to "M4",
                "NightNearWeekEnergy" to "夜W3", "NightNearMonthEnergy" to "夜M3", "NightNextMonthEnergy" to "夜M4"
            ).map { (type, name) -> mapOf("能量名稱" to name, "能量類型" to type) })
        }
    }
}
