package cmoney.com.mroptions.jobs

import android.content.Intent
import android.liqi.com.library.manager.SharedManager
import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartType
import cmoney.com.mroptions.view.TutorialActivity
import cmoney.com.mroptions.view.launch.LaunchActivity
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Issue 16 (jobs 13 and 14 of the notes): the TW stock indexes stethoscope opened from its sub-tab, on the sample rows
 * that the stand-in server serves, and the choice of its symbol.
 */
@RunWith(RobolectricTestRunner::class)
class TwStockIndexesJobsTest {

    @get:Rule
    val rule = AppRule()

    @Before
    fun freshProcess() = SharedManager.getInstance().clearSharedInstances()

    @Test
    fun twStockIndexesShowTheIndexForcesAndBbiAndTheChosenSymbolSwitchesTheQuote() {
        val main = openApp()
        assertEquals(R.id.rb_tw_stock_indexes, main.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId)
        val page = main.pageOf<TwStockIndexesStethoscopeFragment>()
        val quote = page.findViewById<View>(R.id.simple_quote)

        // The newest daily market row's BBI and short-term BBI, and the newest financial force of the rows served.
        rule.idleUntil(30_000) { page.text(R.id.bbi) == "-47" && page.text(R.id.finance).isNotEmpty() }
        assertEquals("27", page.text(R.id.short_bbi))
        assertEquals("40", page.text(R.id.finance).substringBefore('.'))
        assertEquals("台指期近月", quote.text(R.id.tv_title))

        // The title opens the symbol dialog with TXF marked; choosing the index changes the title.
        quote.findViewById<View>(R.id.container_title).performClick()
        var dialog: DialogFragment? = null
        rule.idleUntil { main.supportFragmentManager.all().filterIsInstance<DialogFragment>().firstOrNull { it.tag == "ChooseSymbol" }?.also { dialog = it }?.view != null }
        val choices = dialog!!.requireView()
        val marked = choices.findViewById<TextView>(R.id.tv_txf).currentTextColor
        assertEquals(listOf(false, false, false), listOf(R.id.tv_tsea, R.id.tv_exf, R.id.tv_fxf).map { choices.findViewById<TextView>(it).currentTextColor == marked })
        choices.findViewById<View>(R.id.tv_tsea).performClick()
        rule.idleUntil { quote.text(R.id.tv_title) == "加權指數" }
        assertNotEquals(null, quote.text(R.id.tv_price))
    }

    @Test
    fun eachSubChartCyclesItsSourceWhichIsSavedAndRestoredByRead() {
        val main = openApp()
        val page = main.pageOf<TwStockIndexesStethoscopeFragment>()
        rule.idleUntil(30_000) { page.text(R.id.finance).isNotEmpty() }
        val switch = page.findViewById<View>(R.id.view_chart1).findViewById<View>(R.id.bt_switch_data_source)
        listOf(TwStockIndexesStethoscopeChartType.ELECTRON_FORCE, TwStockIndexesStethoscopeChartType.WEIGHTED_50,
            TwStockIndexesStethoscopeChartType.MEDIUM_100, TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES,
            TwStockIndexesStethoscopeChartType.SUPPORT_FORCE, TwStockIndexesStethoscopeChartType.ELECTRON_FORCE).forEach { type ->
            switch.performClick()
            rule.idleUntil { AppConfig.instance.stockStethoscopeSubChart1Type == type }
        }
        // The saved choice comes back on read().
        AppConfig.instance.stockStethoscopeSubChart1Type = TwStockIndexesStethoscopeChartType.SUPPORT_FORCE
        AppConfig.instance.read()
        assertEquals(TwStockIndexesStethoscopeChartType.ELECTRON_FORCE, AppConfig.instance.stockStethoscopeSubChart1Type)
    }

    private fun openApp(account: String = "member@example.com"): MainActivity {
        val next = rule.signIn(account)
        if (next.component?.className != TutorialActivity::class.java.name) return rule.start(MainActivity::class.java, next).twIndexes()
        val tutorial = rule.start(TutorialActivity::class.java, next)
        lateinit var page: View
        rule.idleUntil { tutorial.supportFragmentManager.findFragmentByTag("tutorial")?.view?.also { page = it } != null }
        page.findViewById<ViewPager>(R.id.viewPager_tutorial).currentItem = 2
        page.findViewById<View>(R.id.imgb_i_know).performClick()
        return rule.startNext(MainActivity::class.java).twIndexes()
    }

    /** The Stethoscope tab's TW stock indexes button, as a user taps it. */
    private fun MainActivity.twIndexes(): MainActivity {
        rule.idleUntil(30_000) { findViewById<View>(R.id.rb_tw_stock_indexes)?.isShown == true }
        findViewById<View>(R.id.rb_tw_stock_indexes).performClick()
        return this
    }

    private fun FragmentManager.all(): List<Fragment> =
        fragments.flatMap { listOf(it) + if (it.isAdded) it.childFragmentManager.all() else emptyList() }

    private inline fun <reified T : Fragment> MainActivity.pageOf(): View {
        var view: View? = null
        rule.idleUntil(30_000) { supportFragmentManager.all().filterIsInstance<T>().singleOrNull()?.view?.takeIf { it.isShown }?.also { view = it } != null }
        return view!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
