/*
 * Builds the market long-short chart series and short bar summaries from two repository streams
 * once connect() subscribes to them. The market stream turns each row into a chart unit with 5, 20
 * and 60 point moving averages of the close, and posts the newest 120 units to LiveData on the
 * main thread. Both streams write formatted KBar values into the shared three-slot dataTAIEX array
 * and re-emit it through subjectTAIEX. The market rows fill slot 2 and the TWA00 stream fills slot
 * 1. Nothing shown here writes slot 0. Each subscription is added to the inherited disposable
 * container.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.KBar

import androidx.lifecycle.MutableLiveData

import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.model.additionalinformation.candlestick.CandlestickRepository
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.CandlestickChartIndex
import cmoney.com.mroptions.model.additionalinformation.candlestick.index.IndexCommodity
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MarketLongShortRepository
import cmoney.com.mroptions.model.additionalinformation.marketlongshort.MrFuturesOptionMarket
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortChartModelUnit

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MarketLongShortViewModel(
    private val marketLongShortRepository: MarketLongShortRepository,
    private val candlestickRepository: CandlestickRepository
) :
    BaseViewModel() {

    /**
     * Dates are read by turning the row's date value into text and parsing it as an eight-digit
     * year, month and day.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    /**
     * This pattern always gives two decimals and drops a leading zero, so 3.1 becomes "3.10" and
     * 0.5 becomes ".50".
     */
    private val decimalFormat = DecimalFormat("#.00")

    /**
     * Holds at most 120 units, in ascending timestamp order.
     */
    val marketLongShortList: MutableLiveData<List<MarketLongShortChartModelUnit>> = MutableLiveData()

    /**
     * The same array instance is emitted each time, so subscribers hold a reference that later
     * writes change in place.
     */
    var subjectTAIEX: BehaviorSubject<Array<KBar?>> = BehaviorSubject.create()
    private var dataTAIEX: Array<KBar?> = arrayOfNulls(3)


    private fun getMarketLongShortData() {
        val disposable = marketLongShortRepository.getChannel()
            .map {
                val list = mutableListOf<MarketLongShortChartModelUnit>()

                // index is the row's position in the unfiltered list. Rows that lack a date or any
                // required price or index value add no unit, but they still fall inside the
                // moving-average windows of later rows.
                it.forEachIndexed { index, mrFuturesOptionMarket ->
                    val date = simpleDateFormat.parse(mrFuturesOptionMarket.date?.toString() ?: return@forEachIndexed)
                    date?.let { date ->
                        val candleData = OHLCVEntry(
                            date.time,
                            mrFuturesOptionMarket.openPrice?.toFloat() ?: return@let,
                            mrFuturesOptionMarket.highestPrice?.toFloat() ?: return@let,
                            mrFuturesOptionMarket.lowestPrice?.toFloat() ?: return@let,
                            mrFuturesOptionMarket.closePrice?.toFloat() ?: return@let,
                            mrFuturesOptionMarket.volume?.toFloat()
                        )
                        val dataLine = SimpleTimeValueEntry(
                            date.time,
                            mrFuturesOptionMarket.bullBearIndex?.toFloat() ?: return@let
                        )
                        val dataDot = SimpleTimeValueEntry(
                            date.time,
                            mrFuturesOptionMarket.shortTermBbi?.toFloat() ?: return@let
                        )
                        // The windows take the preceding rows by list position, not by date. The
                        // sort before posting affects only the output order.
                        val dataMA5Line =
                            SimpleTimeValueEntry(date.time, get5MA(index, it))
                        val dataMA20Line =
                            SimpleTimeValueEntry(date.time, get20MA(index, it))
                        val dataMA60Line =
                            SimpleTimeValueEntry(date.time, get60MA(index, it))
                        list.add(
                            MarketLongShortChartModelUnit(
                                candleData,
                                dataLine,
                                dataDot,
                                dataMA5Line,
                                dataMA20Line,
                                dataMA60Line
                            )
                        )

                        val change = decimalFormat.format(mrFuturesOptionMarket.change)
                        val openPrice = decimalFormat.format(mrFuturesOptionMarket.openPrice)
                        val highestPrice = decimalFormat.format(mrFuturesOptionMarket.highestPrice)
                        val lowestPrice = decimalFormat.format(mrFuturesOptionMarket.lowestPrice)
                        val closePrice = decimalFormat.format(mrFuturesOptionMarket.closePrice)
                        val volume = mrFuturesOptionMarket.volume.toString()

                        val kBar =
                            KBar(date, change, openPrice, highestPrice, lowestPrice, closePrice, volume)

                        // Every kept row overwrites slot 2 and emits. Subscribers therefore get
                        // one emission per row, and the slot ends on the last kept row in list
                        // order.
                        dataTAIEX[2] = kBar
                        subjectTAIEX.onNext(dataTAIEX)
                    }
                }
                list.toList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Sorting first makes takeLast keep the newest units. With 200 units, only the
                // last 120 by timestamp are posted.
                marketLongShortList.value =
                    it.sortedBy { candle -> candle.candleData.timestamp }.takeLast(120)
            }

        disposable
            .addTo(this.disposable)
    }

    /**
     * Returns 0 for the first four positions. Otherwise it averages the closes at positions
     * index-4 through index and skips null closes. For example, index 6 averages positions 2 to 6,
     * and closes of 10, 11, 12, 13 and 14 give 12. If all five closes are null, the result is NaN.
     */
    private fun get5MA(index: Int, mrFuturesOptionMarketList: List<MrFuturesOptionMarket>): Float {
        if (index < 4) return 0.0f
        else {
            val closes = mutableListOf<Float>()
            for (i in (index - 4)..index) {
                mrFuturesOptionMarketList[i].closePrice?.toFloat()?.let { closes.add(it) }
            }
            return closes.average().toFloat()
        }
    }

    /**
     * Same method as get5MA over a 20-position window, so it returns 0 for positions below 19.
     */
    private fun get20MA(index: Int, mrFuturesOptionMarketList: List<MrFuturesOptionMarket>): Float {
        if (index < 19) return 0.0f
        else {
            val closes = mutableListOf<Float>()
            for (i in (index - 19)..index) {
                mrFuturesOptionMarketList[i].closePrice?.toFloat()?.let { closes.add(it) }
            }
            return closes.average().toFloat()
        }
    }

    /**
     * Same method as get5MA over a 60-position window, so it returns 0 for positions below 59.
     */
    private fun get60MA(index: Int, mrFuturesOptionMarketList: List<MrFuturesOptionMarket>): Float {
        if (index < 59) return 0.0f
        else {
            val closes = mutableListOf<Float>()
            for (i in (index - 59)..index) {
                mrFuturesOptionMarketList[i].closePrice?.toFloat()?.let { closes.add(it) }
            }
            return closes.average().toFloat()
        }
    }

    private fun getTWA00LastInfo() {
        // combineLatest recomputes whenever either the one-bar TWA00 candlestick stream or the
        // commodity list emits, using the latest value from each.
        val disposable = Flowables.combineLatest(
            candlestickRepository.getCandlestickIndexChannel("TWA00", 1),
            candlestickRepository.getIndexCommodityListChannel()
        ) { candlestickIndexList: List<CandlestickChartIndex>, indexCommodityList: List<IndexCommodity> ->
            val settlementPrice =
                indexCommodityList.firstOrNull { indexC -> indexC.commKey == "TWA00" }?.settlementPrice

            // If no TWA00 settlement price is found, the pair is marked false, and the filter
            // below drops it.
            if (settlementPrice == null) {
                Pair(
                    false,
                    emptyList()
                )
            } else {
                Pair(true,
                    candlestickIndexList.mapNotNull { candlestickindex ->
                        run {
                            // mapNotNull drops any bar that lacks a timestamp or any of its
                            // prices.
                            val date = candlestickindex.timestamp?.let { Date(it) } ?: return@run null

                            // change is the close minus the settlement price. A close of 17050
                            // against a settlement of 17000 gives "50.00". These bars carry an
                            // empty volume string.
                            val change =
                                decimalFormat.format(candlestickindex.closePrice?.toDouble()?.minus(settlementPrice)
                                    ?: return@run null)
                            val openPrice =
                                decimalFormat.format(candlestickindex.openPrice ?: return@run null)
                            val highestPrice = decimalFormat.format(
                                candlestickindex.highestPrice ?: return@run null
                            )
                            val lowestPrice =
                                decimalFormat.format(candlestickindex.lowestPrice ?: return@run null)
                            val closePrice =
                                decimalFormat.format(candlestickindex.closePrice ?: return@run null)
                            KBar(date, change, openPrice, highestPrice, lowestPrice, closePrice, "")
                        }
                    }
                )
            }

        }
            .filter { it.first }
            .map { it.second }
            .subscribe {
                // Only the bar with the latest timestamp is stored. An empty list leaves slot 1
                // unchanged.
                it.maxByOrNull { kBar -> kBar.date.time }?.let { kBar ->
                    dataTAIEX[1] = kBar
                    subjectTAIEX.onNext(dataTAIEX)
                }
            }

        disposable.addTo(this.disposable)
    }

    /**
     * Starts both subscriptions, and they emit independently. Each call adds a new pair of
     * subscriptions, so calling it twice makes every update write and emit twice.
     */
    fun connect() {
        getMarketLongShortData()
        getTWA00LastInfo()
    }

}
