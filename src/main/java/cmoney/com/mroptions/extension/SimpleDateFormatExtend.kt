/*
 * Maps a date's weekday to 1 for Monday through 7 for Sunday, by formatting with pattern EEE.
 */
package cmoney.com.mroptions.extension

import java.text.SimpleDateFormat
import java.util.Date

import timber.log.Timber

fun SimpleDateFormat.weekDayInt(date: Date): Int? {
    // This replaces the receiver's own pattern for later calls.
    applyPattern("EEE")
    val weekDay = format(date)
    Timber.d("weekDay: $weekDay")
    
    // Names in other locales yield null.
    return when (weekDay) {
        "Monday", "Mon" -> 1
        "Tuesday", "Tue" -> 2
        "Wednesday", "Wed" -> 3
        "Thursday", "Thu" -> 4
        "Friday", "Fri" -> 5
        "Saturday", "Sat" -> 6
        "Sunday", "Sun" -> 7
        else -> null
    }
}
