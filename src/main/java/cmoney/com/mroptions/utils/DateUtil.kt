/*
 * Formats a millisecond timestamp as hour and minute in the default time zone, with the minute
 * rounded down to a multiple of unit.
 */
package cmoney.com.mroptions.utils

import java.util.Calendar
import java.util.Date

object DateUtil {
    fun getHourAndMinute(timestamp: Long, unit: Int = 1): String {
        val calendar = Calendar.getInstance().apply {
            time = Date(timestamp)
        }

        // Integer division floors the minute, so 14:07 with unit 5 gives "14:5". Values aren't
        // zero-padded, and unit must not be zero.
        return "${calendar.get(Calendar.HOUR_OF_DAY)}:${calendar.get(Calendar.MINUTE)/unit*unit}"
    }
}
