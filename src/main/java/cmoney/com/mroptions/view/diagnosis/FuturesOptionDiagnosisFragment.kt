/*
 * Shows futures-option diagnosis rows, switching between a day-session and a night-session list
 * supplied by the view model. Two throttled Rx streams refill the cached listDay and listNight,
 * and setAdapterData picks one by AppConfig trading hours and pushes it to the adapter and the
 * trend header. The trading-board switch changes the session, the all-display switch widens or
 * narrows the column headers through displayAll, and a mask image covers the list until the pro-UI
 * flag hides it. The view model connects when the fragment becomes visible and disconnects when it
 * is hidden.
 */
package cmoney.com.mroptions.view.diagnosis

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmoney.com.mroptions.R
import cmoney.com.mroptions.TemplateFragment
import cmoney.com.mroptions.extension.newline
import cmoney.com.mroptions.extension.newlineIfExceed
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.utils.Constant.TradingHours
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.utils.sdpToPx
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.custom.SwitchCompatEx
import cmoney.com.mroptions.view.custom.TrendStateTextView
import cmoney.com.mroptions.view.diagnosis.adapter.FuturesOptionsDiagnosisAdapter
import cmoney.com.mroptions.viewModel.FuturesOptionDiagnosisViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FuturesOptionDiagnosisFragment : TemplateFragment() {

    /**
     * Largest visible row count seen so far; the layout listener resizes the mask only when the
     * count has not dropped, and the trading-board click resets it to 0 so the next layout counts
     * again.
     */
    private var preItemsShown = 0
    /**
     * Cached session rows, replaced whole on each emission and kept newest first, so switching
     * session can redraw without waiting for new data.
     */
    private val listDay = arrayListOf<CMPortalObject.OptionStethoscope>()
    private val listNight = arrayListOf<CMPortalObject.OptionStethoscope>()
    private val adapter = FuturesOptionsDiagnosisAdapter()
    private val diagnosisMainViewModel: DiagnosisMainViewModel by sharedViewModel()
    private val viewModel by viewModel<FuturesOptionDiagnosisViewModel>()

    companion object {
        fun newInstance(): FuturesOptionDiagnosisFragment {
            return FuturesOptionDiagnosisFragment()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_futures_option_diagnosis
    }

    override fun setViews(view: View) {

        view.findViewById<TrendStateTextView>(R.id.tv_trend_state)
            .type = TrendStateTextView.Type.FuturesOption

        view.findViewById<RecyclerView>(R.id.futures_list).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.futures_list).setHasFixedSize(true)

        view.findViewById<RecyclerView>(R.id.futures_list).adapter = adapter

        // Resize the upgrade mask once the number of visible rows is known
        view.findViewById<RecyclerView>(R.id.futures_list).addOnLayoutChangeListener { _,_,_,_,_,_,_,_,_ ->
            val layoutManager = view.futures_list.layoutManager as LinearLayoutManager
            // Example: first visible 0 and last visible 4 give 5 rows; if preItemsShown is already
            // 5 and a later layout shows 3, bshow is false and the mask is left alone.
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val itemsShown = lastVisibleItemPosition - layoutManager.findFirstVisibleItemPosition() + 1
            val bshow = itemsShown > 0 && preItemsShown <= itemsShown
            if (bshow) {
                preItemsShown = itemsShown
                // The height is always five list-item heights from the sdp dimension, whatever
                // itemsShown is; the count only gates when the resize happens.
                view.findViewById<ImageView>(R.id.mask).layoutParams.height = sdpToPx(requireContext(), R.dimen.text_listItem_diagnosis).toInt() * 5
                view.mask.requestLayout()
                // Raised above the list so it draws on top of the rows and takes their touches.
                view.mask.bringToFront()
            }
        }
    }

    override fun initOthers(view: View) {

    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Syncs the switch with the stored session; changing isChecked here also runs the
        // checked-change listener, which writes tradingHours back and reloads the adapter.
        view!!.findViewById<SwitchCompatEx>(R.id.sw_trading_board).isChecked = AppConfig.instance.tradingHours != TradingHours.Normal
        EventHelper.startRecordTime("TCL_FutureData_loading")
        viewModel.connect()

    }

    override fun onSupportInvisible() {
        viewModel.disconnect()
        EventHelper.stopRecordTime("TCL_Futurelist_clicked")
        super.onSupportInvisible()
    }

    override fun setListeners(view: View) {

        // Empties the shown rows and the trend text and restarts the socket, so rows reappear only
        // with the next stream emission.
        view.findViewById<SwitchCompatEx>(R.id.sw_trading_board).setOnClickListener {
            preItemsShown = 0
            adapter.list = arrayListOf()
            this.view!!.findViewById<TrendStateTextView>(R.id.tv_trend_state).setValue("")
            viewModel.connectWebSocket()
        }

        // Stores the chosen session in AppConfig, redraws from the cached list for that session,
        // publishes the config through MainActivity.relayAppConfig and refreshes the headers.
        view.findViewById<SwitchCompatEx>(R.id.sw_trading_board).setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                EventHelper.logEvent("TCF_FutureNight_clicked")
                AppConfig.instance.tradingHours = TradingHours.AfterHours
            } else {
                EventHelper.logEvent("TCF_FutureDay_clicked")
                AppConfig.instance.tradingHours = TradingHours.Normal
            }
            setAdapterData()
            MainActivity.relayAppConfig.accept(AppConfig.instance)
            displayAll(view)
        }

        // Writes the choice to the shared view model, whose LiveData is observed in bindData, so
        // every observer of it follows this switch.
        view.findViewById<SwitchCompat>(R.id.sw_all_display).setOnCheckedChangeListener { _, isChecked ->
            diagnosisMainViewModel.setAllDisplayChecked(isChecked)
            adapter.displayAll = isChecked
            view.findViewById<TextView>(R.id.tv_sw_title).isSelected = isChecked
            displayAll(view)
        }

        view.findViewById<ImageView>(R.id.mask).setOnClickListener {
            EventHelper.logEvent("enterupgrade_button_clicked", mapOf("which" to "TCL_Futurelist"))
            FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
        }
    }

    /**
     * Reads AppConfig each call, so it must run after tradingHours is set; the trend header takes
     * the first row, which is the newest after the sort, and is left unchanged when the list is
     * empty.
     */
    private fun setAdapterData() {
        val list = if (AppConfig.instance.tradingHours == TradingHours.Normal) listDay else listNight
        adapter.showNextWeek = viewModel.showNextWeek
        adapter.list = list.sortedByDescending { it.date.time }
        if (adapter.list.isNotEmpty())
            view!!.findViewById<TrendStateTextView>(R.id.tv_trend_state).setValue(adapter.list[0].trendPower, adapter.list[0].trendState)
    }

    override fun bindData() {

        // Mirrors the shared all-display state onto this fragment's switch, tied to the view
        // lifecycle.
        diagnosisMainViewModel.isAllDisplayChecked.observe(viewLifecycleOwner, Observer {
            view!!.findViewById<SwitchCompat>(R.id.sw_all_display).isChecked = it
        })

        // throttleLatest passes at most one list per second, keeping the latest, and observeOn
        // moves handling to the main thread because it touches views; the subscription is released
        // through disposable.
        viewModel.listDay
                .throttleLatest(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listDay.clear()
                    listDay.addAll(it.sortedByDescending { it.date.time })
                    setAdapterData()
                }.addTo(disposable)

        // Same handling as the day stream, but for the night session's cache.
        viewModel.listNight
                .throttleLatest(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    listNight.clear()
                    listNight.addAll(it.sortedByDescending { it.date.time })
                    setAdapterData()
                }.addTo(disposable)

        // When the view model reports loading done, the headers are rebuilt so the energy names it
        // now holds replace the string-resource fallbacks.
        viewModel.completedLoadReceiverSignal.observe(this, Observer {
            displayAll(requireView())
        })

        // Pro users see no mask; everyone else gets the mask, whose click opens the subscription
        // screen.
        viewModel.isProUIVisible.observeOn(AndroidSchedulers.mainThread()).subscribe {
            view!!.findViewById<ImageView>(R.id.mask).visibility = if (it) View.GONE else View.VISIBLE
        }.addTo(disposable)
    }

    /**
     * Rebuilds the column headers from the all-display switch; each label uses the view model's
     * energy name when present, otherwise a string resource.
     */
    private fun displayAll(view: View) {
        val isChecked = this.view!!.findViewById<SwitchCompat>(R.id.sw_all_display).isChecked
        adapter.displayAll = view.sw_all_display.isChecked
        view.title.next_month.text = viewModel.getEnergyName?.nextMonth?.newline(2) ?: getString(R.string.next_month)
        view.title.next_week.text = viewModel.getEnergyName?.nextWeek?.newline(2) ?: getString(R.string.next_week)
        // Expanded: both month columns show, the next-week column only when showNextWeek is true,
        // and names are passed through newline(2).
        if (isChecked) {
            if (viewModel.showNextWeek) view.title.next_week.visibility = View.VISIBLE else view.title.next_week.visibility = View.GONE
            view.title.next_month.visibility = View.VISIBLE
            view.title.near_month.text = viewModel.getEnergyName?.nearMonth?.newline(2) ?: getString(R.string.near_month)
            view.title.near_week.text = viewModel.getEnergyName?.nearWeek?.newline(2) ?: getString(R.string.near_week)
            view.title.trend_band.text = getString(R.string.trend_band)
            view.title.trend_power.text = getString(R.string.trend_power)
        } else {
            // Collapsed: the next columns are hidden and the fallback labels have their line
            // breaks stripped, while the week names use newlineIfExceed(6, 2).
            view.title.next_week.visibility = View.GONE
            view.title.next_month.visibility = View.GONE
            view.title.near_month.text = viewModel.getEnergyName?.nearMonth ?: getString(R.string.near_month).replace("\n", "")
            view.title.near_week.text = viewModel.getEnergyName?.nearWeek?.newlineIfExceed(6, 2) ?: getString(R.string.near_week).replace("\n", "")
            view.title.next_week.text = viewModel.getEnergyName?.nextWeek?.newlineIfExceed(6, 2) ?: getString(R.string.next_week).replace("\n", "")
            view.title.trend_band.text = getString(R.string.trend_band).replace("\n", "")
            view.title.trend_power.text = getString(R.string.trend_power).replace("\n", "")
        }
    }
}

/**
 * Lookup helpers used by the fragment above; each access calls findViewById again, and nothing is
 * cached.
 */
private val View.futures_list: RecyclerView get() = findViewById(R.id.futures_list)
private val View.mask: ImageView get() = findViewById(R.id.mask)
private val View.sw_all_display: SwitchCompat get() = findViewById(R.id.sw_all_display)
private val View.title: View get() = findViewById(R.id.title)
private val View.next_month: TextView get() = findViewById(R.id.next_month)
private val View.next_week: TextView get() = findViewById(R.id.next_week)
private val View.near_month: TextView get() = findViewById(R.id.near_month)
private val View.near_week: TextView get() = findViewById(R.id.near_week)
private val View.trend_band: TextView get() = findViewById(R.id.trend_band)
private val View.trend_power: TextView get() = findViewById(R.id.trend_power)
