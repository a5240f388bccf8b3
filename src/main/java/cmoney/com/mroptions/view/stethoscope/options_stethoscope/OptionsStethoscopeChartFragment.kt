/*
 * Shows seven stacked, synchronized charts: a candlestick chart, a trend chart, a transaction-type
 * statistic chart and four switchable sub charts. Rows come from the parent-scoped
 * OptionsStethoscopeViewModel. Rows without a full nonzero open/high/low/close are dropped, and
 * the rest are wrapped in an OptionsStethoscopeChartModel and handed to the chart view model
 * through initChartData. The chart view model then publishes one LiveData per chart, and each
 * observer pushes its data into that chart's manager. Scroll gestures set the shared
 * isNeedMoveToMax flag, which every setData call reads. The select-line toggle on the candlestick
 * chart is kept in step with the highlight state across all seven charts. onCreateView must create
 * the managers before it wires listeners and observers, because both use the managers.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.savedstate.SavedStateRegistryOwner
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.chart.OnChartValueHighlightListener
import cmoney.com.mroptions.chart.OnGestureEventListener
import cmoney.com.mroptions.chart.kchart.KChartManager
import cmoney.com.mroptions.chart.linechart.CombineChartManager
import cmoney.com.mroptions.chart.linechart.LineChartManagerEventListener
import cmoney.com.mroptions.chart.linechart.TrendChartType
import cmoney.com.mroptions.chart.model.SimpleTimeValueEntry
import cmoney.com.mroptions.chart.setSyncGestureListenerEachOther
import cmoney.com.mroptions.chart.setSyncHighlightEachOther
import cmoney.com.mroptions.databinding.FragmentOptionsStethoscopeChartBinding
import cmoney.com.mroptions.extension.toClear
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.viewModel.OptionsStethoscopeViewModel
import com.github.mikephil.charting.highlight.Highlight
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getStateViewModel

/**
 * Acts as the highlight listener for all seven synced charts, receiving the selected entry index.
 * It also acts as the event listener for the four Energy sub-chart managers, which report whether
 * a highlight falls inside their locked area.
 */
