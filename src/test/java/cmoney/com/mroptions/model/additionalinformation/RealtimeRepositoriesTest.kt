/*
 * Runs the additional-information repositories against a manager built by createMrOptionManager.
 * That manager is pointed at a StubServer, which serves the JSON files the tests write into a
 * temporary folder. Each test writes the history and live rows of a data type with write, then
 * subscribes to a repository channel through an RxJava TestSubscriber. It polls with awaitLast
 * until the newest emission has the expected shape. setUp works in a fixed order: zone, Koin,
 * folder and server, web client and websocket URL, then the manager. tearDown releases the manager
 * before the server and Koin stop.
 */
package cmoney.com.mroptions.model.additionalinformation

import android.app.Application
import cmoney.com.mroptions.di.createMrOptionManager
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.energy.EnergyRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MarketLongShortRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.supportingforce.SupportingForceRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.TransactionTypeStatisticRepositoryImpl
import cmoney.com.mroptions.model.additionalinformation.trendforce.TrendForceRepositoryImpl
import cmoney.com.mroptions.module.sharedpreferences.DomainSharedPreferencesManager
import com.google.gson.Gson
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWebImpl
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.setting.Setting
import io.reactivex.subscribers.TestSubscriber
import java.io.File
import java.nio.file.Files
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/**
 * The repositories of model/additionalinformation over the manager that AppModule creates (the realtime stand-in)
 * and the rows of the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RealtimeRepositoriesTest {
    /**
     * The server reads its realtime rows from this folder, and tearDown deletes it after every
     * test.
     */
    private lateinit var dataDir: File
    private lateinit var server: StubServer
    private lateinit var manager: MrOptionManager

    @Before
    fun setUp() {
        // Taipei is the default zone for every test, and at() builds its times in the same zone.
        // sessionHoursAreTheExchangesOnADeviceInAnotherZone switches to UTC afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"))
        // Koin has to run before the backend classes are built. stopKoin in tearDown lets the next
        // test start it again.
        startKoin { modules(backendBaseModule) }
        dataDir = Files.createTempDirectory("realtime").toFile()
        server = StubServer(dataDir).start()
        val setting = Setting().apply { domainUrl = server.url }
        val retrofit = Retrofit.Builder().baseUrl(server.url).addConverterFactory(GsonConverterFactory.create()).build()
        val web = AdditionalInformationRevisitWebImpl(retrofit.create(AdditionalInformationRevisitService::class.java), setting, Gson())
        val domain = DomainSharedPreferencesManager(RuntimeEnvironment.getApplication().getSharedPreferences("domain", 0))
        domain.realtimeWebSocketUrl = server.url.replaceFirst("http", "ws") + "realtime"
        manager = createMrOptionManager(RuntimeEnvironment.getApplication(), setting, web, domain)
    }

    @After
    fun tearDown() {
        // The manager is released first, so its channels end while the server is still up.
        manager.release()
        server.shutdown()
        stopKoin()
        dataDir.deleteRecursively()
    }

    /** Epoch millis of 2024-03-15 h:m:s in Taipei. */
    private fun at(h: Int, m: Int, s: Int = 0) =
        LocalDateTime.of(2024, 3, 15, h, m, s).atZone(ZoneId.of("Asia/Taipei")).toInstant().toEpochMilli()

    /**
     * Any character other than letters, digits, dot, underscore or hyphen becomes "_". For
     * example, "CandlestickChartTick<FuturesCommodity,FuturesTick>" is stored as
     * "CandlestickChartTick_FuturesCommodity_FuturesTick_.json", holding a history array and a
     * live array.
     */
    private fun write(dataType: String, history: List<Any> = emptyList(), live: List<Any> = emptyList()) {
        File(dataDir, "realtime").mkdirs()
        File(dataDir, "realtime/" + dataType.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".json")
            .writeText(Gson().toJson(mapOf("history" to history, "live" to live)))
    }

    /**
     * Only the latest emitted value is tested, every 20 ms for up to 10 s, so an earlier value
     * that matched does not count. On timeout, the error lists every value received.
     */
    private fun <T> TestSubscriber<T>.awaitLast(predicate: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            values().lastOrNull()?.takeIf(predicate)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no matching value; got ${values()}")
    }

    @Test
    fun candlesFromHistoryAreUpdatedByTicks() {
        // commKey overrides the key's Commodity, so a row for another commodity can sit in the
        // same history.
        val key = mapOf("Commodity" to "TXF1", "MinuteInterval" to 1)
        fun candle(m: Int, open: Int, high: Int, low: Int, close: Int, commKey: String = "TXF1") = mapOf(
            "Key" to key + ("Commodity" to commKey), "標的" to commKey, "時間" to "${at(9, m)}", "時間間隔" to "1",
            "開盤價" to "$open", "最高價" to "$high", "最低價" to "$low", "收盤價" to "$close"
        )
        // The history holds three TXF1 minutes with closes 104, 103 and 102, plus one EXF1 row at
        // minute 2. The TXF1 channel must leave the EXF1 row out, and the commKey check below
        // confirms it.
        write("CandlestickChartTick<FuturesCommodity,FuturesTick>", history = listOf(
            candle(0, 100, 105, 99, 104), candle(1, 104, 106, 103, 103), candle(2, 103, 104, 101, 102), candle(2, 1, 1, 1, 1, "EXF1")
        ))
        fun tick(afterMs: Int, m: Int, s: Int, price: String) =
            mapOf("afterMs" to afterMs, "Commodity" to mapOf("CommKey" to "TXF1"), "交易時間" to "${at(9, m, s)}", "即時成交價" to price, "標的" to "TXF1")
        // The 09:02:30 tick at 108 lands in the 09:02 candle: close 102 becomes 108, the high
        // rises from 104 to 108, and the open stays 103. The 09:03:10 tick at 107 opens a fourth
        // candle, so the closes read 104, 103, 108, 107.
        write("FuturesCalculation", live = listOf(
            tick(500, 2, 30, "108"), mapOf("afterMs" to 100, "row" to listOf("${at(9, 2, 40)}")), tick(100, 3, 10, "107")
        ))

        // The commodity and the one-minute interval match the Key of the rows written above.
        val candles = CandlestickRepositoryImpl(manager).getCandlestickChannel("TXF1", 1).test()
            .awaitLast { it.size == 4 }
        assertEquals(listOf(104.0, 103.0, 108.0, 107.0), candles.map { it.closePrice })
        assertEquals(108.0, candles[2].highestPrice)
        assertEquals(103.0, candles[2].openPrice)
        assertTrue(candles.all { it.commKey == "TXF1" })
    }

    @Test
    fun trendForceMergesByMinuteIsClearedBySignalAndEndsWithRelease() {
        // Row times carry seconds. The channel's keys are minute starts, so a 09:01:30 row lands
        // on key at(9, 1).
        fun force(m: Int, s: Int, force: String, band: String = "1") = mapOf("時間" to "${at(9, m, s)}", "趨勢力道" to force, "趨勢波段" to band)
        // The live 25 at 09:01:30 replaces the history's 20 for minute 09:01. The 09:02 row's
        // "abc" is not a number, so that minute keeps a null force. Together with 09:00, that
        // gives the three values 10, 25, null.
        write("MrFuturesOptionTrendForce<FuturesTick>",
            history = listOf(force(0, 0, "10"), force(1, 0, "20")),
            live = listOf(force(1, 30, "25") + ("afterMs" to 300), force(2, 0, "abc"), mapOf("row" to listOf("${at(9, 3)}")))
        )
        // Channel "4" with signal "1" is the day clearing signal, sent 1.5 s after the other live
        // rows begin.
        write("ILiquidationSignal", live = listOf(mapOf("afterMs" to 1500, "頻道" to "4", "訊號" to "1")))

        val channel = TrendForceRepositoryImpl(manager).getDayChannel().test()
        val merged = channel.awaitLast { it.size == 3 }
        assertEquals(listOf(10L, 25L, null), merged.values.map { it.trendForce })
        assertEquals(at(9, 1), merged.keys.elementAt(1))
        // After the clearing signal, the day map is emitted empty.
        channel.awaitLast { it.isEmpty() }
        manager.release()
        // release must complete the channel, and the test waits up to 5 s for that terminal event.
        channel.awaitTerminalEvent(5, java.util.concurrent.TimeUnit.SECONDS)
        channel.assertComplete()
    }

    @Test
    fun sessionHoursAreTheExchangesOnADeviceInAnotherZone() {
        // With the device in UTC, the 15:00 and 15:01 Taipei rows must still fall inside the night
        // session. Their keys must stay at those Taipei instants, not shift by the device's
        // offset.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        fun force(m: Int) = mapOf("時間" to "${at(15, m)}", "趨勢力道" to "$m", "趨勢波段" to "1")
        write("MrFuturesOptionTrendForce<FuturesTickNight>", history = listOf(force(0), force(1)))
        val night = TrendForceRepositoryImpl(manager).getNightChannel().test().awaitLast { it.size == 2 }
        assertEquals(listOf(at(15, 0), at(15, 1)), night.keys.toList())
    }

    @Test
    fun transactionTypeStatisticAndStethoscopeValuesKeepTheirTargets() {
        fun tts(m: Int, bid: Long, ask: Long, afterMs: Int? = null) = mapOf(
            "CommKey" to "TXF1", "交易時間" to "${at(9, m)}", "內盤總量" to "$bid", "外盤總量" to "$ask", "標的" to "TXF1"
        ) + (afterMs?.let { mapOf("afterMs" to it) } ?: emptyMap())
        // Two history rows plus one live row make the three statistics: bid volumes 10, 20, 30,
        // and the last row's ask volume of 31.
        write("TransactionTypeStatistic<FuturesTick>", history = listOf(tts(0, 10, 12), tts(1, 20, 25)), live = listOf(tts(2, 30, 31, 300)))
        fun value(type: String, m: Int, value: String) =
            mapOf("Type" to type, "參數值" to value, "參數類型" to type, "時間" to "${at(9, m, 20)}", "標的" to "TXF1")
        // The RightValue50 rows share the data type but must not reach the Medium100 channel.
        // Times at second 20 become minute keys, so 09:01:20 is keyed at(9, 1).
        write("MrFuturesOptionStethoscopeValue",
            history = listOf(value("Medium100", 0, "1.5"), value("RightValue50", 0, "9"), value("Medium100", 1, "2.5")),
            live = listOf(value("Medium100", 2, "3.5") + ("afterMs" to 300), value("RightValue50", 2, "8")))

        val statistic = TransactionTypeStatisticRepositoryImpl(manager).getDayChannel().test().awaitLast { it.size == 3 }
        assertEquals(listOf(10L, 20L, 30L), statistic.map { it.totalBidVolume })
        assertEquals(31L, statistic.last().totalAskVolume)

        val medium = StethoscopeValueRepositoryImpl(manager).getChannel("Medium100").test().awaitLast { it.size == 3 }
        assertEquals(listOf(at(9, 0), at(9, 1), at(9, 2)), medium.keys.toList())
        assertEquals(listOf(1.5, 2.5, 3.5), medium.values.map { it.value })
        assertTrue(medium.values.all { it.type == "Medium100" })
    }

    @Test
    fun energyNamesSupportingForceAndMarketLongShortComeFromHistory() {
        // Each name fills the slot picked by its energy type: DayNearWeekEnergy fills
        // earlyTrading.nearWeek, and NightNearMonthEnergy fills middayTrading.nearMonth. Slots
        // with no row read as an empty string.
        write("MrFuturesOptionFuturesOptionStethoscopeEnergyName", history = listOf(
            mapOf("能量名稱" to "近週能量", "能量類型" to "DayNearWeekEnergy"),
            mapOf("能量名稱" to "夜盤近月能量", "能量類型" to "NightNearMonthEnergy")
        ))
        // Any emission is accepted, because this data comes only from history.
        val names = EnergyRepositoryImpl(manager).getEnergyName().test().awaitLast { true }
        assertEquals("近週能量", names.earlyTrading.nearWeek)
        assertEquals("夜盤近月能量", names.middayTrading.nearMonth)
        assertEquals("", names.earlyTrading.nextMonth)

        fun force(m: Int, value: String, afterMs: Int? = null) = mapOf(
            "支撐力道" to value, "支撐狀態" to "強", "時間" to "${at(9, m, 5)}", "索引" to "$m"
        ) + (afterMs?.let { mapOf("afterMs" to it) } ?: emptyMap())
        // A row whose time is missing is left out.
        write("MrFuturesOptionSupportingForce", history = listOf(force(0, "1.2"), force(1, "2.2"), force(1, "9") - "時間"), live = listOf(force(2, "3.2", 300)))
        // History 1.2 and 2.2 plus live 3.2 give three minutes. The time-less minute-1 row with 9
        // neither adds a key nor replaces 2.2. The 09:02:05 live row is keyed at(9, 2).
        val support = SupportingForceRepositoryImpl(manager).getChannel().test().awaitLast { it.size == 3 }
        assertEquals(listOf(1.2, 2.2, 3.2), support.values.map { it.supportingForce })
        assertEquals(at(9, 2), support.keys.last())

        fun day(date: Int, close: String) = mapOf(
            "多空指標" to "1", "成交量" to "1000", "收盤價" to close, "日期" to "$date", "最低價" to "1",
            "最高價" to "2", "漲跌" to "0.5", "短線多空" to "-1", "開盤價" to "1.5"
        )
        // The history lists the newest day first. The channel emits the days oldest first, with
        // dates read as numbers: 20240315, 20240314 comes out as 20240314, 20240315.
        write("MrFuturesOptionMarket", history = listOf(day(20240315, "18000"), day(20240314, "17900")))
        val market = MarketLongShortRepositoryImpl(manager).getChannel().test().awaitLast { it.size == 2 }
        assertEquals(listOf(20240314, 20240315), market.map { it.date })
        assertEquals(18000.0, market.last().closePrice)
        assertEquals(-1, market.last().shortTermBbi)
        // null here means no day's volume differs from the 1000 written in every row.
        assertNull(market.firstOrNull { it.volume != 1000.0 })
    }
}
