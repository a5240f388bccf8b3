/*
 * Shows a market long/short screen made of a chart, fed by the view model's list, and a quote
 * header, fed by a throttled index stream. When the child chart fragment attaches, this fragment
 * takes its chart controller and registers itself as the chart's event listener, and bindData
 * later relies on that controller. Observers are set up in onCreateView, and the stream
 * subscription goes into a CompositeDisposable that is cleared in onDestroyView. Each time the
 * fragment becomes visible it connects the view model and restarts event timing, which stops again
 * when it becomes invisible.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.databinding.FragmentMarketLongShortBinding
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.view.stethoscope.SimpleQuote
import cmoney.com.mroptions.viewModel.MarketLongShortViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel

class MarketLongShortFragment : BaseFragment(), MarketLongShortEventListener {
  private lateinit var binding: FragmentMarketLongShortBinding
  private lateinit var chartController: MarketLongShortChartController
  private val viewModel: MarketLongShortViewModel by viewModel()
  private lateinit var disposables: CompositeDisposable

  private lateinit var eventName: String

  companion object {
    private const val EVENT_NAME_KEY = "eventName"

    /**
     * Timing starts before the fragment exists, and the name is stored in arguments so that
     * onCreate can read it back after recreation.
     */
    @JvmStatic fun newInstance(eventName: String): MarketLongShortFragment {
      EventHelper.startRecordTime(eventName)
      return MarketLongShortFragment().apply {
        arguments = Bundle().also {
          it.putString(EVENT_NAME_KEY, eventName)
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    initialData()
  }

  private fun initialData() {
    // Falls back to an empty string when no argument was set.
    eventName = arguments?.getString(EVENT_NAME_KEY) ?: ""
  }

  override fun onCreateView(inflater: LayoutInflater,
                            container: ViewGroup?,
                            savedInstanceState: Bundle?): View {
    // A new container is made for each view, matching the clear in onDestroyView.
    disposables = CompositeDisposable()

    binding = FragmentMarketLongShortBinding.inflate(layoutInflater)
    binding.navigation.title = "大盤多空"
    binding.navigation.leftButtonClickListener = View.OnClickListener {
      pop()
    }
    bindData()
    binding.root.findViewById<SimpleQuote>(R.id.simple_quote).title = "加權指數"
    return binding.root
  }

  override fun onAttachFragment(childFragment: Fragment) {
    super.onAttachFragment(childFragment)

    // chartController is lateinit and is assigned only here, so a non-empty list reaching
    // bindData's observer needs the chart child to have attached first.
    if (childFragment is MarketLongShortChartFragment) {
      chartController = childFragment.getChartController()
      chartController.setEventListener(this)
    }
  }

  private fun bindData() {
    // Empty lists are skipped, so the chart is only initialised with real rows.
    viewModel.marketLongShortList.observe(viewLifecycleOwner, {
      if (it.isNotEmpty()) {
        chartController.initChartData(MarketLongShortChartModel(it))
      }
    })

    // throttleLatest lets through at most one emission per second, keeping the newest, and the
    // quote view is then updated on the main thread.
    viewModel.subjectTAIEX
      .throttleLatest(1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // The size check guards the three index reads below; for example, [null, q, r] shows q,
        // and [null, null, null] updates nothing.
        if (it.isNotEmpty() && it.size >= 3) {
          // 取前三筆中第一個非空的報價
          val quote = it[0] ?: it[1] ?: it[2]
          quote?.run {
            view!!.findViewById<SimpleQuote>(R.id.simple_quote).updateQuote(close, updown)
          }
        }
      }
      .addTo(disposables)
  }

  override fun onSupportVisible() {
    super.onSupportVisible()
    // Paired with stopRecordTime in onSupportInvisible, so each visible period is timed on its
    // own.
    EventHelper.startRecordTime(eventName)
    viewModel.connect()
  }

  override fun onSupportInvisible() {
    EventHelper.stopRecordTime(eventName)
    super.onSupportInvisible()
  }

  override fun onDestroyView() {
    // clear disposes the stream subscription but leaves the container usable.
    disposables.clear()
    super.onDestroyView()
  }
}
