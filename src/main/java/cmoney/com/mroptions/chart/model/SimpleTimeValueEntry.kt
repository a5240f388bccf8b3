/*
 * Pairs a timestamp with a single value that can be reassigned.
 */
package cmoney.com.mroptions.chart.model

data class SimpleTimeValueEntry(val timestamp : Long,
                                var value : Float) {
    override fun toString(): String {
        return "time:$timestamp value:$value"
    }
}
