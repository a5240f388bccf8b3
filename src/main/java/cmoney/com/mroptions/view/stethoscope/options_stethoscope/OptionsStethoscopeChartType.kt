/*
 * Lists NONE plus four week and month choices, near and next.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

enum class OptionsStethoscopeChartType {

  NONE,
  NEAR_WEEK,
  NEAR_MONTH,
  NEXT_WEEK,
  NEXT_MONTH,
}