class OptionsStethoscopeChartFragment : BaseFragment() ,OnChartValueHighlightListener,
    LineChartManagerEventListener {

    companion object {
        @JvmStatic
        fun newInstance(): OptionsStethoscopeChartFragment {
            // Takes no arguments, so nothing is put in the fragment's arguments bundle.
            return OptionsStethoscopeChartFragment()
        }
    }

    private lateinit var binding : FragmentOptionsStethoscopeChartBinding

    /**
     * Scoped to the parent fragment, so every fragment under the same parent shares this instance.
     * Resolving it through requireParentFragment throws if this fragment is not nested in another
     * fragment.
     */
    private val viewModel: OptionsStethoscopeChartViewModel by viewModels(
        { requireParentFragment() },
        { OptionsStethoscopeChartViewModelFactory() }
    )

    /**
     * Resolved lazily through Koin with the parent fragment as the saved-state owner and an empty
     * Bundle as default arguments. The cast throws if parentFragment is null, so the first access
     * must happen while the fragment is attached to a parent.
     */
    private val optionsStethoscopeViewModel: OptionsStethoscopeViewModel by lazy {
        getKoin().getStateViewModel(
            parentFragment as SavedStateRegistryOwner,
            OptionsStethoscopeViewModel::class,
            null,
            Bundle()
        )
    }

    /**
     * Starts true, so the first data load lands on the newest entries. Gestures set it to false
     * when the user scrolls into the middle and back to true at the right end. Every setData call
     * receives it, so new data only jumps to the latest point if the user has not scrolled away.
     */
    private var isNeedMoveToMax: Boolean = true

    /**
     * Each manager wraps one chart view. They are created in initChartManager and created again
     * when clearChart fires, so other code must not hold on to an old instance.
     */
    private lateinit var kChartManager: KChartManager
    private lateinit var trendChartManager: CombineChartManager
    private lateinit var transactionTypeStatisticChartManager: CombineChartManager
    private lateinit var chart1Manager: CombineChartManager
    private lateinit var chart2Manager: CombineChartManager
    private lateinit var chart3Manager: CombineChartManager
    private lateinit var chart4Manager: CombineChartManager

    /**
     * Caches the last emitted data so the switch-data-source toggles can redraw at once without
     * waiting for another LiveData emission. While it is still null, toggling the switch does
     * nothing.
     */
    private var trendChartData: TrendChartData? = null
    private var transactionTypeStatisticChartData: TrendChartData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting lifecycleOwner lets the layout's binding expressions observe the view model's
        // LiveData.
        binding = FragmentOptionsStethoscopeChartBinding.inflate(layoutInflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@OptionsStethoscopeChartFragment.viewModel
        }
        // The managers must exist before setListener and bindData run, because both of them
        // reference the managers.
        initChartManager()
        setListener()
        bindData()
        return binding.root
    }

    /**
     * Exposes the shared view model through its controller interface, so the parent can drive the
     * charts. Accessing it resolves viewModel, which needs a parent fragment.
     */
    fun getChartController(): OptionsStethoscopeChartController = viewModel

    /**
     * Only the four Energy managers receive this fragment as their event listener, so lock-area
     * reports come only from those charts.
     */
    private fun initChartManager(){
        kChartManager = KChartManager(binding.viewKChart.chartCandle)
        trendChartManager = CombineChartManager(binding.viewChartTrend.chartLine, TrendChartType.Trend)
        transactionTypeStatisticChartManager = CombineChartManager(binding.viewChartTransactionTypeStatistic.chartLine, TrendChartType.TransactionTypeStatistic)
        chart1Manager = CombineChartManager(binding.viewChart1.chartLine, TrendChartType.Energy, this)
        chart2Manager = CombineChartManager(binding.viewChart2.chartLine, TrendChartType.Energy, this)
        chart3Manager = CombineChartManager(binding.viewChart3.chartLine, TrendChartType.Energy, this)
        chart4Manager = CombineChartManager(binding.viewChart4.chartLine, TrendChartType.Energy, this)
    }

    override fun isHighlightInLockRect(isInLockRect: Boolean) {
        viewModel.onHighlightInLockRect(isInLockRect)
    }

    /**
     * One gesture listener is shared by all seven charts. Reaching the left end is reported to the
     * view model, reaching the right end re-enables move-to-max, and scrolling in the middle
     * disables it.
     */
    private fun setListener() {
        //設定左右滑動偵聽事件
        val listener = object : OnGestureEventListener {
            override fun onScrollLeftEnd() {
                viewModel.onScrollLeftEnd()
            }

            override fun onScrollRightEnd() {
                isNeedMoveToMax = true
            }

            override fun onScrollMiddle() {
                isNeedMoveToMax = false
            }

            override fun onCancelHighlight() {
                // Unchecking the button fires onSelectBtCheckedListener, which clears every
                // highlight and turns off tap highlighting.
                binding.viewKChart.btSelectLine.isChecked = false
            }

            override fun onTapLockedArea() {
                viewModel.onTapLockedArea()
            }
        }
        // Seven charts are passed here. A chart added to the layout must also be added to this
        // array and to the highlight array below, or it will not scroll or highlight in step.
        setSyncGestureListenerEachOther(arrayOf(
                binding.viewKChart.chartCandle,
                binding.viewChartTrend.chartLine,
                binding.viewChartTransactionTypeStatistic.chartLine,
                binding.viewChart1.chartLine,
                binding.viewChart2.chartLine,
                binding.viewChart3.chartLine,
                binding.viewChart4.chartLine),
                gestureEventListener = listener
        )

        //設定選取Highlight多圖連動
        setSyncHighlightEachOther(arrayOf(
                binding.viewKChart.chartCandle,
                binding.viewChartTrend.chartLine,
                binding.viewChartTransactionTypeStatistic.chartLine,
                binding.viewChart1.chartLine,
                binding.viewChart2.chartLine,
                binding.viewChart3.chartLine,
                binding.viewChart4.chartLine),
                listener = this
        )

        //設定顯示點擊選取線
        binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)


        // The number passed to requireChangeChartType identifies the sub chart, from 1 to 4, in
        // the same order as viewChart1 to viewChart4.
        binding.viewChart1.btSwitchDataSource.setOnClickListener {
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

        // When checked, the chart shows the line series plus the bar series. When unchecked, it
        // shows the line series only.
        binding.viewChartTrend.switchDataSourceButton.setOnCheckedChangeListener { button, isChecked ->
            trendChartData?.run {
                if (isChecked) {
                    trendChartManager.setData(lineList, barList, needMoveToMax = isNeedMoveToMax)
                } else {
                    trendChartManager.setData(lineList, needMoveToMax = isNeedMoveToMax)
                }
            }
        }
        // Works the same way as the trend switch, using the transaction-type statistic cache and
        // manager.
        binding.viewChartTransactionTypeStatistic.switchDataSourceButton.setOnCheckedChangeListener { button, isChecked ->
            transactionTypeStatisticChartData?.run {
                if (isChecked) {
                    transactionTypeStatisticChartManager.setData(lineList, barList, needMoveToMax = isNeedMoveToMax)
                } else {
                    transactionTypeStatisticChartManager.setData(lineList, needMoveToMax = isNeedMoveToMax)
                }
            }
        }
    }

    private fun bindData() {
        //k線圖
        viewModel.candleData.observe(
            viewLifecycleOwner,
            Observer { ohlcvEntries ->
                ohlcvEntries?.let {
                    // The select-line button is enabled only once candle data exists. The
                    // clearChart observer disables it again.
                    kChartManager.setData(it , isNeedMoveToMax)
                    binding.viewKChart.btSelectLine.isEnabled = true
                }

            }
        )

        //趨勢力道
        viewModel.trendData.observe(
            viewLifecycleOwner,
            Observer { trendChartData ->
                trendChartData?.let {
                    // The data is cached before drawing, so a later switch toggle redraws this
                    // same data.
                    this.trendChartData = it
                    if (binding.viewChartTrend.switchDataSourceButton.isChecked) {
                        trendChartManager.setData(it.lineList, it.barList, needMoveToMax = isNeedMoveToMax)
                    } else {
                        trendChartManager.setData(it.lineList, needMoveToMax = isNeedMoveToMax)
                    }
                }
            }
        )

        viewModel.transactionTypeStaticData.observe(
            viewLifecycleOwner,
            Observer { trendChartData ->
                trendChartData?.let {
                    // Stores the observed value, which is the same non-null object as it.
                    this.transactionTypeStatisticChartData = trendChartData
                    if (binding.viewChartTransactionTypeStatistic.switchDataSourceButton.isChecked) {
                        transactionTypeStatisticChartManager.setData(it.lineList, it.barList, needMoveToMax = isNeedMoveToMax)
                    } else {
                        transactionTypeStatisticChartManager.setData(it.lineList, needMoveToMax = isNeedMoveToMax)
                    }
                }
            }
        )

        viewModel.chart1Data.observe(
            viewLifecycleOwner,
            Observer { simpleTimeValueEntries ->
                simpleTimeValueEntries?.let {
                    chart1Manager.setData(it, needMoveToMax = isNeedMoveToMax)
                }
            }
        )

        viewModel.chart2Data.observe(
            viewLifecycleOwner,
            Observer { simpleTimeValueEntries ->
                simpleTimeValueEntries?.let {
                    chart2Manager.setData(it, needMoveToMax = isNeedMoveToMax)
                }
            }
        )

        viewModel.chart3Data.observe(
            viewLifecycleOwner,
            Observer { simpleTimeValueEntries ->
                simpleTimeValueEntries?.let {
                    chart3Manager.setData(it, needMoveToMax = isNeedMoveToMax)
                }
            }
        )

        viewModel.chart4Data.observe(
            viewLifecycleOwner,
            Observer { simpleTimeValueEntries ->
                simpleTimeValueEntries?.let {
                    chart4Manager.setData(it, needMoveToMax = isNeedMoveToMax)
                }
            }
        )

        // Only the four sub charts take the lock state. The candlestick, trend and statistic
        // charts are never locked here.
        viewModel.isDisplayLock.observe(
            viewLifecycleOwner,
            Observer { isDisplayLockChart ->
                chart1Manager.setDisplayLock(isDisplayLockChart)
                chart2Manager.setDisplayLock(isDisplayLockChart)
                chart3Manager.setDisplayLock(isDisplayLockChart)
                chart4Manager.setDisplayLock(isDisplayLockChart)
            }
        )

        // CompoundButton only calls its listener when the checked state actually changes. An
        // emission equal to the current state therefore leaves the highlights untouched.
        viewModel.isHighlighted.observe(
            viewLifecycleOwner,
            Observer { isValueSelected ->
                binding.viewKChart.btSelectLine.isChecked = isValueSelected
            }
        )

        //從主 viewModel 取得資料並初始化走勢圖資料
        optionsStethoscopeViewModel.combinedData.observe(
            viewLifecycleOwner,
            Observer { modelList ->
                //取得有開平高低收的資料集合
                val validModelList = modelList.filter {
                    // A row is dropped if any one of the four prices is exactly 0F. For example, a
                    // row with open 0 and high, low and close all nonzero is excluded.
                    it.candleData.open != 0F
                            && it.candleData.high != 0F
                            && it.candleData.low != 0F
                            && it.candleData.close != 0F
                }
                if(validModelList.isNotEmpty()){
                    // getEnergyName may return null, in which case each label falls back to a
                    // string resource. When showNextWeek is true, nowContract comes from nextWeek;
                    // otherwise it comes from nearMonth.
                    val mrOptionsChartModel = optionsStethoscopeViewModel.getEnergyName
                    //獲取走勢圖自定義名，若為null，則使用預設值
                    val nowContract =
                            (if (optionsStethoscopeViewModel.showNextWeek) mrOptionsChartModel?.nextWeek
                            else mrOptionsChartModel?.nearMonth) ?: getString(cmoney.com.mroptions.R.string.next_week).replace("\n", "")
                    // Newlines are stripped from the fallback resource strings, so a label written
                    // on two lines in the resource becomes a single line here.
                    val nearWeek = mrOptionsChartModel?.nearWeek ?: getString(
                            cmoney.com.mroptions.R.string.near_month
                    ).replace("\n", "")
                    val nearMonth = mrOptionsChartModel?.nearMonth ?: getString(
                            cmoney.com.mroptions.R.string.near_month
                    ).replace("\n", "")
                    val nextMonth = mrOptionsChartModel?.nextMonth ?: getString(
                            cmoney.com.mroptions.R.string.next_month
                    ).replace("\n", "")

                    // The sub-chart types are read from AppConfig on every emission, so each
                    // rebuild uses the choices currently stored there.
                    val newChartModel = OptionsStethoscopeChartModel(
                            validModelList,
                            "趨勢力道",
                            "內外盤差",
                            nearWeek,
                            nowContract,
                            nearMonth,
                            nextMonth,
                            optionsStethoscopeViewModel.showNextWeek,
                            AppConfig.instance.optionsStethoscopeSubChart1Type,
                            AppConfig.instance.optionsStethoscopeSubChart2Type,
                            AppConfig.instance.optionsStethoscopeSubChart3Type,
                            AppConfig.instance.optionsStethoscopeSubChart4Type
                    )
                    viewModel.initChartData(newChartModel)
                } else {
                    // 無有效資料時，以空資料初始化
                    val newChartModel = OptionsStethoscopeChartModel(
                            mutableListOf(),
                            "趨勢力道",
                            "內外盤差",
                            "",
                            "",
                            "",
                            "",
                            false,
                            AppConfig.instance.optionsStethoscopeSubChart1Type,
                            AppConfig.instance.optionsStethoscopeSubChart2Type,
                            AppConfig.instance.optionsStethoscopeSubChart3Type,
                            AppConfig.instance.optionsStethoscopeSubChart4Type
                    )
                    // Even with no valid rows, initChartData is still called, with an empty list,
                    // blank labels and showNextWeek set to false, so the chart view model gets
                    // reset instead of keeping stale data.
                    viewModel.initChartData(newChartModel)
                }

            }
        )

        // The order matters here. The observer clears every chart view, resets the value labels
        // and rebuilds all the managers. It then re-applies the current lock state, because the
        // new sub-chart managers start without it. A null isDisplayLock counts as unlocked.
        viewModel.clearChart.observe(
            viewLifecycleOwner,
            {
                if(it) {
                    binding.viewKChart.btSelectLine.isEnabled = false
                    binding.viewChart1.chartLine.clear()
                    binding.viewChart2.chartLine.clear()
                    binding.viewChart3.chartLine.clear()
                    binding.viewChart4.chartLine.clear()
                    binding.viewChartTrend.chartLine.clear()
                    binding.viewChartTransactionTypeStatistic.chartLine.clear()
                    binding.viewKChart.chartCandle.toClear()
                    setEmptyValue()
                    initChartManager()
                    val isLock = viewModel.isDisplayLock.value == true
                    chart1Manager.setDisplayLock(isLock)
                    chart2Manager.setDisplayLock(isLock)
                    chart3Manager.setDisplayLock(isLock)
                    chart4Manager.setDisplayLock(isLock)
                }
            }
        )
    }

    /**
     * Shows or hides the loading overlay on all seven charts at once, using GONE rather than
     * INVISIBLE when hidden.
     */
    private fun setShowLoading(isShow: Boolean) {
        val loadingVisibility = if (isShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.viewKChart.flLoading.visibility = loadingVisibility
        binding.viewChartTrend.flLoading.visibility = loadingVisibility
        binding.viewChartTransactionTypeStatistic.flLoading.visibility = loadingVisibility
        binding.viewChart1.flLoading.visibility = loadingVisibility
        binding.viewChart2.flLoading.visibility = loadingVisibility
        binding.viewChart3.flLoading.visibility = loadingVisibility
        binding.viewChart4.flLoading.visibility = loadingVisibility
    }

    /**
     * Turning the button on highlights the candlestick chart and enables tap highlighting on all
     * charts. Turning it off clears every highlight and disables tap highlighting.
     */
    private val onSelectBtCheckedListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                // With no candle data, the method returns before anything is highlighted and
                // before tap highlighting is enabled.
                if (binding.viewKChart.chartCandle.data == null) return
                // The highlight is placed half a unit before the right edge of the visible range.
                // For example, a highestVisibleX of 120.0 gives x 119.5. The y value is NaN and
                // dataIndex is 0, which selects the first data object of the combined chart.
                val xLimitToEnd = binding.viewKChart.chartCandle.highestVisibleX - 0.5f
                val h = Highlight(xLimitToEnd, Float.NaN, 0).apply { dataIndex = 0 }
                // Passing true makes the library call the selection listeners, so the synced
                // charts and chartValueSelected follow this highlight.
                binding.viewKChart.chartCandle.highlightValue(h, true)
                setAllChartHighlightPerTapEnable(true)
            } else {
                cancelAllHighlightedValue()
                setAllChartHighlightPerTapEnable(false)
            }
        }
    }

    /**
     * Negative indexes are ignored. A valid index is forwarded to the view model before the button
     * state is updated.
     */
    override fun chartValueSelected(tag: Int, index: Int) {
        if (index < 0) {
            return
        }
        viewModel.onValueHighlighted(index)
        // The listener is detached while the button is checked here. Otherwise
        // onSelectBtCheckedListener would run and move the highlight to the right edge, replacing
        // the entry the user picked. Tap highlighting is enabled by hand instead, and then the
        // listener is attached again.
        if (!binding.viewKChart.btSelectLine.isChecked) {
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(null)
            binding.viewKChart.btSelectLine.isChecked = true
            setAllChartHighlightPerTapEnable(true)
            binding.viewKChart.btSelectLine.setOnCheckedChangeListener(onSelectBtCheckedListener)
        }
    }

    /**
     * Clears the highlights with callListener set to false, so clearing one chart does not fire
     * the sync listener back into the others.
     */
    private fun cancelAllHighlightedValue() {
        viewModel.onValueHighlightCancel()
        binding.viewKChart.chartCandle.highlightValue(null, false)
        binding.viewChartTrend.chartLine.highlightValue(null, false)
        binding.viewChartTransactionTypeStatistic.chartLine.highlightValue(null, false)
        binding.viewChart1.chartLine.highlightValue(null, false)
        binding.viewChart2.chartLine.highlightValue(null, false)
        binding.viewChart3.chartLine.highlightValue(null, false)
        binding.viewChart4.chartLine.highlightValue(null, false)
    }

    /**
     * Applies the same tap-to-highlight setting to all seven charts, so that tapping any one of
     * them behaves the same way.
     */
    private fun setAllChartHighlightPerTapEnable(enable: Boolean) {
        binding.viewKChart.chartCandle.setHighlightPerTapEnabled(enable)
        binding.viewChartTrend.chartLine.setHighlightPerTapEnabled(enable)
        binding.viewChartTransactionTypeStatistic.chartLine.setHighlightPerTapEnabled(enable)
        binding.viewChart1.chartLine.setHighlightPerTapEnabled(enable)
        binding.viewChart2.chartLine.setHighlightPerTapEnabled(enable)
        binding.viewChart3.chartLine.setHighlightPerTapEnabled(enable)
        binding.viewChart4.chartLine.setHighlightPerTapEnabled(enable)
    }

    /**
     * Resets the value labels. The candlestick and the two upper charts get dash placeholders,
     * while the four sub charts are left blank.
     */
    private fun setEmptyValue(){
        binding.viewKChart.tvKChartInfo.text = "開-   高-   收-   低- "
        binding.viewChartTrend.tvChartValue.text = "-"
        binding.viewChartTransactionTypeStatistic.tvChartValue.text = "-"
        binding.viewChart1.tvChartValue.text = ""
        binding.viewChart2.tvChartValue.text = ""
        binding.viewChart3.tvChartValue.text = ""
        binding.viewChart4.tvChartValue.text = ""
    }

    /**
     * Maps a sub-chart type to the matching field of one data row. For example, NEAR_MONTH returns
     * item.nearMonthData. NONE or a null type yields null.
     */
    private fun getDataByType(
            type: OptionsStethoscopeChartType?,
            item: OptionsStethoscopeChartModelUnit
    ): SimpleTimeValueEntry?{
        var entry: SimpleTimeValueEntry? = null
        when(type){
            OptionsStethoscopeChartType.NONE, null -> null
            OptionsStethoscopeChartType.NEAR_WEEK -> entry = item.nearWeekData
            OptionsStethoscopeChartType.NEAR_MONTH -> entry = item.nearMonthData
            OptionsStethoscopeChartType.NEXT_WEEK -> entry = item.nextWeekData
            OptionsStethoscopeChartType.NEXT_MONTH -> entry = item.nextMonthData
        }
        return entry
    }
}
