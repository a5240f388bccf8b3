/*
 * Shows a list of dated diagnosis rows in a RecyclerView, with a trend-state header that is filled
 * from the newest row. A switch toggles two extra header text views and the adapter's display-all
 * mode, and its checked state is mirrored through a view model shared with the host activity. The
 * fragment's own view model supplies two Rx streams: a list stream, throttled and sorted newest
 * first, and a boolean stream that shows or hides two image masks. Tapping a mask opens the
 * subscription billing screen. The stream connection is opened each time the fragment becomes
 * visible and closed when it is hidden.
 */
package cmoney.com.mroptions.view.diagnosis

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cmoney.com.mroptions.R
import cmoney.com.mroptions.TemplateFragment
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.utils.sdpToPx
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.custom.TrendStateTextView
import cmoney.com.mroptions.view.diagnosis.adapter.ActualsDiagnosisAdapter
import cmoney.com.mroptions.viewModel.ActualsDiagnosisViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class ActualsDiagnosisFragment : TemplateFragment() {

    private val adapter = ActualsDiagnosisAdapter()

    private val viewModel by viewModel<ActualsDiagnosisViewModel>()
    /**
     * Activity-scoped through Koin, so sibling fragments under the same activity read and write
     * the same display-all flag.
     */
    private val diagnosisMainViewModel by sharedViewModel<DiagnosisMainViewModel>()

    override fun initOthers(view: View) {
        // do nothing.
    }

    override fun setViews(view: View) {
        val swAllDisplay = view.findViewById<SwitchCompat>(R.id.sw_all_display)
        // Applies the switch's current state at setup, so the header views and the adapter mode
        // agree before any toggle happens.
        displayAll(swAllDisplay.isChecked, view)
        val trendStateTextView = view.findViewById<TrendStateTextView>(R.id.tv_trend_state)
        trendStateTextView.type = TrendStateTextView.Type.Actuals
        view.findViewById<RecyclerView>(R.id.actuals_list).layoutManager =
            LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.actuals_list).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.actuals_list).adapter = adapter

        // Resizes the mask to cover five list rows once rows are visible. Because preItemsShown
        // only grows, a later layout that shows fewer rows leaves the mask as it is.
        view.findViewById<RecyclerView>(R.id.actuals_list).addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val itemsShown =
                (view.findViewById<RecyclerView>(R.id.actuals_list).layoutManager as LinearLayoutManager).let {
                    // Last minus first visible position is one less than the visible row count.
                    // For example, rows 0 to 6 give 6, and an empty list gives -1 minus -1, which
                    // is 0 and is skipped.
                    it.findLastVisibleItemPosition() - it.findFirstVisibleItemPosition()
                }

            if (itemsShown > 0 && preItemsShown <= itemsShown) {
                preItemsShown = itemsShown
                 view.findViewById<ImageView>(R.id.mask_list).layoutParams.height =
                     sdpToPx(requireContext(), R.dimen.text_listItem_diagnosis).toInt() * 5
                view.findViewById<ImageView>(R.id.mask_list).requestLayout()
                 // Keeps the mask drawn above the list after relayout, so taps reach its click
                 // listener.
                 view.findViewById<ImageView>(R.id.mask_list).bringToFront()
            }
        })
    }

    override fun setListeners(view: View) {
        view.findViewById<SwitchCompat>(R.id.sw_all_display)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                diagnosisMainViewModel.setAllDisplayChecked(isChecked)
                adapter.displayAll = isChecked
                val title = view.findViewById<TextView>(R.id.tv_sw_title)
                title.isSelected = isChecked
                displayAll(isChecked, view)
            }
        // Both masks log the same event name and differ only by the "which" parameter.
        view.findViewById<View>(R.id.mask_list).setOnClickListener {
            EventHelper.logEvent(
                "enterupgrade_button_clicked",
                mapOf("which" to "TCL_Stocklist")
            )
            FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
        }
        view.findViewById<View>(R.id.mask_trend_state).setOnClickListener {
            EventHelper.logEvent(
                "enterupgrade_button_clicked",
                mapOf("which" to "TCL_SupportPower")
            )
            FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
        }
    }

    override fun bindData() {
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        diagnosisMainViewModel.isAllDisplayChecked.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwitchCompat>(R.id.sw_all_display).isChecked = it
        })

        viewModel.list
            .throttleLatest(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Sorting by timestamp in descending order puts the most recent entry at index 0,
                // which feeds the header.
                adapter.list = it.sortedByDescending { it.date.time }
                // An empty list leaves the header showing its previous values.
                if (adapter.list.isNotEmpty()) {
                    val tabStatus = requireView().findViewById<TrendStateTextView>(R.id.tv_trend_state)
                    tabStatus.setValue(adapter.list[0].sustainPower, adapter.list[0].sustainState,
                        (adapter.list[0]).electricStockPower)
                }
            }
            .addTo(disposable)

        viewModel.isProUIVisible
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // True hides both masks, and false shows them, which blocks the list and trend
                // header behind the billing tap target.
                if (it) {
                    requireView().findViewById<ImageView>(R.id.mask_list).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.mask_trend_state).visibility = View.GONE
                }
                else {
                    requireView().findViewById<ImageView>(R.id.mask_list).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.mask_trend_state).visibility = View.VISIBLE
                }
            }.addTo(disposable)
    }

    private fun displayAll(isChecked: Boolean, view: View) {
        val swAllDisplay = view.findViewById<SwitchCompat>(R.id.sw_all_display)
        adapter.displayAll = swAllDisplay.isChecked
        if(isChecked) {
            view.findViewById<View>(R.id.title).findViewById<TextView>(R.id.twmc).visibility =
                View.VISIBLE
            view.findViewById<View>(R.id.title).findViewById<TextView>(R.id.finance).visibility =
                View.VISIBLE
        } else {
            view.findViewById<View>(R.id.title).findViewById<TextView>(R.id.twmc).visibility =
                View.GONE
            view.findViewById<View>(R.id.title).findViewById<TextView>(R.id.finance).visibility =
                View.GONE
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_actuals_diagnosis
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        EventHelper.startRecordTime("TCL_StockData_loading")
        // Called on every visibility change, and paired with disconnect in onSupportInvisible.
        viewModel.connectionStockStethoscope()
    }

    override fun onSupportInvisible() {
        viewModel.disconnect()
        EventHelper.stopRecordTime("TCL_Stocklist_clicked")
        super.onSupportInvisible()
    }


    companion object {
        fun newInstance(): ActualsDiagnosisFragment {
            return ActualsDiagnosisFragment()
        }
    }

    /**
     * The largest visible-span value seen so far. It starts at 0 for each fragment instance.
     */
    private var preItemsShown = 0
}
