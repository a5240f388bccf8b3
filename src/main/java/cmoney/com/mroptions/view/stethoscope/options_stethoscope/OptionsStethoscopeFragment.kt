/*
 * Runs a futures trend screen with a day/night trading-hours switch, a trend-state panel, a price
 * quote and a child chart fragment. The view model's Rx streams and LiveData feed those widgets,
 * while the switch rewrites AppConfig.tradingHours and republishes the config through
 * MainActivity.relayAppConfig. Chart-type changes from the child chart are saved into AppConfig.
 * The view model connects when the screen becomes visible and disconnects when it is hidden. The
 * child chart must attach, setting chartController, before the switch listener or the pro-status
 * stream touches it.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.databinding.FragmentOptionsStethoscopeBinding
import cmoney.com.mroptions.extension.isDayClearTime
import cmoney.com.mroptions.extension.isNightClearTime
import cmoney.com.mroptions.extension.lockWindows
import cmoney.com.mroptions.extension.startWithoutTabs
import cmoney.com.mroptions.extension.unlockWindows
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.custom.OptionsTrendStateStethoscopeView
import cmoney.com.mroptions.view.stethoscope.SimpleQuote
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandFragment
import cmoney.com.mroptions.viewModel.OptionsStethoscopeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

/**
 * Gets chart callbacks because onAttachFragment registers it as the chart controller's event
 * listener.
 */
class OptionsStethoscopeFragment : BaseFragment(), OptionsStethoscopeChartEventListener {

