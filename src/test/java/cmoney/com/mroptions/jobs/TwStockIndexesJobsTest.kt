package cmoney.com.mroptions.jobs

import android.liqi.com.library.manager.SharedManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.chart.linechart.ColoredByValueLineChartRenderer
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartType
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeFragment
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * The TW stock indexes stethoscope opened from its sub-tab, on the sample rows
 * that the stand-in server serves, without rows, and out of the member's trial; the choice of its symbol and of its
 * sub-charts' sources.
 *
 * The clearing overlay reads the real wall clock through java.util.Calendar, which a Robolectric test can't set; its
 * expectation follows the real Taipei clock ([clearing]).
 */
@RunWith(RobolectricTestRunner::class)
class TwStockIndexesJobsTest {

    @get:Rule
    val rule = AppRule()

    /** A fresh process: no shared instances (the trial timer among them), and no trial running yet. */
    @Before
    fun freshProcess() {
        SharedManager.getInstance().clearSharedInstances()
        AuthIdentifyService.instance.relayIsTrialAvailable.accept(false)
    }

    @Test
    fun twStockIndexesShowTheIndexForcesAndBbiAndTheChosenSymbolSwitchesTheQuote() {
        val main = openApp()
        assertEquals(R.id.rb_tw_stock_indexes, main.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        val page = rule.pageOf<TwStockIndexesStethoscopeFragment>(main)
        val quote = page.findViewById<View>(R.id.simple_quote)

        // The newest daily market row's BBI and short-term BBI, and the newest financial force of the rows served.
        rule.idleUntil(30_000) { page.text(R.id.bbi) == "-47" && page.text(R.id.finance).isNotEmpty() }
        assertEquals("27", page.text(R.id.short_bbi))
        assertEquals("40", page.text(R.id.finance).substringBefore('.'))
        assertEquals("台指期近月", quote.text(R.id.tv_title))
        // The newest of TXF1's served rows and ticks, against its settlement price.
        rule.idleUntil { quote.text(R.id.tv_price) == "19732.00" }
        assertEquals("27.00", quote.text(R.id.tv_updown))

        // The title opens the symbol dialog with TXF marked; choosing the index changes the title.
        quote.findViewById<View>(R.id.container_title).performClick()
        var dialog: DialogFragment? = null
        rule.idleUntil { main.supportFragmentManager.all().filterIsInstance<DialogFragment>().firstOrNull { it.tag == "ChooseSymbol" }?.also { dialog = it }?.view != null }
        val choices = dialog!!.requireView()
        val marked = choices.findViewById<TextView>(R.id.tv_txf).currentTextColor
        assertEquals(listOf(false, false, false), listOf(R.id.tv_tsea, R.id.tv_exf, R.id.tv_fxf).map { choices.findViewById<TextView>(it).currentTextColor == marked })
        choices.findViewById<View>(R.id.tv_tsea).performClick()
        rule.idleUntil { quote.text(R.id.tv_title) == "加權指數" }
        // The quote now follows TWA00's rows and ticks, against the index's settlement price.
        rule.idleUntil { quote.text(R.id.tv_price) == "19661.00" }
        assertEquals("29.50", quote.text(R.id.tv_updown))
    }

    @Test
    fun withoutOneMinuteRowsTheQuoteIsBlankAndTheClearingOverlayFollowsTheClock() {
        // TXF1, the symbol shown first, has no one-minute rows, nor ticks to make them of.
        listOf("CandlestickChartTick<FuturesCommodity,FuturesTick>", "FuturesCalculation").forEach {
            writeRealtime(rule.data, it)
        }
        val before = clearingHint()
        val main = openApp()
        val page = rule.pageOf<TwStockIndexesStethoscopeFragment>(main)
        val quote = page.findViewById<View>(R.id.simple_quote)
        rule.idleUntil(30_000) { page.text(R.id.finance).isNotEmpty() && quote.text(R.id.tv_price) == "-" }
        rule.idleFor(Duration.ofSeconds(2))
        assertEquals(listOf("台指期近月", "-", "-"), listOf(R.id.tv_title, R.id.tv_price, R.id.tv_updown).map { quote.text(it) })

        // The overlay shows only in a clearing period of the real Taipei clock, which the page reads; at a period's
        // bound the clock may cross it meanwhile, so either reading may hold.
        val overlay = page.findViewById<View>(R.id.clean_layout)
        val shown = overlay.visibility to (page.text(R.id.day_night_hint_textView) to page.text(R.id.day_night_time_textView))
        val expected = listOf(before, clearingHint()).map { if (it == null) View.INVISIBLE to null else View.VISIBLE to it }
        assertTrue("$shown, expected one of $expected", expected.any { it.first == shown.first && (it.second == null || it.second == shown.second) })
    }

    @Test
    fun outOfTheTrialTheChartsLockAndTheTrendStateIsMaskedEachOpeningBilling() {
        val main = openApp()
        val page = rule.pageOf<TwStockIndexesStethoscopeFragment>(main)
        val mask = page.findViewById<View>(R.id.mask_trend_state)
        rule.idleUntil(30_000) { page.text(R.id.finance).isNotEmpty() && page.lineCharts().all { it.data != null } }

        // In the day's trial: nothing locked or masked.
        rule.idleUntil { AuthIdentifyService.instance.isPro }
        assertEquals(View.GONE, mask.visibility)
        assertEquals(List(5) { false }, page.lineCharts().map { it.lock().isLock })

        // The trial's 15 minutes pass: the five sub-charts lock and the trend state is masked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        rule.idleUntil { mask.visibility == View.VISIBLE && page.lineCharts().all { it.lock().isLock } }

        // The four index rows, the mask and the locked right part of a sub-chart each open billing.
        listOf(R.id.ll_electronic, R.id.ll_weight50, R.id.ll_twmc, R.id.ll_finance, R.id.mask_trend_state).forEach {
            page.findViewById<View>(it).performClick()
            rule.backFromBilling(main)
        }
        val chart = page.lineCharts()[2]
        chart.tap(chart.viewPortHandler.contentRight() - 4f, chart.viewPortHandler.contentRect.centerY())
        rule.backFromBilling(main)
    }

    @Test
    fun eachSubChartCyclesItsSourceWhichIsSavedAndRestoredByRead() {
        val main = openApp()
        val page = rule.pageOf<TwStockIndexesStethoscopeFragment>(main)
        rule.idleUntil(30_000) { page.text(R.id.finance).isNotEmpty() }
        val switch = page.findViewById<View>(R.id.view_chart1).findViewById<View>(R.id.bt_switch_data_source)
        listOf(TwStockIndexesStethoscopeChartType.ELECTRON_FORCE, TwStockIndexesStethoscopeChartType.WEIGHTED_50,
            TwStockIndexesStethoscopeChartType.MEDIUM_100, TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES,
            TwStockIndexesStethoscopeChartType.SUPPORT_FORCE, TwStockIndexesStethoscopeChartType.ELECTRON_FORCE).forEach { type ->
            switch.performClick()
            rule.idleUntil { AppConfig.instance.stockStethoscopeSubChart1Type == type }
        }
        // The saved choice comes back on read().
        AppConfig.instance.stockStethoscopeSubChart1Type = TwStockIndexesStethoscopeChartType.SUPPORT_FORCE
        AppConfig.instance.read()
        assertEquals(TwStockIndexesStethoscopeChartType.ELECTRON_FORCE, AppConfig.instance.stockStethoscopeSubChart1Type)
    }

    @Test
    fun thePanelShowsEachIndexForceUpToTheNewestMinuteWhileTheSupportingForceIsAhead() {
        // The supporting force of 09:02 has come; the four index forces are still those of 09:01.
        fun at(m: Int) = LocalDateTime.of(2024, 3, 15, 9, m).atZone(ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli()
        writeRealtime(rule.data, "MrFuturesOptionSupportingForce", listOf(
            mapOf("支撐力道" to "30.0", "支撐狀態" to "壓力", "時間" to "${at(1)}", "索引" to "0"),
            mapOf("支撐力道" to "59.0", "支撐狀態" to "支撐", "時間" to "${at(2)}", "索引" to "1")))
        writeRealtime(rule.data, "MrFuturesOptionStethoscopeValue", listOf("ElectronicForce" to 41.0, "RightValue50" to 45.0, "Medium100" to 50.0, "FinancialForce" to -3.0)
            .map { (type, v) -> mapOf("Type" to type, "參數值" to "$v", "參數類型" to type, "時間" to "${at(1)}", "標的" to "TWA00") })
        val page = rule.pageOf<TwStockIndexesStethoscopeFragment>(openApp())
        rule.awaitEquals(listOf("41", "45", "50", "-3")) { listOf(R.id.electronic, R.id.weight50, R.id.twmc, R.id.finance).map { page.text(it) } }
    }

    private fun openApp(account: String = "member@example.com") = rule.openMain(account).twIndexes()

    /** The Stethoscope tab's TW stock indexes button, as a user taps it. */
    private fun MainActivity.twIndexes(): MainActivity {
        rule.idleUntil(30_000) { findViewById<View>(R.id.rb_tw_stock_indexes)?.isShown == true }
        findViewById<View>(R.id.rb_tw_stock_indexes).performClick()
        return this
    }

    /** The five sub-charts of the page. */
    private fun View.lineCharts(): List<CombinedChart> = listOf(R.id.view_chart1, R.id.view_chart2, R.id.view_chart3, R.id.view_chart4, R.id.view_chart5)
        .map { findViewById<View>(it).findViewById<CombinedChart>(R.id.chart_line) }

    /** The renderer that draws (and keeps) a sub-chart's lock. */
    private fun CombinedChart.lock() = (renderer as CombinedChartRenderer).subRenderers.filterIsInstance<ColoredByValueLineChartRenderer>().single()

    private fun View.tap(x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

}
