package android.liqi.com.library.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The date in the device's time zone by a SimpleDateFormat pattern, or null when the pattern is not
 * a valid one.
 */
fun Date.formatString(pattern: String): String? =
    try {
        SimpleDateFormat(pattern, Locale.US).format(this)
    } catch (e: IllegalArgumentException) {
        null
    }
