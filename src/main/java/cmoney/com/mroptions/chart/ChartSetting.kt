/*
 * Holds the colors and placeholder text shared by the chart code, as one object. The hex colors
 * are parsed once, when the object is first used.
 */
package cmoney.com.mroptions.chart

import android.graphics.Color

object ChartSetting {
    /**
     * internal, so it can be read only inside this module, unlike the public colors below.
     */
    internal const val InvalidValueNote = "-"

    internal const val colorHighlight = Color.WHITE
    val colorUpRed = Color.parseColor("#ed3d38")
    val colorDownGreen = Color.parseColor("#009d4a")
    val colorNormal = Color.parseColor("#505359")
    /**
     * Each dash color uses the same hex value as its solid counterpart above.
     */
    val colorUpRedDash = Color.parseColor("#ed3d38")
    val colorDownGreenDash = Color.parseColor("#009d4a")
    val colorNormalDash = Color.parseColor("#505359")
    val colorRightAxisText = Color.parseColor("#dfdfdf")
    val colorXAxisText = Color.parseColor("#dfdfdf")
    val colorLockerBackground = Color.parseColor("#4a4a4a")

    // 主圖線
    val colorPink = Color.parseColor("#FF1493")
    val colorYellow = Color.parseColor("#FFF469")
    val colorBlue = Color.parseColor("#33CEEB")
}
