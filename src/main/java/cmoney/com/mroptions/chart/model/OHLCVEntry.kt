/*
 * Holds one candle's open, high, low and close prices at a timestamp, plus an optional volume and
 * an isKBarVisible flag that defaults to true.
 */
package cmoney.com.mroptions.chart.model

import android.liqi.com.library.extension.formatString

import java.util.Date

data class OHLCVEntry(val timestamp : Long,
                      val open : Float,
                      val high : Float,
                      val low : Float,
                      val close : Float,
                      val volume : Float?,
                      val isKBarVisible : Boolean = true) {
    override fun toString(): String {
        // Date treats the timestamp as milliseconds since the epoch.
        return "timestamp:$timestamp(${Date(timestamp).formatString("yyyy/MM/dd HH:mm:ss")})" +
                " open:$open high:$high low:$low close:$close volume:$volume"
    }
}
