/*
 * Declares an empty class with no properties and no behavior.
 */
package cmoney.com.mroptions.chart

class ShowMonthXAxisRenderKt (

)
