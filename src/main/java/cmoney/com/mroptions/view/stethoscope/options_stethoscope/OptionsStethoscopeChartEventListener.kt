/*
 * Callbacks a stethoscope chart view raises when any of its four charts switches type, when
 * scrolling reaches the left end, or when a locked area is tapped.
 */
package cmoney.com.mroptions.view.stethoscope.options_stethoscope

interface OptionsStethoscopeChartEventListener{

    /**
     * Each change callback passes the new type before the old one; all bodies are empty, so
     * implementers override only needed events.
     */
    fun onChart1ChangeType(newType: OptionsStethoscopeChartType, oldType: OptionsStethoscopeChartType){
    }

    fun onChart2ChangeType(newType: OptionsStethoscopeChartType, oldType: OptionsStethoscopeChartType){
    }

    fun onChart3ChangeType(newType: OptionsStethoscopeChartType, oldType: OptionsStethoscopeChartType){
    }

    fun onChart4ChangeType(newType: OptionsStethoscopeChartType, oldType: OptionsStethoscopeChartType){
    }

    fun onScrollLeftEnd(){
    }

    fun onTapLockedArea(){
    }
}
