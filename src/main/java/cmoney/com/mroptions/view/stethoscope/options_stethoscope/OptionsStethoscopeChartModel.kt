/*
 * Chart data: a fixed list of entries and section titles, plus mutable flags and per-chart type
 * selections that initChartData consumes.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

data class OptionsStethoscopeChartModel(
    val entries: List<OptionsStethoscopeChartModelUnit>,
    val trendTitle: String,
    val transactionTypeStatisticTitle: String,
    val nearWeekTitle: String,
    val nextWeekTitle: String,
    val nearMonthTitle: String,
    val nextMonthTitle: String,
    var isNextWeekDataValid: Boolean = true,
    var chart1Type: OptionsStethoscopeChartType = OptionsStethoscopeChartType.NEAR_WEEK,
    var chart2Type: OptionsStethoscopeChartType = OptionsStethoscopeChartType.NEAR_MONTH,
    var chart3Type: OptionsStethoscopeChartType = OptionsStethoscopeChartType.NEXT_WEEK,
    var chart4Type: OptionsStethoscopeChartType = OptionsStethoscopeChartType.NEXT_MONTH
)
