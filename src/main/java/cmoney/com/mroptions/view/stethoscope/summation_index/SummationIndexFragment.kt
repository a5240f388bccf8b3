/*
 * Drives a market "stethoscope" screen that shows an options trend panel, a stock-index trend
 * panel, a quote header and a candlestick chart hosted by a child chart fragment. When that child
 * attaches, the fragment takes its chart controller; onCreateView then inflates the layout and
 * wires the panel clicks. onActivityCreated subscribes to the view model's Rx streams and
 * LiveData, and every Rx subscription is cleared in onDestroyView. Becoming visible blanks the
 * quote and options panel before connecting the view model, and becoming invisible disconnects it.
 * Views are looked up through file-private Fragment extensions that call requireView, so they only
 * work while a view exists.
 */
package cmoney.com.mroptions.view.stethoscope.summation_index

import android.liqi.com.library.extension.toFloatSafely
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.databinding.FragmentSummationIndexBinding
import cmoney.com.mroptions.extension.isDayClearTime
import cmoney.com.mroptions.extension.isNightClearTime
import cmoney.com.mroptions.extension.startWithoutTabs
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandFragment
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortFragment
import cmoney.com.mroptions.viewModel.SummationIndexViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import android.widget.TextView
import cmoney.com.mroptions.view.custom.OptionsTrendStateStethoscopeView
import cmoney.com.mroptions.view.custom.TwStockIndexesTrendStateStethoscopeView
import cmoney.com.mroptions.view.stethoscope.SimpleQuote

import org.koin.androidx.viewmodel.ext.android.getViewModel

