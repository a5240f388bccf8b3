/*
 * Hosts two child list fragments in one container and switches between them from a radio group. On
 * view creation it either reuses the children the child fragment manager already holds, found by
 * class-name tag, or creates both and loads them with index 0 shown first. The radio listener
 * records a timing event and shows the chosen child. A shared view model's display-all flag is
 * reset on each new view, and the tab timing event starts and stops with the fragment's
 * visibility.
 */
package cmoney.com.mroptions.view.diagnosis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.module.EventHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DiagnosisMainFragment : BaseFragment() {

    companion object {
        fun newInstance(): DiagnosisMainFragment = DiagnosisMainFragment()
    }

    /**
     * Slot 0 holds the futures-option child and slot 1 the actuals child, and the radio listener
     * relies on this order.
     */
    private val mFragments = arrayOfNulls<BaseFragment>(2)

    private val diagnosisMainViewModel by sharedViewModel<DiagnosisMainViewModel>()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_diagnosis_main, container, false)
        // Looking the child up by its class simple name lets a recreated fragment reuse children
        // that already exist instead of loading a second pair.
        val fragment = childFragmentManager
            .findFragmentByTag(FuturesOptionDiagnosisFragment::class.simpleName) as BaseFragment?
        if (fragment == null) {
            mFragments[0] = FuturesOptionDiagnosisFragment.newInstance()
            mFragments[1] = ActualsDiagnosisFragment.newInstance()
            loadMultipleRootFragment(R.id.fragment_container, 0,
                mFragments[0], mFragments[1])
        } else {
            mFragments[0] = fragment
            mFragments[1] = childFragmentManager
                .findFragmentByTag(ActualsDiagnosisFragment::class.simpleName) as BaseFragment?
        }
        setListener(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag lives in a view model shared with the host, so it is cleared here or a previous
        // true value would carry over to the new view.
        diagnosisMainViewModel.setAllDisplayChecked(false)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        EventHelper.startRecordTime("TAB_TabColor_clicked")
    }

    override fun onSupportInvisible() {
        // Stopping the timer before the super call mirrors the start in onSupportVisible, so each
        // visible period is timed as a pair.
        EventHelper.stopRecordTime("TAB_TabColor_clicked")
        super.onSupportInvisible()
    }

    private fun setListener(view: View) {
        view.findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { _, id ->
                when (id) {
                    R.id.rb_actuals -> {
                        EventHelper.startRecordTime("TCL_Stocklist_clicked")
                        showHideFragment(mFragments[1])
                    }
                    R.id.rb_options -> {
                        EventHelper.startRecordTime("TCL_Futurelist_clicked")
                        showHideFragment(mFragments[0])
                    }
                }
            }
    }

    fun switchSubPage(index: Int) {
        // RadioGroup only notifies on a change, so checking options first makes index 1 fire the
        // listener for actuals, while any index other than 0 or 1 leaves options selected.
        requireView().findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rb_options)
        when (index) {
            0 -> requireView().findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rb_options)
            1 -> requireView().findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rb_actuals)
        }
    }
}
