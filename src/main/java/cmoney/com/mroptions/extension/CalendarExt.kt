/*
 * Checks whether a millisecond timestamp falls in a fixed clearing window of the current GMT+8
 * day: 08:30 to 08:45 for the day session, 14:45 to 15:00 for the night session.
 */
package cmoney.com.mroptions.extension

import java.util.Calendar
import java.util.TimeZone

const val TIME_ZONE = "GMT+8:00"

/**
 * 目前是否為日盤清算時間
 */
fun isDayClearTime(nowTime: Long): Boolean {
    // The calendar starts from now, so a timestamp on any other GMT+8 day returns false.
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
    calendar[Calendar.HOUR_OF_DAY] = 8
    calendar[Calendar.MINUTE] = 30
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    val startTime = calendar.time.time
    calendar[Calendar.HOUR_OF_DAY] = 8
    calendar[Calendar.MINUTE] = 45
    val endTime = calendar.time.time
    // The start is inclusive and the end exclusive, so 08:45:00.000 returns false.
    return !(nowTime < startTime || nowTime >= endTime)
}

/**
 * 目前是否為夜盤清算時間
 */
fun isNightClearTime(nowTime: Long): Boolean {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
    calendar[Calendar.HOUR_OF_DAY] = 14
    calendar[Calendar.MINUTE] = 45
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    val startTime = calendar.time.time
    calendar[Calendar.HOUR_OF_DAY] = 15
    calendar[Calendar.MINUTE] = 0
    val endTime = calendar.time.time
    return !(nowTime < startTime || nowTime >= endTime)
}
