/*
 * Collects Android helpers in one singleton object: number checks and formatting, dp and sp to
 * pixel conversion from the context's display metrics, random dates, browser and share intents,
 * asset text, the app's version name, keep-screen-on and toasts. formatValueIfNumber chains
 * isInteger and rounded and treats NumberFormatException as a sign the text is not numeric.
 * goTWGooglePlay builds a store URL and hands it to goWebSite. Two date formatters are held as
 * reassignable properties shared by every caller.
 */
package android.liqi.com.library.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Toast

import java.io.IOException
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Objects

object CommonUtils {

    /**
     * Holds "CommonUtils", used as the log tag by goTWGooglePlay.
     */
    private var TAG = CommonUtils::class.java.simpleName

    /**
     * 判斷字串是否為整數
     */
    @Throws(NumberFormatException::class)
    fun isInteger(number: String): Boolean {
        // Throws NumberFormatException for text that is not a decimal number, which callers such
        // as formatValueIfNumber rely on.
        val doubleVal = BigDecimal(number)
        val intVal = doubleVal.toInt()
        // compareTo ignores scale, so "3.00" counts as an integer while "3.5" truncates to 3 and
        // compares unequal.
        return doubleVal.compareTo(BigDecimal(intVal)) == 0
    }


    /**
     * 小數點格式化
     *
     * @param d      值
     * @param points 取到的小數位數
     * @return 四捨五入後的string值
     */

    fun rounded(d: Double, points: Int): String {
        // Half-up rounding to the given scale, e.g. 1.235 at 2 points gives 1.24 only if the
        // double's binary value is at or above the midpoint.
        val value = BigDecimal(d).setScale(points, BigDecimal.ROUND_HALF_UP)

        //防止出現 -0.00
        if (value.toString().toDouble() == 0.0)
            // Any result that parses to zero, such as 0.001 at 2 points ("0.00"), is returned as
            // "0".
            return "0"
        else
            return value.toString()
    }


    /**
     * 轉換數值，若為null回傳"-"
     *
     * @param string 要轉換的字串
     * @param type   數值型別的companion（Int、Long、Double、Float）
     */
    fun getValueOrHyphen(string: String?, type: Any): String {
        val defaultValue = "-"
        var convertNumber = string

        // Null text returns "-" before any conversion.
        if (Objects.equals(string, null))
            return defaultValue

        // The type argument is matched against the Int, Long, Double and Float companion objects;
        // any other value yields "-".
        when (type) {
            // Parsing and printing normalises the text, e.g. "007" becomes "7", and "12.5" fails
            // for Int and gives "-".
            Int -> convertNumber = string?.toIntOrNull()?.toString()
            Long -> convertNumber = string?.toLongOrNull()?.toString()
            // For Double, "1e3" prints as "1000.0".
            Double -> convertNumber = string?.toDoubleOrNull()?.toString()
            Float -> convertNumber = string?.toFloatOrNull()?.toString()
            else -> convertNumber = null
        }

        if (Objects.equals(convertNumber, null))
            return defaultValue
        else
            return convertNumber!!
    }

