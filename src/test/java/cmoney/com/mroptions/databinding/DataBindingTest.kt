/*
 * Inflates fragment_trend_band_chart through data binding and binds a TrendBandChartViewModel with
 * an always-resumed lifecycle owner. It checks that both included layouts are bound and that the
 * bar chart's title follows the view model's trendTitle LiveData.
 */
package cmoney.com.mroptions.databinding

import android.app.Application
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cmoney.com.mroptions.R
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.trend_band.TrendBandChartViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {
    /**
     * The registry is resumed from construction. LiveData observers added by the binding are
     * therefore active at once, and values are delivered without driving a lifecycle.
     */
    private class StartedOwner : LifecycleOwner {
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun liveDataChangeReachesTheIncludedChartLayout() {
        // The layout is inflated under AppTheme so its theme attributes resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<FragmentTrendBandChartBinding>(
            LayoutInflater.from(context), R.layout.fragment_trend_band_chart, null, false)!!
        val viewModel = TrendBandChartViewModel()
        // The owner is set before the view model, so the binding can observe the LiveData when it
        // is bound.
        binding.lifecycleOwner = StartedOwner()
        binding.viewModel = viewModel
        // Pending bindings run on the main looper, so it is idled before any view is read.
        shadowOf(Looper.getMainLooper()).idle()

        // both includes were bound, and the layout's root knows its binding
        assertSame(binding, DataBindingUtil.getBinding(binding.root))
        assertEquals(R.id.chart_candle, binding.viewKChart.chartCandle.id)
        // The first title comes from the view model's initial value.
        assertEquals("趨勢波段", binding.viewBarChart.tvChartTitle.text.toString())

        viewModel.trendTitle.value = "波段"
        shadowOf(Looper.getMainLooper()).idle()
        // The new value reaches the included layout only after the looper runs again.
        assertEquals("波段", binding.viewBarChart.tvChartTitle.text.toString())
    }
}
