/*
 * Hosts three child pages (options, Taiwan stock indexes and summation index) in one container and
 * switches between them with a radio group. onActivityCreated either creates the three children or
 * recovers them from the child fragment manager by tag. The radio listener then shows the page
 * that matches the checked button. The checked button id is also stored in the view model, and
 * onSupportVisible reads it to log which tab is in view. switchSubPage drives the same path by
 * checking a radio button.
 */
package cmoney.com.mroptions.view.stethoscope

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.TemplateFragment
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeFragment
import cmoney.com.mroptions.view.stethoscope.summation_index.SummationIndexFragment
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeFragment
import cmoney.com.mroptions.viewModel.StethoscopeMainViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StethoscopeMainFragment : TemplateFragment() {

    private val viewModel: StethoscopeMainViewModel by viewModel()

    /**
     * Slots 0, 1 and 2 match rb_options, rb_tw_stock_indexes and rb_various_indicators.
     */
    private val mFragments = arrayOfNulls<BaseFragment?>(3)


    override fun getLayoutResourceId() = R.layout.fragment_stethoscope_main

    override fun bindData() {}

    override fun initOthers(view: View) {}

    override fun setViews(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Gives the view model an initial tab, so onSupportVisible has an id to log before the
        // user picks one.
        viewModel.dataCheckedRadioId.value = R.id.rb_options
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Finding the options child by its class-name tag is taken as the sign that all three
        // children already exist, as after recreation.
        val fragment = childFragmentManager.findFragmentByTag(OptionsStethoscopeFragment::class.java.simpleName) as BaseFragment?

        if (null == fragment) {
            mFragments[0] = OptionsStethoscopeFragment.newInstance()
            mFragments[1] = TwStockIndexesStethoscopeFragment.newInstance()
            mFragments[2] = SummationIndexFragment.newInstance()

            loadMultipleRootFragment(R.id.fragment_container, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2])

        } else {
            mFragments[0] = fragment
            // Restored instances are reused rather than created again, so the container does not
            // get duplicate children.
            mFragments[1] = childFragmentManager.findFragmentByTag(TwStockIndexesStethoscopeFragment::class.java.simpleName) as BaseFragment?
            mFragments[2] = childFragmentManager.findFragmentByTag(SummationIndexFragment::class.java.simpleName) as BaseFragment?
        }
    }

    override fun setListeners(view: View) {
        // The id is stored before the page switch, and an id not listed below is stored without
        // changing the page.
        view.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            viewModel.dataCheckedRadioId.value = checkedId
            when (checkedId) {
                R.id.rb_options -> {
                    showHideFragment(mFragments[0])
                }
                R.id.rb_tw_stock_indexes -> {
                    showHideFragment(mFragments[1])
                }
                R.id.rb_various_indicators -> {
                    showHideFragment(mFragments[2])
                }
            }
        }
    }

    fun switchSubPage(index: Int) {
        // rb_options is always checked first, so an index outside 0..2 leaves the options tab
        // selected. RadioGroup.check fires the listener when the checked id changes, so index 1
        // shows slot 1. This uses view!!, so it throws if it is called while the fragment has no
        // view.
        view!!.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rb_options)
        when (index) {
            0 -> {
                view!!.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rb_options)
            }
            1 -> {
                view!!.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rb_tw_stock_indexes)
            }
            2 -> {
                view!!.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rb_various_indicators)
            }
            else -> {
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // The timer named here is started on each visible and stopped in onSupportInvisible,
        // before super runs.
        EventHelper.startRecordTime("TAB_TabScope_clicked")
        val currentShowId = viewModel.dataCheckedRadioId.value
        if (currentShowId != null) logTab(currentShowId)
    }

    override fun onSupportInvisible() {
        EventHelper.stopRecordTime("TAB_TabScope_clicked")
        super.onSupportInvisible()
    }

    private fun logTab(tabId: Int) {
        when (tabId) {
            // Each tab id maps to one event name, and any other id logs nothing.
            R.id.rb_options -> EventHelper.logEvent("TSC_FutureButton_clicked")
            R.id.rb_tw_stock_indexes -> EventHelper.logEvent("TSC_StockButton_clicked")
            R.id.rb_various_indicators -> EventHelper.logEvent("TSC_MixIndexButton_clicked")
        }
    }


    companion object {
        fun newInstance() = StethoscopeMainFragment()
    }
}
