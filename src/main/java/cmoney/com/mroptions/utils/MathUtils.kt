/*
 * Formats numeric strings for display, turning null or unparsable input into "-" and rounding half
 * up. Each public method runs the input through CommonUtils.getValueOrHyphen, passes a "-" result
 * through unchanged, and formats any other value with toHalfUpDecimal. Two of them also clamp the
 * value to a digit width before formatting.
 */
package cmoney.com.mroptions.utils

import android.liqi.com.library.utility.CommonUtils
import java.math.RoundingMode
import java.text.DecimalFormat

object MathUtils {
    /**
     * 轉為4位數字串
     */
    fun get4DigitOrHyphen(value: String?): String {
        if (value != null) {
            var realValue = CommonUtils.getValueOrHyphen(value, Double)
            if (realValue != "-") {
                val realValueDouble = realValue.toDouble()
                // Decimal places shrink as the value grows: 1234.5 gives "1235", 123.45 gives
                // "123.5", 5.678 gives "5.68". Negative values always take the two-decimal branch,
                // so -1234.5 gives "-1234.50".
                realValue = when {
                    realValueDouble >= 1000 -> {
                        toHalfUpDecimal(realValueDouble, "####")
                    }
                    realValueDouble >= 100 -> {
                        toHalfUpDecimal(realValueDouble, "###.0")
                    }
                    else -> {
                        toHalfUpDecimal(realValueDouble, "#0.00")
                    }
                }
            }
            return realValue
        }
        return "-"
    }

    /**
     * 轉為2 float 字串
     */
    fun get2FloatOrHyphen(value: String?): String {
        if (value != null) {
            val realValue = CommonUtils.getValueOrHyphen(value, Double)
            return if (realValue != "-") toHalfUpDecimal(realValue.toDouble(), "#0.00") else realValue
        }
        return "-"
    }

    /**
     * 將value四捨五入成整數
     */
    fun getIntegerStringOrHyphen(value: String?, digit: Int): String {
        if (value != null) {
            var realValue = CommonUtils.getValueOrHyphen(value, Double)
            if (realValue != "-") {
                // A digit of 0 means no clamp; a negative digit makes repeat throw
                // IllegalArgumentException.
                if (digit == 0)
                    return toHalfUpDecimal(realValue.toDouble(), "#0")
                else {
                    val maxValue = "9".repeat(digit)
                    // With digit 3 the bound is 999: 1234.6 gives "999", -1500 gives "-999" and
                    // 12.5 gives "13". The clamp is checked before rounding, so 999.4 also gives
                    // "999".
                    realValue = when {
                        realValue.toDouble() > maxValue.toDouble() -> maxValue
                        realValue.toDouble() < maxValue.toDouble() * -1 -> "-$maxValue"
                        else -> toHalfUpDecimal(realValue.toDouble(), "#0")
                    }
                }
            }
            return realValue
        }
        return "-"
    }

    /**
     * 將value處理成定位數的浮點數字串
     * @param value 要處理的數字
     * @param integerDigit 整數部份位數
     * @param decimalDigit 小數部分位數
     */
    fun getFloatStringOrHyphen(
        value: String?,
        integerDigit: Int,
        decimalDigit: Int = 1
    ): String {
        if (value != null) {
            var realValue = CommonUtils.getValueOrHyphen(value, Double)
            if (realValue != "-") {
                val pattern = if (decimalDigit > 0) {
                    "#0." + "0".repeat(decimalDigit)
                } else {
                    "#0"
                }
                if (integerDigit == 0) return toHalfUpDecimal(realValue.toDouble(), pattern)
                else {
                    // With integerDigit 2 and decimalDigit 1, pattern is "#0.0" and the bound is
                    // 99.9: 123.45 gives "99.9", -150 gives "-99.9" and 3.14 gives "3.1".
                    val maxValue = "9".repeat(integerDigit) + "." + "9".repeat(decimalDigit)
                    realValue = when {
                        realValue.toDouble() > maxValue.toDouble() -> maxValue
                        realValue.toDouble() < maxValue.toDouble() * -1 -> "-$maxValue"
                        else -> toHalfUpDecimal(realValue.toDouble(), pattern)
                    }
                }
            }
            return realValue
        }
        return "-"
    }

    private fun toHalfUpDecimal(value: Double, pattern: String): String {
        val df = DecimalFormat(pattern)
        // DecimalFormat rounds half-even by default, which would turn 2.5 into "2" under "#0";
        // half-up gives "3".
        df.roundingMode = RoundingMode.HALF_UP
        return df.format(value)
    }
}
