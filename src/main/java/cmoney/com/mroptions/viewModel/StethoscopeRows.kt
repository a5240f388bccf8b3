package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.KBar
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.OptionStethoscope
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.StockStethoscope
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.MrFuturesOptionStethoscopeValue
import cmoney.com.mroptions.model.additionalinformation.supportingforce.MrFuturesOptionSupportingForce
import java.text.DecimalFormat
import java.util.Date
import java.util.TreeMap

/**
 * Start of the minute of an epoch-millisecond time, as the repositories key their maps.
 */
internal fun minuteKey(timestamp: Long): Long = timestamp / 60000 * 60000

/**
 * The newest value at or before the end of the minute of [timestamp], so a minute a source has not
 * sent yet shows the value it sent last; null before its first one.
 */
internal fun <T> TreeMap<Long, T>.lastUpTo(timestamp: Long): T? =
    floorEntry(minuteKey(timestamp) + 59_999)?.value

/**
 * One minute of trend force, day or night session alike.
 */
internal class TrendPoint(val trendForce: Long?, val trendWaveBand: Int?)

/**
 * One candle of a futures or index channel, day or night session alike.
 */
internal class Candle(
    val timestamp: Long?,
    val open: Double?,
    val high: Double?,
    val low: Double?,
    val close: Double?
) {
    /**
     * A missing price becomes 0, which the charts leave out.
     */
    fun toEntry(): OHLCVEntry? = timestamp?.let {
        OHLCVEntry(it, open?.toFloat() ?: 0f, high?.toFloat() ?: 0f, low?.toFloat() ?: 0f, close?.toFloat() ?: 0f, null)
    }
}

/**
 * Whole numbers as the diagnosis lists show them: "#" rounds half-even, a missing value is "".
 */
private val wholeNumber = DecimalFormat("#")

private fun Double?.whole(): String = this?.let { wholeNumber.format(it) } ?: ""

/**
 * One row per minute that the trend or any energy has, oldest first: the newest trend and energies
 * up to that minute ("" where one has none yet), so the newest row shows each source's newest value.
 */
internal fun optionStethoscopeRows(
    trend: Map<Long, TrendPoint>,
    nearMonth: Map<Long, MrFuturesOptionStethoscopeValue>,
    nearWeek: Map<Long, MrFuturesOptionStethoscopeValue>,
    nextMonth: Map<Long, MrFuturesOptionStethoscopeValue>,
    nextWeek: Map<Long, MrFuturesOptionStethoscopeValue>
): List<OptionStethoscope> {
    val trendByTime = TreeMap(trend)
    val nearMonthByTime = TreeMap(nearMonth)
    val nearWeekByTime = TreeMap(nearWeek)
    val nextMonthByTime = TreeMap(nextMonth)
    val nextWeekByTime = TreeMap(nextWeek)
    return (trend.keys + nearMonth.keys + nearWeek.keys + nextMonth.keys + nextWeek.keys)
        .toSortedSet()
        .map { timestamp ->
            val trendValue = trendByTime.lastUpTo(timestamp)
            OptionStethoscope(
                Date(timestamp),
                nearMonthByTime.lastUpTo(timestamp)?.value.whole(),
                nearWeekByTime.lastUpTo(timestamp)?.value.whole(),
                nextMonthByTime.lastUpTo(timestamp)?.value.whole(),
                nextWeekByTime.lastUpTo(timestamp)?.value.whole(),
                trendValue?.trendForce?.toString() ?: "",
                "",
                trendValue?.trendWaveBand?.toString() ?: ""
            )
        }
}

/**
 * One row per minute that any source has, oldest first, each with every source's newest value up to
 * that minute ("" where one has none yet), so the newest row shows each source's newest value.
 */
internal fun stockStethoscopeRows(
    supportingForce: Map<Long, MrFuturesOptionSupportingForce>,
    electronicForce: Map<Long, MrFuturesOptionStethoscopeValue>,
    rightValue50: Map<Long, MrFuturesOptionStethoscopeValue>,
    medium100: Map<Long, MrFuturesOptionStethoscopeValue>,
    financialForce: Map<Long, MrFuturesOptionStethoscopeValue>
): List<StockStethoscope> {
    val supportingByTime = TreeMap(supportingForce)
    val electronicByTime = TreeMap(electronicForce)
    val rightValue50ByTime = TreeMap(rightValue50)
    val medium100ByTime = TreeMap(medium100)
    val financialByTime = TreeMap(financialForce)
    return (supportingForce.keys + electronicForce.keys + rightValue50.keys + medium100.keys + financialForce.keys)
        .toSortedSet()
        .map { timestamp ->
            val supporting = supportingByTime.lastUpTo(timestamp)
            StockStethoscope(
                Date(timestamp),
                electronicByTime.lastUpTo(timestamp)?.value.whole(),
                rightValue50ByTime.lastUpTo(timestamp)?.value.whole(),
                medium100ByTime.lastUpTo(timestamp)?.value.whole(),
                financialByTime.lastUpTo(timestamp)?.value.whole(),
                supporting?.supportingForce.whole(),
                supporting?.supportingStatus ?: ""
            )
        }
}

/**
 * The quote of the newest candle that has a close: its change is the close less the settlement
 * price, "" while the settlement price is unknown (NaN).
 */
internal fun lastQuote(candles: List<Candle>, settlementPrice: Double): KBar? {
    val last = candles.filter { it.timestamp != null && it.close != null }
        .maxByOrNull { it.timestamp!! } ?: return null
    val close = last.close!!
    val updown = if (settlementPrice.isNaN()) "" else (close - settlementPrice).toString()
    return KBar(
        Date(last.timestamp!!),
        updown,
        last.open?.toString() ?: "",
        last.high?.toString() ?: "",
        last.low?.toString() ?: "",
        close.toString(),
        ""
    )
}