    /**
     * 轉換成pixel,dp to px
     */

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics
        // applyDimension multiplies by the screen density and toInt truncates, e.g. 10dp at
        // density 2.75 gives 27.5, returned as 27.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, scale).toInt()
    }

    /**
     * dp轉換成pixel(float)
     */

    fun dp2pxFloat(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, scale)
    }

    /**
     * sp轉換成pixel
     */

    fun sp2px(context: Context, spValue: Float): Int {
        val scale = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before truncating rounds to nearest, e.g. 10.3sp at scaledDensity 2 gives
        // 20.6 + 0.5 = 21.1, so 21.
        return (spValue * scale + 0.5f).toInt()
    }

    /**
     * 千分位
     * @param number 千分位數值
     * @return 千分位格式
     */
    fun formatThousandNumber(number: Int): String {
        // Groups by thousands, e.g. 1234567 becomes "1,234,567"; the separator follows the default
        // locale.
        val formatter = DecimalFormat("#,###")
        return formatter.format(number)
    }


    /**
     * 判斷是數字或文字
     * @param number 數值
     * @return 格式判斷正確最多到小數點後兩位
     */

    fun formatValueIfNumber(number: String): String {
        var formatNumber = number
        try {
            // Integral text such as "3.0" is returned unchanged; "3.14159" becomes "3.14".
            if (!isInteger(number)) {
                // 若為數字解析度，最多兩位
                formatNumber = rounded(number.toDouble(), 2)
            }
        } catch (e: NumberFormatException) {
            //這邊可能塞非數字String，轉型錯誤忽略即可
        }
        // Text that is not a number makes isInteger throw, so the original string comes back as
        // given.
        return formatNumber
    }

    /**
     * 螢幕寬度
     */
    fun getDeviceWidth(mContext: Context): Int {
        return mContext.resources.displayMetrics.widthPixels
    }


    /**
     * 螢幕高度
     */
    fun getDeviceHeight(mContext: Context): Int {
        return mContext.resources.displayMetrics.heightPixels
    }

    /**
     * 產生亂數日期
     *
     * @return Date
     */
    fun randomDate(): Date {
        val aFormatter = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault())
        val lStartYr = 1900
        val lEndYr = 2013
        val lYear = randBetween(lStartYr, lEndYr)// 亂數年
        // Calendar months are zero-based, so 0..11 covers January to December.
        val lMonth = randBetween(0, 11)// 亂數月
        val lhr = randBetween(9, 22)// 亂數時，09:00 ~ 22:59
        val lmin = randBetween(0, 59)// 亂數分
        val lsec = randBetween(0, 59)// 亂數秒

        // Built on the 1st of the chosen month so getActualMaximum gives that month's real length,
        // e.g. 29 for February in a leap year.
        val aCal = GregorianCalendar(lYear, lMonth, 1)
        // 亂數天，依該月實際天數
        aCal.set(lYear, lMonth, randBetween(1, aCal.getActualMaximum(GregorianCalendar.DAY_OF_MONTH)), lhr, lmin, lsec)
        return aCal.time
    }

    private fun randBetween(start: Int, end: Int): Int {
        // Both bounds can be returned because Math.round is applied to a value between 0 and end -
        // start.
        return start + Math.round(Math.random() * (end - start)).toInt()
    }

    /**
     * 前往該網址
     */
    fun goWebSite(mContext: Context, url: String) {
        val uri = Uri.parse(url)
        /*開啟Broswer瀏覽網頁*/
        val it = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the browser screen out of the history once the user leaves it.
        it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        mContext.startActivity(it)
    }

    /**
     * 讀取assets內字串內容
     */
    @Throws(IOException::class)
    fun readStringFromAssetsFile(context: Context, filename: String): String {
        // use closes the reader after reading; a missing asset propagates IOException to the
        // caller.
        return context.assets.open(filename).bufferedReader().use { it.readText() }
    }

    /**
     * 取得app版本名稱
     */
    fun getAppVersionName(context: Context): String {
        var versionName = ""
        try {
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            // On NameNotFoundException the empty string set above is returned.
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName
    }

    fun shareTextByAndroid(activity: Activity, text: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        shareIntent.type = "text/plain"
        // Sent without a chooser, so the system's default handling decides how the text is shared.
        activity.startActivity(shareIntent)
    }

    fun goTWGooglePlay(mContext: Context, applicationId: String) {
        // hl=zh_TW asks the store page for Traditional Chinese.
        Log.i(TAG, "url: https://play.google.com/store/apps/details?id=$applicationId&hl=zh_TW")
        goWebSite(mContext, "https://play.google.com/store/apps/details?id=" + applicationId + "&hl=zh_TW")
    }

    /**
     * @param enable true:螢幕恆亮，false:螢幕恢復原樣
     */
    fun lightUpScreen(enable: Boolean, fromActivity: Activity) {
        if (enable)
            // window is read null-safely, so an activity without a window is left unchanged.
            fromActivity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else
            fromActivity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Toast訊息
     */
    fun toast(mContext: Context, message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 24-hour pattern; the same instance is shared by all callers of the object.
     */
    var fullTimeFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())

    var HMSFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
}
