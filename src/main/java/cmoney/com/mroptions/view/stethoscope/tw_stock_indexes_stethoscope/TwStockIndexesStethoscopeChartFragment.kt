/*
 * Displays one candlestick chart and five combined line charts whose gestures and highlights are
 * linked, all driven by a view model shared with the parent fragment. onCreateView inflates the
 * binding, builds a manager for each chart, wires the sync helpers and buttons, then observes the
 * view model's LiveData and hands each emission to the matching manager. The gesture callbacks and
 * the data observers share isNeedMoveToMax: the callbacks set it and the observers read it to
 * decide whether new data should jump to the right end. Highlight mode follows the select-line
 * toggle on the K chart, and a clearChart signal wipes all six charts, resets their labels and
 * rebuilds the managers.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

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
import cmoney.com.mroptions.chart.setSyncGestureListenerEachOther
import cmoney.com.mroptions.chart.setSyncHighlightEachOther
import cmoney.com.mroptions.chart.kchart.KChartManager
import cmoney.com.mroptions.chart.linechart.CombineChartManager
import cmoney.com.mroptions.chart.linechart.LineChartManagerEventListener
import cmoney.com.mroptions.chart.linechart.TrendChartType
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.databinding.FragmentTwStockIndexesStethoscopeChartBinding
import cmoney.com.mroptions.extension.toClear

import com.github.mikephil.charting.charts.Chart

class TwStockIndexesStethoscopeChartFragment : BaseFragment(), OnChartValueHighlightListener,
    LineChartManagerEventListener {

    companion object {
        @JvmStatic
        fun newInstance() = TwStockIndexesStethoscopeChartFragment()
    }

    private lateinit var binding: FragmentTwStockIndexesStethoscopeChartBinding

    /**
     * The owner is the parent fragment, so other users of that parent with the same class share
     * this instance; requireParentFragment throws if this fragment is not hosted inside another
     * fragment.
     */
    private val viewModel by viewModels<TwStockIndexesStethoscopeChartViewModel>(ownerProducer = { requireParentFragment() },
        factoryProducer = { TwStockIndexesStethoscopeChartViewModelFactory() })

    /**
     * Reassigned each time initChartManager runs, including after every clearChart signal, so it
     * always points at the newest manager.
     */
    private lateinit var  kChartManager:KChartManager

    /** 圖表 1  */
    private lateinit var chart1Manager: CombineChartManager
    /** 圖表 2  */
    private lateinit var chart2Manager: CombineChartManager
    /** 圖表 3  */
    private lateinit var chart3Manager: CombineChartManager
    /** 圖表 4  */
    private lateinit var chart4Manager:CombineChartManager
    /** 圖表 5  */
    private lateinit var chart5Manager:CombineChartManager

    /** 當使用者滑動到最右邊收到 OnScrollRightEnd 把 Chart 丟到新資料時需要移到最右邊  */
    private var isNeedMoveToMax = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // lifecycleOwner is the view lifecycle, so layout expressions bound to the view model stop
        // updating once the view is destroyed.
        binding = FragmentTwStockIndexesStethoscopeChartBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@TwStockIndexesStethoscopeChartFragment.viewModel
        }
        // The managers are built before the observers are registered in bindData, because every
        // observer calls into one of them.
        initChartManager()
        setListener()
        bindData()
        return binding.root
    }


    /**
     * Hands out the view model typed as its controller interface, so the caller can drive the
     * charts without reaching this fragment's views.
     */
    fun getChartController(): TwStockIndexesStethoscopeChartController = viewModel

    /**
     * All five line managers use TrendChartType.FORCE and receive this fragment as their event
     * listener, which is how isHighlightInLockRect calls arrive here.
     */
    private fun initChartManager() {
        kChartManager = binding.viewKChart.chartCandle.run {
            KChartManager(this)
        }
        chart1Manager = binding.viewChart1.chartLine.run {
            CombineChartManager(this, TrendChartType.FORCE, this@TwStockIndexesStethoscopeChartFragment)
        }
        chart2Manager = binding.viewChart2.chartLine.run {
            CombineChartManager(this, TrendChartType.FORCE, this@TwStockIndexesStethoscopeChartFragment)
        }
        chart3Manager = binding.viewChart3.chartLine.run {
            CombineChartManager(this, TrendChartType.FORCE, this@TwStockIndexesStethoscopeChartFragment)
        }
        chart4Manager = binding.viewChart4.chartLine.run {
            CombineChartManager(this, TrendChartType.FORCE, this@TwStockIndexesStethoscopeChartFragment)
        }
        chart5Manager = binding.viewChart5.chartLine.run {
            CombineChartManager(this, TrendChartType.FORCE, this@TwStockIndexesStethoscopeChartFragment)
        }
    }

    /**
     * Passes the lock-area state of the current highlight straight to the view model.
     */
    override fun isHighlightInLockRect(isInLockRect:Boolean) {
        viewModel.onHighlightInLockRect(isInLockRect)
    }

    private fun setListener() {

        // 設定六個圖表同步手勢事件
        setSyncGestureListenerEachOther(
            arrayOf<Chart<*>>(
                binding.viewKChart.chartCandle,
                binding.viewChart1.chartLine,
                binding.viewChart2.chartLine,
                binding.viewChart3.chartLine,
                binding.viewChart4.chartLine,
                binding.viewChart5.chartLine
            ),
            object : OnGestureEventListener{
                override fun onScrollLeftEnd() {
                    // The safe call does nothing when the view model has no event listener set.
                    viewModel.twStockIndexesStethoscopeChartEventListener?.onScrollLeftEnd()
                }


                override fun onScrollRightEnd() {
                    // At the right end the next data delivery keeps the view pinned to the newest
                    // values.
                    isNeedMoveToMax = true
                }

                override fun onScrollMiddle() {
                    // Once the user scrolls away from the right end, incoming data no longer pulls
                    // the viewport back to the maximum.
                    isNeedMoveToMax = false
                }

                override fun onCancelHighlight() {
                    // Unchecking the toggle runs onSelectBtCheckedListener, which clears every
                    // highlight and turns tap highlighting off.
                    binding.viewKChart.btSelectLine.isChecked = false
                }

                override fun onTapLockedArea() {
                    viewModel.onTapLockedArea()
                }


            }
        )

        // 設定六個圖表 on selected 的時候需要同步 highlight
        setSyncHighlightEachOther(
            arrayOf<Chart<*>>(
                binding.viewKChart.chartCandle,
                binding.viewChart1.chartLine,
                binding.viewChart2.chartLine,
                binding.viewChart3.chartLine,
                binding.viewChart4.chartLine,
                binding.viewChart5.chartLine
            ),
            this
        )

        // One shared listener instance is used so chartValueSelected can detach it and attach it
        // again without creating a new one.
        binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)

        binding.viewChart1.btSwitchDataSource.setOnClickListener {
            // Each switch button passes its chart's number, 1 to 5, so the view model knows which
            // chart's source to change.
            viewModel.requireChangeChartType(1)
        }
        binding.viewChart2.btSwitchDataSource.setOnClickListener {
            viewModel.requireChangeChartType(2)
        }
        binding.viewChart3.btSwitchDataSource.setOnClickListener {
            viewModel.requireChangeChartType(3)
        }
        binding.viewChart4.btSwitchDataSource.setOnClickListener {
            viewModel.requireChangeChartType(4)
        }
        binding.viewChart5.btSwitchDataSource.setOnClickListener {
            viewModel.requireChangeChartType(5)
        }
    }

    private fun bindData() {
        // Null emissions are skipped; isNeedMoveToMax is read at delivery time, so the gesture
        // state at that moment decides whether the chart moves to its maximum.
        viewModel.candleData.observe(viewLifecycleOwner, Observer {
            it?.run{
                // 這邊會使用是因為滑動到最右邊在資料載入後要移到最右邊
                kChartManager.setData(it, isNeedMoveToMax)
            }
        })

        viewModel.chart1Data.observe(viewLifecycleOwner, Observer {
            it?.run{
                chart1Manager.setData(it, isNeedMoveToMax)
            }
        })

        viewModel.chart2Data.observe(viewLifecycleOwner, Observer {
            it?.run{
                chart2Manager.setData(it, isNeedMoveToMax)
            }
        })

        viewModel.chart3Data.observe(viewLifecycleOwner, Observer {
            it?.run{
                chart3Manager.setData(it, isNeedMoveToMax)
            }
        })

        viewModel.chart4Data.observe(viewLifecycleOwner, Observer {
            it?.run{
                chart4Manager.setData(it, isNeedMoveToMax)
            }
        })

        viewModel.chart5Data.observe(viewLifecycleOwner, Observer {
            it?.run{
                chart5Manager.setData(it, isNeedMoveToMax)
            }
        })



        // The lock state is applied only to the five line managers; the K chart manager is not
        // given it.
        viewModel.isDisplayLock.observe(viewLifecycleOwner, Observer {
            chart1Manager.setDisplayLock(it)
            chart2Manager.setDisplayLock(it)
            chart3Manager.setDisplayLock(it)
            chart4Manager.setDisplayLock(it)
            chart5Manager.setDisplayLock(it)
        })

        viewModel.isHighlighted.observe(viewLifecycleOwner, Observer {
            // CompoundButton calls its listener only on a real change, so this fires
            // onSelectBtCheckedListener only when the view model's highlight state differs from
            // the toggle.
            binding.viewKChart.btSelectLine.isChecked = it
        })

        // 清除 Chart 資訊
        viewModel.clearChart.observe(viewLifecycleOwner, Observer {
            // False values are ignored. The steps run in order: clear the views, reset the labels,
            // rebuild the managers, then reapply the lock, because the new managers start without
            // the earlier lock setting; a null lock value counts as unlocked.
            if(it){
                // 清除圖表、並重建 LineChartManager
                binding.viewChart1.chartLine.clear()
                binding.viewChart2.chartLine.clear()
                binding.viewChart3.chartLine.clear()
                binding.viewChart4.chartLine.clear()
                binding.viewChart5.chartLine.clear()
                binding.viewKChart.chartCandle.toClear()
                setEmptyValue()
                initChartManager()
                val isLock = viewModel.isDisplayLock.value?: false
                chart1Manager.setDisplayLock(isLock)
                chart2Manager.setDisplayLock(isLock)
                chart3Manager.setDisplayLock(isLock)
                chart4Manager.setDisplayLock(isLock)
                chart5Manager.setDisplayLock(isLock)
            }
        })
    }

    private fun setEmptyValue(){
        // Placeholder for the open, high, close and low labels, shown until a candle is
        // highlighted again.
        binding.viewKChart.tvKChartInfo.text = "開-   高-   收-   低- "
        binding.viewChart1.tvChartValue.text = ""
        binding.viewChart2.tvChartValue.text = ""
        binding.viewChart3.tvChartValue.text = ""
        binding.viewChart4.tvChartValue.text = ""
        binding.viewChart5.tvChartValue.text = ""
    }

    // region Chart Highlight相關邏輯
    override fun chartValueSelected(tag:Int,index: Int) {
        // A negative index means no entry was selected, so the view model is not notified.
        if(index < 0) return
        // 通知ViewModel highlight 被選中
        viewModel.onValueHighlighted(index)

        // 開啟 HighLight 模式
        if(!binding.viewKChart.btSelectLine.isChecked){
            // The listener is removed while checking the toggle; otherwise it would place its
            // default highlight near the right edge and replace the value the user just tapped.
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(null)
            binding.viewKChart.btSelectLine.isChecked = true
            setAllChartHighlightPerTapEnable(true)
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)
        }
    }

    /**
     * Created when the fragment is constructed, so it already exists when setListener and
     * chartValueSelected use it.
     */
    private val onSelectBtCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if(isChecked){
            // 開啟 移動選價線
            if(binding.viewKChart.chartCandle.data == null)return@OnCheckedChangeListener
            // 產生預設 Hightlight 資料
            val xVal = binding.viewKChart.chartCandle.highestVisibleX - 0.5f
            // The point sits just inside the right edge: a highestVisibleX of 120 gives 119.5 on
            // data set 0, and passing true lets the selection listeners fire. With no candle data
            // the method returns early, and the toggle stays checked with nothing highlighted.
            binding.viewKChart.chartCandle.highlightValue(xVal, 0, true)

            // 設定圖表可 highlight
            setAllChartHighlightPerTapEnable(true)
        }else{
            // Highlights are cleared before tapping is disabled, so the view model is reset even
            // if disabling fails.
            cancelAllHighlightedValue()
            // 設定圖表不可 highlight
            setAllChartHighlightPerTapEnable(false)
        }
    }

    /** 取消所有highlight */
    private fun cancelAllHighlightedValue(){
        // viewModel 重設highlight狀態
        viewModel.onValueHighlightCancel()
        // 取消所有圖表highlight
        binding.viewKChart.chartCandle.highlightValue(null, false)
        // Passing false clears each highlight without calling the selection listeners, so clearing
        // does not loop back into chartValueSelected.
        binding.viewChart1.chartLine.highlightValue(null, false)
        binding.viewChart2.chartLine.highlightValue(null, false)
        binding.viewChart3.chartLine.highlightValue(null, false)
        binding.viewChart4.chartLine.highlightValue(null, false)
        binding.viewChart5.chartLine.highlightValue(null, false)
    }

    /** 設定全部圖表 是否要允許使用者點擊 highlight  */
    private fun setAllChartHighlightPerTapEnable(isEnable: Boolean) {
        // Tap highlighting is switched for all six charts together, so no chart can take a
        // highlight while the others refuse one.
        binding.viewKChart.chartCandle.setHighlightPerTapEnabled(isEnable)
        binding.viewChart1.chartLine.setHighlightPerTapEnabled(isEnable)
        binding.viewChart2.chartLine.setHighlightPerTapEnabled(isEnable)
        binding.viewChart3.chartLine.setHighlightPerTapEnabled(isEnable)
        binding.viewChart4.chartLine.setHighlightPerTapEnabled(isEnable)
        binding.viewChart5.chartLine.setHighlightPerTapEnabled(isEnable)
    }
    // End region Chart Highlight相關邏輯

    // region display loading


    private fun setShowLoading(isShow: Boolean) {
        // GONE removes the loading overlays from the layout instead of only hiding them.
        val visibility = if (isShow) View.VISIBLE else View.GONE
        binding.viewKChart.flLoading.visibility = visibility
        binding.viewChart1.flLoading.visibility = visibility
        binding.viewChart2.flLoading.visibility = visibility
        binding.viewChart3.flLoading.visibility = visibility
        binding.viewChart4.flLoading.visibility = visibility
        binding.viewChart5.flLoading.visibility = visibility
    }

    // endregion

    private fun getDataByType(
        entryType: TwStockIndexesStethoscopeChartType?,
        unit: TwStockIndexesStethoscopeChartModelUnit
    ): SimpleTimeValueEntry? {
        // Both NONE and a null type give null, so a caller gets no series whether the chart has no
        // type or the type is unset.
        return when(entryType){
            TwStockIndexesStethoscopeChartType.NONE -> null
            TwStockIndexesStethoscopeChartType.SUPPORT_FORCE -> unit.supportForceData
            TwStockIndexesStethoscopeChartType.ELECTRON_FORCE -> unit.electronForceData
            TwStockIndexesStethoscopeChartType.WEIGHTED_50 -> unit.weighted50Data
            TwStockIndexesStethoscopeChartType.MEDIUM_100 -> unit.medium100Data
            TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES -> unit.financialFuturesData
            null -> null
        }
    }

}
