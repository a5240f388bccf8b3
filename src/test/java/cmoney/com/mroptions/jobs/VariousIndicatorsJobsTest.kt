package cmoney.com.mroptions.jobs

import android.content.Intent
import android.liqi.com.library.manager.SharedManager
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.launch.LaunchActivity
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeFragment
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandFragment
import cmoney.com.mroptions.view.stethoscope.summation_index.SummationIndexFragment
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeFragment
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortFragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Market long/short (大盤多空) opened from the TW indexes page and from the
 * various-indicators page, and the various-indicators page (third Stethoscope sub-tab) with its panels, quote, K chart,
 * BBI, links and gate, in the running app on the rows that the stand-in server serves (stubs/sample-data).
 *
 * The sample's live rows (a later minute of one energy, of the trend and of the TXF prices) are left out, so that the
 * newest minute of the history is whole and stays. The clearing overlay reads the wall clock (java.util.Calendar);
 * its expectation follows the real Taipei clock.
 */
@RunWith(RobolectricTestRunner::class)
class VariousIndicatorsJobsTest {

    @get:Rule
    val rule = AppRule { data ->
        listOf("MrFuturesOptionStethoscopeValue", "MrFuturesOptionTrendForce<FuturesTick>", "FuturesCalculation", "FuturesNightCalculation")
            .forEach { type -> writeRealtime(data, type, history = read(data, type)) }
    }

    @Before
    fun freshProcess() = SharedManager.getInstance().clearSharedInstances()

    @After
    fun restore() {
        SharedManager.getInstance().clearSharedInstances()
    }

    // ---- Market long/short

    @Test
    fun marketLongShortFromTheTwIndexesPageShowsTheDailyCandlesBbiAndTheTaiexQuote() {
        val main = openApp()
        main.findViewById<View>(R.id.rb_tw_stock_indexes).performClick()
        rule.pageOf<TwStockIndexesStethoscopeFragment>(main).find<View>(R.id.tw_stock_index_trend_state).find<View>(R.id.ll).performClick()
        val page = rule.pageOf<MarketLongShortFragment>(main)

        // The latest TAIEX minute, 19661, against the settlement price 19631.5.
        rule.awaitEquals(listOf("加權指數", "19661.00", "29.50")) { quote(page) }
        assertEquals("大盤多空", page.find<View>(R.id.navigation).text(R.id.tv_title))
        // The 11 daily rows: candles, BBI bars, short-term BBI dots, and MA5 from the fifth day on.
        rule.idleUntil { page.candles().size == 11 }
        assertEquals(listOf(19225f, 19300.49f, 19380.05f, 19413.52f, 19393.11f, 19360.57f, 19368.81f, 19433.23f, 19517.59f, 19567.32f, 19559.68f),
            page.candles().map { it[3] })
        assertEquals(listOf(0f, 23f, 42f, 49f, 45f, 29f, 7f, -17f, -37f, -48f, -47f), page.bars(R.id.view_bar_chart1))
        assertEquals(listOf(30f, 23f, 7f, -12f, -26f, -29f, -19f, -1f, 17f, 28f, 27f), page.bars(R.id.view_bar_chart2))
        val ma5 = page.lines()[0]
        assertEquals(listOf(0f, 0f, 0f, 0f), ma5.take(4))
        assertEquals((19368.81f + 19433.23f + 19517.59f + 19567.32f + 19559.68f) / 5, ma5.last(), 0.01f)
        // The readings are the newest day's.
        assertEquals("-47", page.find<View>(R.id.view_bar_chart1).text(R.id.tv_chart_value))
        assertEquals("27", page.find<View>(R.id.view_bar_chart2).text(R.id.tv_chart_value))
    }

