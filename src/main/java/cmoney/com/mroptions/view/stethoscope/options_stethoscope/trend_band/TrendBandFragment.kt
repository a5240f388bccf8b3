/*
 * Shows the trend-band page, made of a navigation bar, a quote header and a child chart fragment
 * fed from TrendBandViewModel. The child's chart controller is captured in onAttachFragment. It
 * then receives every row list the view model emits. The newest close price from each non-empty
 * list goes to the quote header. Becoming visible starts timing under the event name and connects
 * the view model, and becoming invisible disconnects it and stops that timing.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.chart.model.OHLCVEntry
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.databinding.FragmentTrendBandBinding
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.view.stethoscope.SimpleQuote
import cmoney.com.mroptions.viewModel.TrendBandViewModel

import io.reactivex.disposables.CompositeDisposable

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlin.jvm.JvmStatic

class TrendBandFragment : BaseFragment(), TrendBandChartEventListener {

  private val viewModel by viewModel<TrendBandViewModel>()
  private lateinit var binding: FragmentTrendBandBinding
  private lateinit var disposables: CompositeDisposable
  private lateinit var chartController: TrendBandChartController
  /**
   * Read from the arguments in onCreate. It is empty when the fragment was created without
   * newInstance.
   */
  private lateinit var eventName: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    eventName = arguments?.getString(EVENT_NAME_KEY) ?: ""
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // A new container is made for each view, matching the clear in onDestroyView.
    disposables = CompositeDisposable()
    binding = FragmentTrendBandBinding.inflate(layoutInflater).also {
      it.navigation.title = "趨勢波段"
      it.navigation.leftButtonClickListener = View.OnClickListener {
        pop()
      }
      bindData()
    }

    binding.root.findViewById<SimpleQuote>(R.id.simple_quote).title = "台指期近月"

    return binding.root
  }

  override fun onAttachFragment(childFragment: Fragment) {
    super.onAttachFragment(childFragment)
    if (childFragment is TrendBandChartFragment) {
      // Captures the controller that bindData pushes rows into, and makes this fragment the
      // chart's event listener.
      chartController = childFragment.getChartController()
      chartController.setEventListener(this)
    }
  }

  private fun bindData() {
    // chartController is lateinit, so the child chart must be attached before the first emission
    // arrives.
    viewModel.trendBandChartList.observe(viewLifecycleOwner) {
      // The pair's first element is the row list. Its last row's close, shown as text, and the
      // pair's second element go to the quote header.
      if (it.first.isNotEmpty()) {
        chartController.initChartData(
          TrendBandChartModel(
            it.first
          )
        )
        requireView().findViewById<SimpleQuote>(R.id.simple_quote).updateQuote(
          it.first.last().candleData.close.toString(),
          it.second,
          0
        )
      } else {
        // Show a single zeroed entry when there is no data
        chartController.initChartData(
          TrendBandChartModel(
            arrayListOf(
              TrendBandChartModelUnit(
                OHLCVEntry(
                  0L,
                  0f,
                  0f,
                  0f,
                  0f,
                  0f
                ),
                SimpleTimeValueEntry(
                  0L,
                  0f
                )
              )
            )
          )
        )
      }
    }
  }

  override fun onDestroyView() {
    // Disposes everything added to this view's container.
    disposables.clear()
    super.onDestroyView()
  }

  override fun onSupportVisible() {
    super.onSupportVisible()
    EventHelper.startRecordTime(eventName)
    // Connects each time the page becomes visible, and is paired with the disconnect in
    // onSupportInvisible.
    viewModel.connect()
  }

  override fun onSupportInvisible() {
    viewModel.disconnect()
    // Ends the timing started when the page became visible, under the same event name.
    EventHelper.stopRecordTime(eventName)
    super.onSupportInvisible()
  }

  companion object {

    private const val EVENT_NAME_KEY = "eventName"

    @JvmStatic
    fun newInstance(eventName: String) = TrendBandFragment().apply {
      // Timing starts here, when the fragment is created, as well as each time the page becomes
      // visible.
      EventHelper.startRecordTime(eventName)
      arguments = Bundle().apply {
        putString(EVENT_NAME_KEY, eventName)
      }
    }
  }
}
