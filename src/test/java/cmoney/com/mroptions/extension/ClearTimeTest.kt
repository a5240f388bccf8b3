/*
 * Checks isDayClearTime and isNightClearTime against times built for the current day in Taipei.
 * Each window includes its start minute and excludes its end minute.
 */
package cmoney.com.mroptions.extension

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class ClearTimeTest {
    /** Today at [hour]:[minute] in Taipei, the trading clock. */
    private fun taipeiToday(hour: Int, minute: Int): Long =
        Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    @Test
    fun dayClearingRunsFrom0830To0845() {
        assertFalse(isDayClearTime(taipeiToday(8, 29)))
        // 08:30 is inside the window and 08:44 is its last minute inside.
        assertTrue(isDayClearTime(taipeiToday(8, 30)))
        assertTrue(isDayClearTime(taipeiToday(8, 44)))
        assertFalse(isDayClearTime(taipeiToday(8, 45)))
    }

    @Test
    fun nightClearingRunsFrom1445To1500() {
        assertFalse(isNightClearTime(taipeiToday(14, 44)))
        assertTrue(isNightClearTime(taipeiToday(14, 45)))
        assertFalse(isNightClearTime(taipeiToday(15, 0)))
        // 08:30 is inside the day window only, so the two windows do not overlap.
        assertFalse(isNightClearTime(taipeiToday(8, 30)))
    }
}
