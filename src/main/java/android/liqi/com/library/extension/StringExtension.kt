package android.liqi.com.library.extension

/**
 * The number the text holds, or default when there is none.
 */
fun String?.toFloatSafely(default: Float): Float = this?.trim()?.toFloatOrNull() ?: default

/**
 * "1" and "true" (any case) are true; anything else is false.
 */
fun String.toBool(): Boolean = trim().let { it == "1" || it.equals("true", ignoreCase = true) }