class SummationIndexFragment : BaseFragment(), SummationIndexChartEventListener {
    private lateinit var binding: FragmentSummationIndexBinding
    /**
     * Set only when a SummationIndexChartFragment child attaches; it must be set before
     * twStockList emits, because that subscriber reads it in both branches.
     */
    private lateinit var chartController: SummationIndexChartController
    /**
     * Resolved through Koin on first access; no synchronization is used because every access here
     * comes from lifecycle callbacks or main-thread subscribers.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<SummationIndexViewModel>() }

    companion object {
        @JvmStatic
        fun newInstance(): SummationIndexFragment = SummationIndexFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater and passes no container, so the root is not
        // attached here; the framework attaches the returned view.
        binding = FragmentSummationIndexBinding.inflate(layoutInflater)

        binding.simpleQuote.title = "台指期近月"

        setListeners()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // bindData only runs when a view exists, since every view lookup in it goes through
        // requireView.
        view?.run {
            bindData()
        }
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Other child fragments are ignored; only the chart child supplies the controller and
        // receives this fragment as its event listener.
        if (childFragment is SummationIndexChartFragment) {
            chartController = childFragment.getChartController()
            chartController.setEventListener(this)
        }
    }

    private fun setListeners() {
        binding.optionsTrendState.rightComponentClickListener = View.OnClickListener {
            // Pro users open the trend band screen; everyone else logs an upgrade event and gets
            // the full-screen subscription page.
            if (AuthIdentifyService.instance.isPro()) {
                // 軌道帶
                startWithoutTabs(
                    R.id.fragment_container,
                    TrendBandFragment.newInstance("TSM_FutureTrend_clicked")
                )
            } else {
                EventHelper.logEvent("enterupgrade_button_clicked", mapOf("which" to "TSM_FutureTrend"))

                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }
        }
        // Unlike the options panel, this navigation has no pro check.
        binding.stockTrendState.rightComponentClickListener = View.OnClickListener {
            // 大盤多空燈號
            startWithoutTabs(
                R.id.fragment_container,
                MarketLongShortFragment.newInstance("TSM_StockIndex_clicked")
            )
        }
    }

    private fun bindData() {
        // throttleLatest passes the first item at once, then at most the latest item per
        // one-second window, so bursts of updates redraw the panel at most once a second.
        viewModel.optionData
            .throttleLatest(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The emitted map is read under the "data" key; a missing entry clears the panel
                // instead of showing stale values.
                val model = it["data"]
                if (model == null) {
                    options_trend_state.clearData()
                } else {
                    options_trend_state.setValue(
                        state = model.trendState,
                        value = model.trendPower,
                        trendValue = model.trendBand,
                        nearWeek = model.nearWeek,
                        nearMonth = model.nearMonth,
                        nextWeek = model.nextWeek,
                        nextMonth = model.nextMonth
                    )
                }
            }
            .addTo(disposable)

        viewModel.actualsStockData
            .throttleLatest(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val model = it["data"]
                if (model == null) {
                    stock_trend_state.clearData()
                } else {
                    stock_trend_state.setValue(
                        state = model.sustainState,
                        value = model.sustainPower,
                        mElectronic = model.electricStockPower,
                        mWeight50 = model.weightedStock50,
                        mTwmc = model.mediumStock100,
                        mFinance = model.financialStockPower
                    )
                }
            }
            .addTo(disposable)

        viewModel.twStockList
            .throttleLatest(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // An empty list resets the screen: it shows the day or night closed notice if
                // applicable, blanks the quote and options panel, and gives the chart an empty
                // model.
                if (it.isEmpty()) {
                    // 清空ui
                    setCleanView()
                    simple_quote.updateQuote(null, null)
                    options_trend_state.clearData()
                    chartController.initChartData(SummationIndexChartModel(ArrayList()), viewModel.isUpdateChart)
                } else {
                    // Any data hides the closed notice, whatever the current time.
                    clean_layout.visibility = View.INVISIBLE // 有數據必須收掉ui
                    val data = ArrayList<SummationIndexChartModelUnit>()
                    it.forEach {
                        // Fields that cannot be parsed become 0F instead of failing the whole
                        // update.
                        val ohlcv = OHLCVEntry(
                            timestamp = it.date.time,
                            open = it.open.toFloatSafely(0F),
                            high = it.high.toFloatSafely(0F),
                            low = it.low.toFloatSafely(0F),
                            close = it.close.toFloatSafely(0F),
                            volume = it.volume.toFloatSafely(0F)
                        )
                        val chartModelUnit = SummationIndexChartModelUnit(ohlcv)
                        data.add(chartModelUnit)
                    }

                    // The chart receives candles oldest first; for example timestamps 300, 100,
                    // 200 become 100, 200, 300.
                    if (data.size > 1) {
                        data.sortBy { it.candleData.timestamp }
                    }

                    // The raw list is sorted separately so last() is the newest quote; this branch
                    // only runs for a non-empty list, so last() has an element.
                    val sortData = it.sortedBy { it.date.time }
                    simple_quote.updateQuote(sortData.last().close, sortData.last().updown, 0)
                    chartController.initChartData(SummationIndexChartModel(data), viewModel.isUpdateChart)

                    // After the first non-empty load the flag stays true, and an empty list does
                    // not reset it, so later initChartData calls all receive true.
                    viewModel.isUpdateChart = true
                }
            }
            .addTo(disposable)

        // LiveData observers are bound to viewLifecycleOwner and stop with the view, so they are
        // not added to disposable.
        viewModel.bbi.observe(viewLifecycleOwner, Observer {
            // bbi
            stock_trend_state.setBBI(it.longShortIndicator, it.shortTermLongShort)
        })

        viewModel.completedLoadReceiverSignal.observe(viewLifecycleOwner, Observer {
            // If no names are loaded, the titles stay as they were; the next-week title is passed
            // as null unless showNextWeek is set.
            viewModel.getEnergyName?.let {
                val optionStethoscopeNextWeek =  if (viewModel.showNextWeek) it.nextWeek else null
                options_trend_state.setTitle(
                    nearWeek = it.nearWeek,
                    nearMonth = it.nearMonth,
                    nextWeek = optionStethoscopeNextWeek,
                    nextMonth = it.nextMonth
                )
            }
        })

        // The same pro flag goes to both panels so they switch their display together.
        viewModel.isProUIVisible()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                stock_trend_state.isPro = it
                options_trend_state.isPro = it
            }
            .addTo(disposable)
    }

    /**
     * The GMT+8 calendar's time is an absolute instant, so the checks receive the current epoch
     * milliseconds. The day window is checked first, then the night window, and outside both the
     * notice stays hidden.
     */
    private fun setCleanView() {
        val cal =
            Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"))
        val date = cal.time
        if (isDayClearTime(date.time)) {
            clean_layout.visibility = View.VISIBLE
            day_night_hint_textView.setText(R.string.text_day_hint)
            day_night_time_textView.setText(R.string.text_day_time)
        } else if (isNightClearTime(date.time)) {
            clean_layout.visibility = View.VISIBLE
            day_night_hint_textView.setText(R.string.text_night_hint)
            day_night_time_textView.setText(R.string.text_night_time)
        } else {
            clean_layout.visibility = View.INVISIBLE
        }
    }

    /**
     * Blanking before connect keeps values from the previous session off screen until fresh data
     * arrives.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()

        // 將資料清空
        simple_quote.updateQuote(null, null)
        options_trend_state.clearData()
        viewModel.connect()
    }

    override fun onSupportInvisible() {
        // Disconnects before the base class handles invisibility, so no updates arrive while the
        // screen is hidden.
        viewModel.disconnect()

        super.onSupportInvisible()
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but still accepts new ones, which lets
        // bindData subscribe again when a new view is created.
        disposable.clear()

        super.onDestroyView()
    }
}

/**
 * Each access performs a fresh findViewById on the current view and throws if the fragment has no
 * view.
 */
private val Fragment.options_trend_state: OptionsTrendStateStethoscopeView get() = requireView().findViewById(R.id.options_trend_state)
private val Fragment.stock_trend_state: TwStockIndexesTrendStateStethoscopeView get() = requireView().findViewById(R.id.stock_trend_state)
private val Fragment.simple_quote: SimpleQuote get() = requireView().findViewById(R.id.simple_quote)
private val Fragment.clean_layout: View get() = requireView().findViewById(R.id.clean_layout)
private val Fragment.day_night_hint_textView: TextView get() = requireView().findViewById(R.id.day_night_hint_textView)
private val Fragment.day_night_time_textView: TextView get() = requireView().findViewById(R.id.day_night_time_textView)