    private lateinit var binding: FragmentOptionsStethoscopeBinding
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the view model must first be read on a single
     * thread, here the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<OptionsStethoscopeViewModel>() }
    /**
     * Stays unset until the chart child attaches, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chartController: OptionsStethoscopeChartController

    override fun onScrollLeftEnd() {
        super.onScrollLeftEnd()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's own layoutInflater is used and the view is not attached to container,
        // because the fragment framework adds the returned root itself.
        binding = FragmentOptionsStethoscopeBinding.inflate(layoutInflater)
        Timber.e("tradingHours: " + AppConfig.instance.tradingHours.type)
        // Both calls read binding, so they must run after inflation; the Rx subscriptions also
        // call requireView, which only works after this method returns.
        setListeners()
        bindData()
        binding.simpleQuote.title = "台指期近月"
        return binding.root
    }

    private fun setListeners() {
        // Clears the panel, quote and chart highlight before flipping the session, so figures from
        // the old session do not stay on screen while the new one loads.
        binding.swTradingBoard.setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().findViewById<OptionsTrendStateStethoscopeView>(R.id.options_trend_state)
                .clearData()
            requireView().findViewById<SimpleQuote>(R.id.simple_quote)
                .updateQuote(null, null)
            chartController.setDisplayHighlight(false)
            if (isChecked) {
                EventHelper.logEvent("TSF_FutureNight_clicked")
                AppConfig.instance.tradingHours = Constant.TradingHours.AfterHours
            } else {
                EventHelper.logEvent("TSF_FutureDay_clicked")
                AppConfig.instance.tradingHours = Constant.TradingHours.Normal
            }

            // If getEnergyName is null the previous titles stay; the next-week title is passed
            // only when showNextWeek is set, otherwise null.
            viewModel.getEnergyName?.let {
                val nextWeek =
                    if (viewModel.showNextWeek) {
                        it.nextWeek
                    } else {
                        null
                    }
                requireView().findViewById<OptionsTrendStateStethoscopeView>(R.id.options_trend_state)
                    .setTitle(it.nearWeek, it.nearMonth, nextWeek, it.nextMonth)
            }

            // Publishes the changed config so MainActivity.relayAppConfig subscribers react to the
            // new session.
            MainActivity.relayAppConfig.accept(AppConfig.instance)
        }

        // Only a tap reaches this listener, so setting isChecked in code (onSupportVisible)
        // changes the session without reconnecting the web socket.
        binding.swTradingBoard.setOnClickListener {
            viewModel.connectWebSocket()
        }

        // Pro users open the trend-band page; everyone else logs an upgrade event and gets the
        // subscription screen.
        binding.optionsTrendState.rightComponentClickListener = View.OnClickListener {
            if (AuthIdentifyService.getInstance().isPro) {
                this@OptionsStethoscopeFragment.startWithoutTabs(
                    R.id.fragment_container,
                    TrendBandFragment.newInstance("TSF_FutureTrend_clicked")
                )
            } else {
                EventHelper.logEvent(
                    "enterupgrade_button_clicked",
                    mapOf(
                        "which" to "TSC_FutureButton"
                    )
                )
                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }
        }
    }

    private fun bindData() {
        viewModel.isLoading.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The window locks only while loading and outside both clear windows; loading
                // during a day clear window, for instance, still unlocks.
                if (it && (!isDayClearTime(System.currentTimeMillis())) && !isNightClearTime(System.currentTimeMillis())) {
                    lockWindows()
                } else {
                    unlockWindows()
                }
            }.addTo(disposable)

        viewModel.optionList
            .throttleLatest(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it == null) {
                    requireView().findViewById<OptionsTrendStateStethoscopeView>(R.id.options_trend_state)
                        .clearData()
                    return@subscribe
                }
                // Newest first, so if the dates are 09:00 and 09:05, items[0] is the 09:05 entry.
                val items = it.sortedByDescending { it.date.time }

                if (items.isNotEmpty()) {
                    val stethoscope = items[0]
                    requireView().findViewById<OptionsTrendStateStethoscopeView>(R.id.options_trend_state)
                        .setValue(
                            stethoscope.trendState,
                            stethoscope.trendPower,
                            stethoscope.trendBand,
                            stethoscope.nearWeek,
                            stethoscope.nearMonth,
                            stethoscope.nextWeek,
                            stethoscope.nextMonth
                        )
                } else {
                    requireView().findViewById<OptionsTrendStateStethoscopeView>(R.id.options_trend_state)
                        .clearData()
                }
            }.addTo(disposable)


        viewModel.twStockLastData.throttleLatest(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { kBar ->
                requireView().findViewById<SimpleQuote>(R.id.simple_quote)
                    .updateQuote(
                        price = kBar.close,
                        updown = kBar.updown,
                        decimalDigit = 0
                    )
            }.addTo(disposable)


        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed, unlike the Rx
        // subscriptions, which last until disposable is cleared.
        viewModel.combinedData.observe(viewLifecycleOwner, {
            if (it.isEmpty() == true) {
                setCleanView()
                requireView().findViewById<SimpleQuote>(R.id.simple_quote)
                    .updateQuote(null, null)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clean_layout)
                    .visibility = View.INVISIBLE
            }
        })

        // Refreshes the titles after loading finishes, with the same next-week rule as the switch
        // listener.
        viewModel.completedLoadReceiverSignal.observe(viewLifecycleOwner, {
            viewModel.getEnergyName?.let {
                val nextWeek =
                    if (viewModel.showNextWeek) {
                        it.nextWeek
                    } else {
                        null
                    }
                requireView().findViewById<OptionsTrendStateStethoscopeView>(R.id.options_trend_state)
                    .setTitle(it.nearWeek, it.nearMonth, nextWeek, it.nextMonth)
            }
        })

        AuthIdentifyService.getInstance()
            .relayIsPro
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isPro ->
                requireView().findViewById<OptionsTrendStateStethoscopeView>(R.id.options_trend_state)
                    .isPro = isPro
                // Locks the chart for non-pro users and unlocks it when pro status arrives; taps
                // on the lock reach onTapLockedArea.
                chartController.setDisplayLock(!isPro)
            }
            .addTo(disposable)
    }

    private fun setCleanView() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"))
        // currentTs is epoch milliseconds; deciding whether it falls in a clear window is left to
        // isDayClearTime and isNightClearTime.
        val currentTs = calendar.time.time
        // The day window is checked first; outside both windows the clean layout is hidden and the
        // hint texts are left as they were.
        if (isDayClearTime(currentTs)) {
            requireView().findViewById<ConstraintLayout>(R.id.clean_layout)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.day_night_hint_textView)
                .setText(R.string.text_day_hint)
            requireView().findViewById<TextView>(R.id.day_night_time_textView)
                .setText(R.string.text_day_time)
        } else if (isNightClearTime(currentTs)) {
            requireView().findViewById<ConstraintLayout>(R.id.clean_layout)
                .visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.day_night_hint_textView)
                .setText(R.string.text_night_hint)
            requireView().findViewById<TextView>(R.id.day_night_time_textView)
                .setText(R.string.text_night_time)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clean_layout)
                .visibility = View.INVISIBLE
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // If the stored session differs from the switch, this fires the change listener, which
        // clears the widgets and republishes the config before connecting.
        binding.swTradingBoard.isChecked =
            AppConfig.instance.tradingHours != Constant.TradingHours.Normal

        // Starts timing the data load under this event name, then opens the view model's
        // connection.
        EventHelper.startRecordTime("TSC_FutureData_loading")
        viewModel.connect()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Mirrors connect in onSupportVisible, so the stream only runs while the screen is
        // visible.
        viewModel.disconnect()
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Only the chart child supplies a controller; other children are ignored.
        if (childFragment is OptionsStethoscopeChartFragment) {
            chartController = childFragment.getChartController()
            chartController.setEventListener(this)
        }
    }

    override fun onTapLockedArea() {
        // Any tap on the locked chart area opens the subscription screen.
        FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
    }

    override fun onChart1ChangeType(
        newType: OptionsStethoscopeChartType,
        oldType: OptionsStethoscopeChartType
    ) {
        // Stores the first sub-chart type and writes the whole config; the other three handlers do
        // the same for their own slots.
        AppConfig.instance.optionsStethoscopeSubChart1Type = newType
        MainActivity.saveAppConfig()
    }

    override fun onChart2ChangeType(
        newType: OptionsStethoscopeChartType,
        oldType: OptionsStethoscopeChartType
    ) {
        AppConfig.instance.optionsStethoscopeSubChart2Type = newType
        MainActivity.saveAppConfig()
    }

    override fun onChart3ChangeType(
        newType: OptionsStethoscopeChartType,
        oldType: OptionsStethoscopeChartType
    ) {
        AppConfig.instance.optionsStethoscopeSubChart3Type = newType
        MainActivity.saveAppConfig()
    }

    override fun onChart4ChangeType(
        newType: OptionsStethoscopeChartType,
        oldType: OptionsStethoscopeChartType
    ) {
        AppConfig.instance.optionsStethoscopeSubChart4Type = newType
        MainActivity.saveAppConfig()
    }

    companion object {
        /**
         * Gives Java callers a static factory; the fragment takes no arguments.
         */
        @JvmStatic
        fun newInstance(): OptionsStethoscopeFragment = OptionsStethoscopeFragment()
    }
}