    @Test
    fun marketLongShortKeepsTheLast120GoodDaysAndWithoutASettlementPriceQuotesTheNewestDay() {
        // 130 good days, then days with no date, no open, no close, no BBI or no short-term BBI, the last ones newest.
        val first = LocalDate.of(2023, 10, 2)
        val good = (0 until 130).map { day(first.plusDays(it.toLong()), close = 17000 + it, bbi = it % 50 - 25, shortBbi = it % 30) }
        val bad = listOf(
            day(null, close = 1, bbi = 1, shortBbi = 1), day(first.plusDays(130), close = 2, bbi = 2, shortBbi = 2) - "開盤價",
            day(first.plusDays(131), close = 3, bbi = 3, shortBbi = 3) - "收盤價", day(first.plusDays(132), close = 4, bbi = 4, shortBbi = 4) - "多空指標",
            day(first.plusDays(133), close = 5, bbi = 5, shortBbi = 5) - "短線多空"
        )
        writeRealtime(rule.data, "MrFuturesOptionMarket", history = bad.take(2) + good.reversed() + bad.drop(2))
        writeRealtime(rule.data, "IndexCommodity")

        // From the various-indicators page, opened by its link: its stock trend state opens market long/short.
        val main = openApp(launch = variousIndicatorsLink())
        val indicators = rule.pageOf<SummationIndexFragment>(main)
        assertEquals(R.id.rb_various_indicators, main.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        indicators.find<View>(R.id.stock_trend_state).find<View>(R.id.ll).performClick()
        val page = rule.pageOf<MarketLongShortFragment>(main)

        rule.idleUntil { page.candles().size == 120 }
        assertEquals((10 until 130).map { 17000f + it }, page.candles().map { it[3] })
        assertEquals((10 until 130).map { it % 50 - 25f }, page.bars(R.id.view_bar_chart1))
        assertEquals((10 until 130).map { it % 30f }, page.bars(R.id.view_bar_chart2))
        // No TAIEX settlement price: the quote is the newest good day, its close and change.
        rule.awaitEquals(listOf("加權指數", "17129.00", "1.50")) { quote(page) }
    }

    // ---- Various indicators

    @Test
    fun variousIndicatorsShowBothTrendStatesTheTxfQuoteKAndBbiAndLinkToTrendBandAndMarketLongShort() {
        val main = openApp()
        rule.idleUntil { AuthIdentifyService.getInstance().isPro }
        // The day session, chosen on the options page (the page follows the session chosen there).
        val switch = rule.pageOf<OptionsStethoscopeFragment>(main).find<CompoundButton>(R.id.sw_trading_board)
        if (switch.isChecked) switch.performClick()
        main.findViewById<View>(R.id.rb_various_indicators).performClick()
        val page = rule.pageOf<SummationIndexFragment>(main)

        // The newest minute (09:09) of the options and of the stock rows, and the newest day's BBI.
        rule.idleUntil(30_000) { page.text(R.id.trend_band_value) == "1" && page.text(R.id.next_month) == "-71" && page.text(R.id.finance) == "40" && page.text(R.id.bbi) == "-47" }
        assertEquals(listOf("1", "45", "-40", "-75", "-71"), optionCells.map { page.text(it) })
        assertEquals(listOf("近週能量", "近月能量", "次週能量", "次月能量"), titles.map { page.text(it) })
        assertEquals(listOf("48", "44", "52", "40"), stockCells.map { page.text(it) })
        assertEquals(View.GONE, page.find<View>(R.id.mask_trend_state).visibility)
        assertEquals("27", page.text(R.id.short_bbi))
        // TXF1's newest minute, 19726, against the settlement price 19705; its ten minutes on the K chart.
        rule.awaitEquals(listOf("台指期近月", "19726", "21")) { quote(page) }
        assertEquals(listOf(19720f, 19728f, 19734f, 19738f, 19739f, 19737f, 19734f, 19730f, 19727f, 19726f), page.candles().map { it[3] })
        assertEquals(View.INVISIBLE, page.find<View>(R.id.clean_layout).visibility)

        // The options trend state opens the trend band; back, the stock trend state opens market long/short.
        page.find<View>(R.id.options_trend_state).find<View>(R.id.ll).performClick()
        val band = rule.pageOf<TrendBandFragment>(main)
        band.find<View>(R.id.navigation).find<View>(R.id.btn_left).performClick()
        rule.idleUntil { main.supportFragmentManager.findFragmentByTag(TrendBandFragment::class.java.simpleName) == null && page.isShown }
        page.find<View>(R.id.stock_trend_state).find<View>(R.id.ll).performClick()
        rule.awaitEquals("加權指數") { quote(rule.pageOf<MarketLongShortFragment>(main))[0] }
    }

    @Test
    fun outOfProAndTrialBothTrendStatesAreMaskedAndTheirRowsOpenBilling() {
        rule.useUpTrial("free@example.com")
        val main = openApp("free@example.com", variousIndicatorsLink())
        val page = rule.pageOf<SummationIndexFragment>(main)
        rule.idleUntil { !AuthIdentifyService.getInstance().isPro }
        rule.idleUntil(30_000) { page.text(R.id.bbi) == "-47" && page.candles().size == 10 }
        rule.idleFor(Duration.ofSeconds(2))

        // Energies, band and index forces are blank with a lock; the stock trend state is covered.
        (optionCells + stockCells).forEach {
            val cell = page.find<TextView>(it)
            assertEquals("", cell.text.toString())
            assertNotNull(cell.compoundDrawables[0])
        }
        assertEquals(View.VISIBLE, page.find<View>(R.id.mask_trend_state).visibility)

        // An options row, an index row, the cover and the trend band link each open billing.
        listOf(page.find<View>(R.id.ll_near_month), page.find<View>(R.id.ll_electronic), page.find<View>(R.id.mask_trend_state),
            page.find<View>(R.id.options_trend_state).find<View>(R.id.ll)).forEach {
            it.performClick()
            rule.backFromBilling(main)
        }
        assertNull(main.supportFragmentManager.findFragmentByTag(TrendBandFragment::class.java.simpleName))
    }

    @Test
    fun whenTheKListEmptiesTheQuoteAndChartClearAndTheClearingOverlayFollowsTheClock() {
        // The clean signals of the day (4) and night (7) candles, 3 s after subscription.
        writeRealtime(rule.data, "ILiquidationSignal", live = listOf(mapOf("afterMs" to 3000, "頻道" to "4", "訊號" to "1"), mapOf("頻道" to "7", "訊號" to "1")))
        val main = openApp(launch = variousIndicatorsLink())
        val page = rule.pageOf<SummationIndexFragment>(main)
        rule.idleUntil(30_000) { page.candles().size == 10 }

        val before = clearingHint()
        rule.idleUntil { page.candles().isEmpty() && quote(page)[1] == "-" }
        val after = clearingHint()
        assertEquals(listOf("台指期近月", "-", "-"), quote(page))
        val overlay = page.find<View>(R.id.clean_layout)
        val shown = if (overlay.visibility == View.VISIBLE) page.text(R.id.day_night_hint_textView) to page.text(R.id.day_night_time_textView) else null
        assertTrue("overlay $shown at $before/$after", shown == before || shown == after)
    }

    // ---- the app, from sign-in to the Stethoscope tab

    /** Signs in with [account] (through the first-run tutorial) and answers the main screen. */
    private fun openApp(account: String = "member@example.com", launch: Intent = Intent(rule.app, LaunchActivity::class.java)) =
        rule.openMain(account, launch).stethoscope()

    /** The link to the various-indicators page, through LaunchActivity. */
    private fun variousIndicatorsLink() =
        Intent(rule.app, LaunchActivity::class.java).setData(Uri.parse("https://link.example/open?page=scope&subpage=2"))

    private fun MainActivity.stethoscope(): MainActivity {
        rule.idleUntil(30_000) { findViewById<View>(R.id.rb_various_indicators)?.isShown == true }
        return this
    }

    // ---- what the page shows

    /** Open, high, low, close of each unit of the K chart. */
    private fun View.candles(): List<List<Float>> {
        val set = (find<View>(R.id.view_k_chart).find<View>(R.id.chart_candle) as CandleDataProvider).candleData?.dataSets?.firstOrNull() ?: return emptyList()
        return (0 until set.entryCount).map { set.getEntryForIndex(it) }.map { listOf(it.open, it.high, it.low, it.close) }
    }

    /** The MA5, MA20 and MA60 lines of the K chart. */
    private fun View.lines(): List<List<Float>> =
        find<View>(R.id.view_k_chart).find<CombinedChart>(R.id.chart_candle).lineData?.dataSets.orEmpty()
            .map { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }

    private fun View.bars(include: Int): List<Float> {
        val set = find<View>(include).find<BarChart>(R.id.chart_bar).data?.dataSets?.firstOrNull() ?: return emptyList()
        return (0 until set.entryCount).map { set.getEntryForIndex(it).y }
    }

    companion object {
        /** The band and energy cells and the energies' titles of the options trend state; the stock one's index forces. */
        val optionCells = listOf(R.id.trend_band_value, R.id.near_week, R.id.near_month, R.id.next_week, R.id.next_month)
        val titles = listOf(R.id.title_near_week, R.id.title_near_month, R.id.title_next_week, R.id.title_next_month)
        val stockCells = listOf(R.id.electronic, R.id.weight50, R.id.twmc, R.id.finance)

        // ---- the rows served (files of the data folder's realtime/)

        private fun read(data: File, dataType: String): List<JsonObject> =
            JsonParser.parseString(realtimeFile(data, dataType).readText()).asJsonObject.getAsJsonArray("history").map { it.asJsonObject }

        /** A daily market row of [date] (none when null): close [close], open, high and low around it, change 1.5. */
        fun day(date: LocalDate?, close: Int, bbi: Int, shortBbi: Int): Map<String, String> = mapOf(
            "開盤價" to "${close - 10}", "最高價" to "${close + 20}", "最低價" to "${close - 20}", "收盤價" to "$close", "成交量" to "3000",
            "漲跌" to "1.5", "多空指標" to "$bbi", "短線多空" to "$shortBbi"
        ) + (date?.let { mapOf("日期" to it.format(DateTimeFormatter.BASIC_ISO_DATE)) } ?: emptyMap())
    }
}
