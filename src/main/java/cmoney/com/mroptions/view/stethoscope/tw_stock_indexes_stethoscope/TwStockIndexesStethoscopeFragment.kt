/*
 * Drives an index "stethoscope" screen made of a quote header, a trend-state panel and a
 * multi-panel chart, all fed by TwStockIndexesStethoscopeViewModel. bindData subscribes to the
 * view model's Rx subjects and one LiveData, throttles the two history streams and pushes the
 * newest entry into the views. Rx subscriptions are collected in the inherited disposable and
 * cleared in onDestroyView. The chart child fragment hands over its controller in
 * onAttachFragment, and every chart call depends on that having happened. A symbol picked in
 * ChooseSymbolDialog returns through onActivityResult into subjectTarget, and chart-type changes
 * are written to AppConfig and saved.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.databinding.FragmentTwStockIndexesStethoscopeBinding
import cmoney.com.mroptions.extension.isDayClearTime
import cmoney.com.mroptions.extension.isNightClearTime
import cmoney.com.mroptions.extension.startWithoutTabs
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.market_long_short.MarketLongShortFragment
import cmoney.com.mroptions.viewModel.TwStockIndexesStethoscopeViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.viewModel

class TwStockIndexesStethoscopeFragment : BaseFragment(), TwStockIndexesStethoscopeChartEventListener {

    companion object {
        /**
         * Tags the ChooseSymbolDialog as a target of this fragment, and is matched again in
         * onActivityResult to recognise that dialog's result.
         */
        private const val REQUEST_CODE = Constant.RequestCode.ChooseSymbol

        @JvmStatic
        fun newInstance(): TwStockIndexesStethoscopeFragment {
            return TwStockIndexesStethoscopeFragment()
        }
    }

    private val viewModel: TwStockIndexesStethoscopeViewModel by viewModel()
    private lateinit var binding: FragmentTwStockIndexesStethoscopeBinding
    /**
     * Lateinit and assigned only in onAttachFragment, so any subscriber in bindData that reaches
     * the chart throws if the chart child has not attached yet.
     */
    private lateinit var chartController: TwStockIndexesStethoscopeChartController

    // region Fragment life cycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater and without a parent, then wires the
        // click handlers before the root is returned.
        binding = FragmentTwStockIndexesStethoscopeBinding.inflate(layoutInflater)
        setListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subscriptions start here because the chart LiveData is observed with viewLifecycleOwner,
        // which exists only once a view has been created.
        bindData()
    }

    override fun onDestroyView() {
        // clear() disposes every subscription but leaves the composite usable, so bindData can add
        // to it again when the view is recreated.
        disposable.clear()

        super.onDestroyView()
    }
    // endregion


    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // Only the chart child supplies a controller; registering this fragment as listener routes
        // locked-area taps and chart-type changes back here.
        if(childFragment is TwStockIndexesStethoscopeChartFragment) {
            chartController = childFragment.getChartController()
            chartController.setEventListener(this)
        }
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        viewModel.onVisible()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        viewModel.onInVisible()
    }

    private fun setListeners() {
        binding.twStockIndexTrendState.rightComponentClickListener = View.OnClickListener {
            // Opens the long/short detail in fragment_container and passes the string
            // "TSS_StockIndex_clicked" as it stands.
            this.startWithoutTabs(R.id.fragment_container, MarketLongShortFragment.newInstance("TSS_StockIndex_clicked"))
        }
        binding.simpleQuote.titleClickListener = View.OnClickListener {
            // The click does nothing until subjectTarget holds a value; otherwise the dialog is
            // built from the current target.
            val subjectValue: Constant.StethoscopeTarget = viewModel.subjectTarget.value ?: return@OnClickListener
            val dialog: ChooseSymbolDialog = ChooseSymbolDialog.newInstance(subjectValue)
            // The target fragment and REQUEST_CODE make the dialog's result reach this fragment's
            // onActivityResult.
            dialog.setTargetFragment(this, REQUEST_CODE)
            dialog.show(parentFragmentManager, "ChooseSymbol")
        }
    }

    private fun bindData() {
        // Each new target retitles the quote and turns off the chart highlight.
        viewModel.subjectTarget.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.simpleQuote.title = it.title
                chartController.setDisplayHighlight(false)
            }.addTo(disposable)

        viewModel.subjectTaiexLongShort.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.twStockIndexTrendState.setBBI(it.longShortIndicator, it.shortTermLongShort)
            }.addTo(disposable)

        // throttleLatest passes the first map at once and then at most one per second, always the
        // newest. If five maps arrive within a second, the first is shown at once and the fifth
        // when the window ends.
        viewModel.subjectOneMinuteKHistory
            .throttleLatest(1, TimeUnit.SECONDS) // 每秒
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The empty check above keeps last() from throwing. last() takes the final value
                // in the map's iteration order.
                it.values.let {
                    binding.simpleQuote.updateQuote(it.last().close, it.last().updown)
                }
            }.addTo(disposable)

        // Throttled and filtered like the one-minute stream; the six fields of the final entry
        // feed the trend panel.
        viewModel.subjectStethoscopeHistory
            .throttleLatest(1, TimeUnit.SECONDS)
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.values.let {iterator ->
                    binding.twStockIndexTrendState.setValue(iterator.last().sustainState,
                        iterator.last().sustainPower,
                        iterator.last().electricStockPower,
                        iterator.last().weightedStock50,
                        iterator.last().mediumStock100,
                        iterator.last().financialStockPower)
                }

            }.addTo(disposable)

        // Observed through LiveData bound to the view lifecycle, so it needs no disposable. An
        // empty list is handled as the clearing period: the clear hint is chosen by clock, the
        // chart is reset to no points and the quote is blanked.
        viewModel.subjectChartData.observe(viewLifecycleOwner, Observer {
            if (it.isEmpty()) {
                //時間清盤的清空提示
                setCleanView()
                // Sub-chart types are read from AppConfig on every call, so the types last saved
                // by the onChartNChangeType handlers are restored.
                chartController.initChartData(
                    data = TwStockIndexesStethoscopeChartModel(
                        mutableListOf(),
                        AppConfig.instance.stockStethoscopeSubChart1Type,
                        AppConfig.instance.stockStethoscopeSubChart2Type,
                        AppConfig.instance.stockStethoscopeSubChart3Type,
                        AppConfig.instance.stockStethoscopeSubChart4Type,
                        AppConfig.instance.stockStethoscopeSubChart5Type),
                    isUpdate = viewModel.isUpdateChart)
                binding.simpleQuote.updateQuote(null, null)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clean_layout).visibility = View.INVISIBLE
                chartController.initChartData(
                    data = TwStockIndexesStethoscopeChartModel(
                        it,
                        AppConfig.instance.stockStethoscopeSubChart1Type,
                        AppConfig.instance.stockStethoscopeSubChart2Type,
                        AppConfig.instance.stockStethoscopeSubChart3Type,
                        AppConfig.instance.stockStethoscopeSubChart4Type,
                        AppConfig.instance.stockStethoscopeSubChart5Type),
                    isUpdate = viewModel.isUpdateChart)
                // Set only after non-empty data is applied, so the first non-empty list uses
                // whatever value the view model held. Later lists are passed with isUpdate true.
                // The empty branch never changes this flag.
                viewModel.isUpdateChart = true
            }
        })

        viewModel.isProUIVisible.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The lock overlay shows exactly when the pro UI flag is false.
                chartController.setDisplayLock(!it)
                binding.twStockIndexTrendState.isPro = it
            }.addTo(disposable)
    }

    /**
     * 台指期的時間到清盤時的清空 ＶＩＥＷ
     */
    private fun setCleanView() {
        val timeZone = TimeZone.getTimeZone("GMT+8:00")
        val calendar = Calendar.getInstance(timeZone)
        // Epoch milliseconds of the current moment, which is what both clear-time checks receive.
        val dateTime   = calendar.time.time
        // The day check runs first, so it wins if both match. If neither matches, the clear layout
        // is hidden even though the list was empty.
        when {
            isDayClearTime(dateTime) -> {
                requireView().findViewById<ConstraintLayout>(R.id.clean_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.day_night_hint_textView).setText(R.string.text_day_hint)
                requireView().findViewById<TextView>(R.id.day_night_time_textView).setText(R.string.text_day_time)
            }
            isNightClearTime(dateTime) -> {
                requireView().findViewById<ConstraintLayout>(R.id.clean_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.day_night_hint_textView).setText(R.string.text_night_hint)
                requireView().findViewById<TextView>(R.id.day_night_time_textView).setText(R.string.text_night_time)

            }
            else -> {
                requireView().findViewById<ConstraintLayout>(R.id.clean_layout).visibility = View.INVISIBLE
            }
        }
    }

    // region OnActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result from the symbol dialog is handled. A missing intent or extra ends
        // quietly, because the cast is to a nullable type.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            val target: Constant.StethoscopeTarget? =
                data.getSerializableExtra("BundleKey:Data") as Constant.StethoscopeTarget?
            if (target != null) {
                // Emitting the target runs the subjectTarget subscriber in bindData, which updates
                // the title and clears the chart highlight.
                viewModel.subjectTarget.onNext(target)
            }
        }
    }
    // endregion

    /**
     * ChartController event
     * */
    override fun onTapLockedArea() {
        // Tapping the locked chart area opens the subscription billing screen full-screen.
        FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
    }

    // region 儲存上次 切換的幾個圖表種類
    override fun onChart1ChangeType(newType: TwStockIndexesStethoscopeChartType,
                                    oldType: TwStockIndexesStethoscopeChartType) {
        // Each of the five handlers stores newType in its slot and saves the config at once, so
        // the next initChartData call and the next launch use it.
        AppConfig.instance.stockStethoscopeSubChart1Type = newType
        MainActivity.saveAppConfig()
    }

    override fun onChart2ChangeType(newType: TwStockIndexesStethoscopeChartType,
                                    oldType: TwStockIndexesStethoscopeChartType) {
        AppConfig.instance.stockStethoscopeSubChart2Type = newType
        MainActivity.saveAppConfig()
    }

    override fun onChart3ChangeType(newType: TwStockIndexesStethoscopeChartType,
                                    oldType: TwStockIndexesStethoscopeChartType) {
        AppConfig.instance.stockStethoscopeSubChart3Type = newType
        MainActivity.saveAppConfig()
    }

    override fun onChart4ChangeType(newType: TwStockIndexesStethoscopeChartType,
                                    oldType: TwStockIndexesStethoscopeChartType) {
        AppConfig.instance.stockStethoscopeSubChart4Type = newType
        MainActivity.saveAppConfig()
    }

    override fun onChart5ChangeType(newType: TwStockIndexesStethoscopeChartType,
                                    oldType: TwStockIndexesStethoscopeChartType) {
        AppConfig.instance.stockStethoscopeSubChart5Type = newType
        MainActivity.saveAppConfig()
    }

    // endregion
}
