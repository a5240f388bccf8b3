/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) value parser, which the generated
 * IDataParser_* classes call on every column: a value that doesn't parse becomes null.
 */
package com.privovio.additionalinformation.util

object PrimitiveParser {
    fun parseIntOrNull(s: String?): Int? = s?.trim()?.toIntOrNull()
    fun parseLongOrNull(s: String?): Long? = s?.trim()?.toLongOrNull()
    fun parseDoubleOrNull(s: String?): Double? = s?.trim()?.toDoubleOrNull()
}
