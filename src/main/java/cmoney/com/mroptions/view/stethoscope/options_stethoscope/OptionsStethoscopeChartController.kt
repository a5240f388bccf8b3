/*
 * Contract for driving the stethoscope chart view: load data, toggle lock and highlight display,
 * and register one event listener.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

interface OptionsStethoscopeChartController {

    /**
     * isUpdate defaults to false, so callers that omit it take the non-update path.
     */
    fun initChartData(data: OptionsStethoscopeChartModel, isUpdate: Boolean = false)

    fun setDisplayLock(isShow: Boolean)

    fun setDisplayHighlight(isShow: Boolean)

    fun setEventListener(listener: OptionsStethoscopeChartEventListener)

}
