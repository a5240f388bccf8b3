package cmoney.com.mroptions.jobs

import android.content.Intent
import android.liqi.com.library.manager.SharedManager
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.TutorialActivity
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.launch.LaunchActivity
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeFragment
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandFragment
import cmoney.com.mroptions.view.stethoscope.summation_index.SummationIndexFragment
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeFragment
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortFragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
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
import stubserver.MobileServiceRoute
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Issue 16, jobs 16 and 17 of the notes: market long/short (大盤多空) opened from the TW indexes page and from the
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
            .forEach { type -> write(data, type, history = read(data, type)) }
    }

    private val serverClock = MobileServiceRoute.clock

    @Before
    fun freshProcess() = SharedManager.getInstance().clearSharedInstances()

    @After
    fun restore() {
        MobileServiceRoute.clock = serverClock
        SharedManager.getInstance().clearSharedInstances()
    }

    // ---- 16. Market long/short

    @Test
    fun marketLongShortFromTheTwIndexesPageShowsTheDailyCandlesBbiAndTheTaiexQuote() {
        val main = openApp()
        main.findViewById<View>(R.id.rb_tw_stock_indexes).performClick()
        main.pageOf<TwStockIndexesStethoscopeFragment>().find<View>(R.id.tw_stock_index_trend_state).find<View>(R.id.ll).performClick()
        val page = main.pageOf<MarketLongShortFragment>()

        // The earliest TAIEX minute, 19650, against the settlement price 19631.5.
        awaitEquals(listOf("加權指數", "19650.00", "18.50")) { quote(page) }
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
        write(rule.data, "MrFuturesOptionMarket", history = bad.take(2) + good.reversed() + bad.drop(2))
        write(rule.data, "IndexCommodity")

        // From the various-indicators page, opened by its link: its stock trend state opens market long/short.
        val main = openApp(launch = variousIndicatorsLink())
        val indicators = main.pageOf<SummationIndexFragment>()
        assertEquals(R.id.rb_various_indicators, main.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        indicators.find<View>(R.id.stock_trend_state).find<View>(R.id.ll).performClick()
        val page = main.pageOf<MarketLongShortFragment>()

        rule.idleUntil { page.candles().size == 120 }
        assertEquals((10 until 130).map { 17000f + it }, page.candles().map { it[3] })
        assertEquals((10 until 130).map { it % 50 - 25f }, page.bars(R.id.view_bar_chart1))
        assertEquals((10 until 130).map { it % 30f }, page.bars(R.id.view_bar_chart2))
        // No TAIEX settlement price: the quote is the newest good day, its close and change.
        awaitEquals(listOf("加權指數", "17129.00", "1.50")) { quote(page) }
    }

    // ---- 17. Various indicators

    @Test
    fun variousIndicatorsShowBothTrendStatesTheTxfQuoteKAndBbiAndLinkToTrendBandAndMarketLongShort() {
        val main = openApp()
        rule.idleUntil { AuthIdentifyService.getInstance().isPro }
        // The day session, chosen on the options page (the page follows the session chosen there).
        val switch = main.pageOf<OptionsStethoscopeFragment>().find<CompoundButton>(R.id.sw_trading_board)
        if (switch.isChecked) switch.performClick()
        main.findViewById<View>(R.id.rb_various_indicators).performClick()
        val page = main.pageOf<SummationIndexFragment>()

        // The newest minute (09:09) of the options and of the stock rows, and the newest day's BBI.
        rule.idleUntil(30_000) { page.text(R.id.trend_band_value) == "1" && page.text(R.id.next_month) == "-71" && page.text(R.id.finance) == "40" && page.text(R.id.bbi) == "-47" }
        assertEquals(listOf("1", "45", "-40", "-75", "-71"), optionCells.map { page.text(it) })
        assertEquals(listOf("近週能量", "近月能量", "次週能量", "次月能量"), titles.map { page.text(it) })
        assertEquals(listOf("48", "44", "52", "40"), stockCells.map { page.text(it) })
        assertEquals(View.GONE, page.find<View>(R.id.mask_trend_state).visibility)
        assertEquals("27", page.text(R.id.short_bbi))
        // TXF1's newest minute, 19726, against the settlement price 19705; its ten minutes on the K chart.
        awaitEquals(listOf("台指期近月", "19726", "21")) { quote(page) }
        assertEquals(listOf(19720f, 19728f, 19734f, 19738f, 19739f, 19737f, 19734f, 19730f, 19727f, 19726f), page.candles().map { it[3] })
        assertEquals(View.INVISIBLE, page.find<View>(R.id.clean_layout).visibility)

        // The options trend state opens the trend band; back, the stock trend state opens market long/short.
        page.find<View>(R.id.options_trend_state).find<View>(R.id.ll).performClick()
        val band = main.pageOf<TrendBandFragment>()
        band.find<View>(R.id.navigation).find<View>(R.id.btn_left).performClick()
        rule.idleUntil { main.supportFragmentManager.findFragmentByTag(TrendBandFragment::class.java.simpleName) == null && page.isShown }
        page.find<View>(R.id.stock_trend_state).find<View>(R.id.ll).performClick()
        awaitEquals("加權指數") { quote(main.pageOf<MarketLongShortFragment>())[0] }
    }

    @Test
    fun outOfProAndTrialBothTrendStatesAreMaskedAndTheirRowsOpenBilling() {
        useUpTrial("free@example.com")
        val main = openApp("free@example.com", variousIndicatorsLink())
        val page = main.pageOf<SummationIndexFragment>()
        rule.idleUntil { !AuthIdentifyService.getInstance().isPro }
        rule.idleUntil(30_000) { page.text(R.id.bbi) == "-47" && page.candles().size == 10 }
        rule.idleFor(2_000)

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
            main.backFromBilling()
        }
        assertNull(main.supportFragmentManager.findFragmentByTag(TrendBandFragment::class.java.simpleName))
    }

    @Test
    fun whenTheKListEmptiesTheQuoteAndChartClearAndTheClearingOverlayFollowsTheClock() {
        // The clean signals of the day (4) and night (7) candles, 3 s after subscription.
        write(rule.data, "ILiquidationSignal", live = listOf(mapOf("afterMs" to 3000, "頻道" to "4", "訊號" to "1"), mapOf("頻道" to "7", "訊號" to "1")))
        val main = openApp(launch = variousIndicatorsLink())
        val page = main.pageOf<SummationIndexFragment>()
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
    private fun openApp(account: String = "member@example.com", launch: Intent? = null): MainActivity {
        val next = if (launch == null) rule.signIn(account) else rule.signIn(account, launch)
        if (next.component?.className != TutorialActivity::class.java.name) return rule.start(MainActivity::class.java, next).stethoscope()
        val tutorial = rule.start(TutorialActivity::class.java, next)
        lateinit var page: View
        rule.idleUntil { tutorial.supportFragmentManager.findFragmentByTag("tutorial")?.view?.also { page = it } != null }
        page.find<ViewPager>(R.id.viewPager_tutorial).currentItem = 2
        page.find<View>(R.id.imgb_i_know).performClick()
        return rule.startNext(MainActivity::class.java).stethoscope()
    }

    /** The link to the various-indicators page, through LaunchActivity. */
    private fun variousIndicatorsLink() =
        Intent(rule.app, LaunchActivity::class.java).setData(Uri.parse("https://link.example/open?page=scope&subpage=2"))

    private fun MainActivity.stethoscope(): MainActivity {
        rule.idleUntil(30_000) { findViewById<View>(R.id.rb_various_indicators)?.isShown == true }
        return this
    }

    /**
     * Uses up the member's trial of the day on the server: a start at 10:00 of the server's clock, which then stands
     * at 10:16. (The guid is the one the sign-in stand-in makes from the account.)
     */
    private fun useUpTrial(account: String) {
        val at = { h: Int, m: Int -> LocalDateTime.of(2024, 3, 15, h, m).atZone(TAIPEI).toInstant().toEpochMilli() }
        MobileServiceRoute.clock = { at(10, 0) }
        val guid = UUID.nameUUIDFromBytes(account.lowercase().toByteArray()).toString()
        val body = FormBody.Builder().add("action", "TrialStartTiming").add("Guid", guid).build()
        OkHttpClient().newCall(Request.Builder().url(rule.server.url + "mobile-service/member").post(body).build()).execute().close()
        MobileServiceRoute.clock = { at(10, 16) }
    }

    /** The billing page is open; Back closes it. */
    private fun MainActivity.backFromBilling() {
        rule.idleUntil { supportFragmentManager.findFragmentByTag(SubscriptionBillingFragment::class.java.simpleName)?.isVisible == true }
        onBackPressed()
        rule.idleUntil { supportFragmentManager.findFragmentByTag(SubscriptionBillingFragment::class.java.simpleName) == null }
    }

    private fun FragmentManager.all(): List<Fragment> =
        fragments.flatMap { listOf(it) + if (it.isAdded) it.childFragmentManager.all() else emptyList() }

    /** The shown view of the one fragment of [T] under the main screen. */
    private inline fun <reified T : Fragment> MainActivity.pageOf(): View {
        var view: View? = null
        rule.idleUntil(30_000) { supportFragmentManager.all().filterIsInstance<T>().singleOrNull()?.view?.takeIf { it.isShown }?.also { view = it } != null }
        return view!!
    }

    private fun AppRule.idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        idleUntil(ms + 5_000) { System.currentTimeMillis() >= end }
    }

    /** Waits until [actual] gives [expected], and fails showing what it gives if it doesn't in time. */
    private fun <T> awaitEquals(expected: T, actual: () -> T) {
        runCatching { rule.idleUntil { actual() == expected } }
        assertEquals(expected, actual())
    }

    // ---- what the page shows

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun View.text(id: Int): String = find<TextView>(id).text.toString()

    /** Title, price and change of the page's quote. */
    private fun quote(page: View): List<String> = page.find<View>(R.id.simple_quote).let { q -> listOf(R.id.tv_title, R.id.tv_price, R.id.tv_updown).map { q.text(it) } }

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
        private val TAIPEI = ZoneId.of("Asia/Taipei")

        /** The band and energy cells and the energies' titles of the options trend state; the stock one's index forces. */
        val optionCells = listOf(R.id.trend_band_value, R.id.near_week, R.id.near_month, R.id.next_week, R.id.next_month)
        val titles = listOf(R.id.title_near_week, R.id.title_near_month, R.id.title_next_week, R.id.title_next_month)
        val stockCells = listOf(R.id.electronic, R.id.weight50, R.id.twmc, R.id.finance)

        /** The clearing overlay's texts now on the real Taipei clock (day 08:30–08:45, night 14:45–15:00), or null. */
        fun clearingHint(): Pair<String, String>? {
            val now = ZonedDateTime.now(TAIPEI)
            fun within(h: Int, m: Int) = now.toLocalDate().atTime(h, m).atZone(TAIPEI).let { !now.isBefore(it) && now.isBefore(it.plusMinutes(15)) }
            return when {
                within(8, 30) -> "日盤清盤中，開盤後更新資料" to "清盤時間 08:30 ~ 08:45"
                within(14, 45) -> "夜盤清盤中，開盤後更新資料" to "清盤時間 14:45 ~ 15:00"
                else -> null
            }
        }

        // ---- the rows served (files of the data folder's realtime/)

        private fun file(data: File, dataType: String) = File(data, "realtime/" + dataType.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".json")

        private fun read(data: File, dataType: String): List<JsonObject> =
            JsonParser.parseString(file(data, dataType).readText()).asJsonObject.getAsJsonArray("history").map { it.asJsonObject }

        private fun write(data: File, dataType: String, history: List<Any> = emptyList(), live: List<Any> = emptyList()) =
            file(data, dataType).writeText(Gson().toJson(mapOf("history" to history, "live" to live)))

        /** A daily market row of [date] (none when null): close [close], open, high and low around it, change 1.5. */
        fun day(date: LocalDate?, close: Int, bbi: Int, shortBbi: Int): Map<String, String> = mapOf(
            "開盤價" to "${close - 10}", "最高價" to "${close + 20}", "最低價" to "${close - 20}", "收盤價" to "$close", "成交量" to "3000",
            "漲跌" to "1.5", "多空指標" to "$bbi", "短線多空" to "$shortBbi"
        ) + (date?.let { mapOf("日期" to it.format(DateTimeFormatter.BASIC_ISO_DATE)) } ?: emptyMap())
    }
}
