/*
 * Shows a candle chart and a bar chart that share one view model with the parent fragment. The
 * parent pushes data through the controller from getChartController, and the fragment observes the
 * view model's candleData and trendData to redraw each chart. Gestures and highlights are synced
 * across both charts. A select-line toggle turns tap highlighting on and off and keeps it in step
 * with highlights made on the charts. onCreateView must build the binding before the chart
 * managers, listeners and observers, because all three read it.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.chart.OnChartValueHighlightListener
import cmoney.com.mroptions.chart.OnGestureEventListener
import cmoney.com.mroptions.chart.barchart.BarChartManager
import cmoney.com.mroptions.chart.kchart.KChartManager
import cmoney.com.mroptions.chart.setSyncGestureListenerEachOther
import cmoney.com.mroptions.chart.setSyncHighlightEachOther
import cmoney.com.mroptions.databinding.FragmentTrendBandChartBinding

class TrendBandChartFragment : BaseFragment(), OnChartValueHighlightListener {
    /**
     * Scoped to the parent fragment, so the parent and this fragment share one instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val viewModel: TrendBandChartViewModel by viewModels(
            ownerProducer = { requireParentFragment() },
            factoryProducer = { TrendBandChartViewModelFactory() }
    )
    private lateinit var binding: FragmentTrendBandChartBinding

    private lateinit var kChartManager: KChartManager
    private lateinit var barChartManager: BarChartManager

    /**
     * Tells setData whether to jump to the newest data. It starts true, so the first load jumps
     * there. Scrolling to the middle clears it and scrolling back to the right end sets it again,
     * so incoming updates don't pull the view away from where the user is reading.
     */
    private var isNeedMoveToMax = true

    companion object {
        @JvmStatic
        fun newInstance(): TrendBandChartFragment {
            return TrendBandChartFragment()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        //create binding
        binding = FragmentTrendBandChartBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        initChartManager()
        setListener()
        bindData()
        return binding.root
    }

    /**
     * The view model itself is the controller, so data the parent passes in reaches the LiveData
     * observed in bindData.
     */
    public fun getChartController(): TrendBandChartController {
        return viewModel
    }

    private fun initChartManager() {
        //init K-Chart setting
        kChartManager = KChartManager(
                binding.viewKChart.chartCandle
        )
        //init BarChart
        barChartManager = BarChartManager(
                binding.viewBarChart.chartBar
        )
    }

    private fun setListener() {
        val onGestureEventListener = object : OnGestureEventListener {
            override fun onScrollLeftEnd() {
                // The listener is optional on the view model; with none registered, reaching the
                // left end does nothing.
                viewModel.trendBandChartEventListener?.onScrollLeftEnd()
            }

            override fun onScrollRightEnd() {
                isNeedMoveToMax = true
            }

            override fun onScrollMiddle() {
                isNeedMoveToMax = false
            }

            override fun onCancelHighlight() {
                // Unchecking the button fires onSelectBtCheckedListener's else branch, which
                // clears all highlights and turns off tap highlighting.
                binding.viewKChart.btSelectLine.isChecked = false
            }
        }

        //設置互相聯動Gesture
        setSyncGestureListenerEachOther(arrayOf(
                binding.viewKChart.chartCandle,
                binding.viewBarChart.chartBar),
                gestureEventListener = onGestureEventListener
        )
        //設置互相聯動Value Highlight
        setSyncHighlightEachOther(arrayOf(
                binding.viewKChart.chartCandle,
                binding.viewBarChart.chartBar),
                listener = this
        )

        // The property is initialised when the fragment is constructed, before onCreateView runs,
        // so it is non-null here even though it is declared further down.
        binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)
    }

    //綁定資料/監聽資料更新
    private fun bindData() {
        // Null emissions are skipped, and isNeedMoveToMax is read at the moment each value
        // arrives.
        viewModel.candleData.observe(viewLifecycleOwner, Observer {
            it?.let { data ->
                kChartManager.setData(data, isNeedMoveToMax)
            }
        })

        viewModel.trendData.observe(viewLifecycleOwner, Observer {
            it?.let { data ->
                barChartManager.setData(data, isNeedMoveToMax)
            }
        })
    }

    //Line - Tap Listener
    private val onSelectBtCheckedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked) {
            // Picks a point half a unit left of the right edge of the visible range, so checking
            // the button highlights the rightmost visible position.
            val x = binding.viewKChart.chartCandle.highestVisibleX - 0.5f
            binding.viewKChart.chartCandle.highlightValue(x, 0, true)
            setAllChartHighlightPerTapEnable(true)
        } else {
            cancelAllHighlightedValue()
            setAllChartHighlightPerTapEnable(false)
        }
    }

    //highlight callback
    override fun chartValueSelected(tag: Int, index: Int) {
        // A negative index carries no value, so nothing is forwarded or toggled.
        if (index < 0) return
        viewModel.onValueHighlighted(index)
        //check line status
        if (!binding.viewKChart.btSelectLine.isChecked) {
            // Detaching first stops the checked listener from re-highlighting at the right edge,
            // which would replace the value the user tapped; it is reattached afterwards.
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(null)
            binding.viewKChart.btSelectLine.isChecked = true
            setAllChartHighlightPerTapEnable(true)
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)
        }
    }

    private fun cancelAllHighlightedValue() {
        binding.viewKChart.chartCandle.highlightValue(null, false)
        binding.viewBarChart.chartBar.highlightValue(null, false)
        // A null tells the view model that nothing is highlighted any more.
        viewModel.onValueHighlighted(null)
    }


    private fun setShowLoading(isShow: Boolean) {
        val visible = if (isShow) View.VISIBLE else View.GONE
        binding.viewKChart.flLoading.visibility = visible
        binding.viewBarChart.flLoading.visibility = visible
    }

    /**
     * Tap highlighting stays on only while the select-line button is checked, and both charts
     * change together so they stay in sync.
     */
    private fun setAllChartHighlightPerTapEnable(isEnable: Boolean) {
        binding.viewKChart.chartCandle.isHighlightPerTapEnabled = isEnable
        binding.viewBarChart.chartBar.isHighlightPerTapEnabled = isEnable
    }
}
