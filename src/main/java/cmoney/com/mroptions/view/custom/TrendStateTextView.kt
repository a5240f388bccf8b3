/*
 * Text view that shows a trend label and its number inside a rounded box whose fill, outline and
 * text colour encode the value's band. Callers set type and then call setValue. setValue runs one
 * of two state methods, which set bgColor, isFilled and the text colour as side effects and return
 * the string to show. setValue then copies those fields into the two paints and enlarges the text
 * after the fourth character. During fixed daily clean-up windows in GMT+8, the value is ignored
 * and a blank text with a plain outline is shown.
 */
package cmoney.com.mroptions.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ReplacementSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AppConfig
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.utils.getResColor
import cmoney.com.mroptions.utils.sdpToPx

import java.util.Calendar
import java.util.TimeZone

import kotlin.math.max

/**
 *  自定義 View，textview 的擴充
 */
class TrendStateTextView @JvmOverloads constructor(context: Context,
                         attrs: AttributeSet? = null,
                         defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Chooses the rule set in setValue: FuturesOption uses the futures thresholds, and Actuals
     * uses the percentage-style thresholds.
     */
    enum class Type {
        FuturesOption, Actuals
    }

    companion object {
        private const val TIME_ZONE = "GMT+08:00"
    }

    private val roundCorner: Float = 32.0f
    private val paint: Paint
    private val strokePaint: Paint
    /**
     * isFilled and bgColor are written by the state methods and read by setValue. Assigning them
     * directly shows nothing until the next setValue copies them into the paints.
     */
    var isFilled: Boolean = false
    var bgColor = getResColor(R.color.yellow_f5c723)
    /**
     * Starts empty, so nothing is drawn before the first onSizeChanged sets it to the view bounds.
     */
    private var rect: RectF
    val mStrokeWidth: Float

    /**
     * Read only inside setValue, so it must be set before that call to take effect.
     */
    var type: Type = Type.FuturesOption

    init {
        paint = Paint().apply {
            color = Color.TRANSPARENT
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        // Outline width in pixels, also used to inset the outline rectangle in onDraw.
        mStrokeWidth = sdpToPx(context, R.dimen._3sdp)
        strokePaint = Paint().apply {
            color = bgColor
            strokeWidth = mStrokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        rect = RectF(0f, 0f, 0f, 0f)
    }

    fun setValue(mNumber: String, name: String = "", electronicValue: String = "") {
        val text = if (type == Type.FuturesOption) {
            setFuturesOptionState(mNumber, name)
        } else {
            setStethoscopeState(mNumber, name, electronicValue)
        }
        // The fill paint stays transparent unless the band is a filled one, while the outline
        // always takes the band colour.
        paint.color = if (isFilled) bgColor else Color.TRANSPARENT
        strokePaint.color = bgColor

        val mString = SpannableString(text)
        // Default names are four characters long. For "趨勢短多750", the span covers "750" and draws
        // it at the 23sdp size. The blank " " has length 1 and gets no span. A custom name of
        // another length shifts which characters are enlarged.
        if (mString.length >= 4) {
            sdpToPx(context, R.dimen._23sdp).toInt().let { mTextSize ->
                mString.setSpan(CenterVerticalSpan(mTextSize), 4, text.length, 0)
            }
        }
        setText(mString)
    }

    /**
     * Bands: above 1000 is filled red with white text, above 500 is red outline, -500..500
     * inclusive is yellow, -1000..below -500 is green outline, and below -1000 is filled green.
     * For example, "750" gives red outline and red text with "趨勢短多750". Unparseable input or
     * clean-up time gives a yellow outline and blank text.
     */
    private fun setFuturesOptionState(mNumber: String, name: String): String {
        val mValue = mNumber.toDoubleOrNull()
        var mName = name
        // A non-blank name always replaces the default label, but the colours still follow the
        // value's band.
        if (mValue != null && !checkIsCleanTime()) {
            if (mValue > 1000) {
                if (mName.isBlank()) mName = "趨勢強多"
                bgColor = getResColor(R.color.red_ed3d38)
                setTextColor(Color.WHITE)
                isFilled = true
            } else if (mValue > 500) {
                if (mName.isBlank()) mName = "趨勢短多"
                bgColor = getResColor(R.color.red_ed3d38)
                setTextColor(getResColor(R.color.red_ed3d38))
                isFilled = false

            } else if (mValue <= 500 && mValue >= -500) {
                if (mName.isBlank()) mName = "趨勢盤整"
                bgColor = getResColor(R.color.yellow_f5c723)
                setTextColor(getResColor(R.color.yellow_f5c723))
                isFilled = false
            } else if (mValue < -500 && mValue >= -1000) {
                if (mName.isBlank()) mName = "趨勢短空"
                bgColor = getResColor(R.color.green_009d4a)
                setTextColor(getResColor(R.color.green_009d4a))
                isFilled = false
            } else if (mValue < -1000) {
                if (mName.isBlank()) mName = "趨勢強空"
                bgColor = getResColor(R.color.green_009d4a)
                setTextColor(Color.WHITE)
                isFilled = true
            }
            return "$mName$mNumber"
        } else {
            bgColor = getResColor(R.color.yellow_f5c723)
            setTextColor(getResColor(R.color.yellow_f5c723))
            isFilled = false
            return " "
        }
    }

    /**
     * Bands by maximum value: 60 and up is filled red, 50 to below 60 is red outline, 40 to below
     * 50 is green outline, and anything lower is filled green. Unparseable input or the stock
     * clean-up window gives a green outline and blank text.
     */
    private fun setStethoscopeState(mNumber: String, name: String, mElectronicValue: String): String {
        val mValue = mNumber.toDoubleOrNull() ?: Double.NaN
        var mName = name
        if (!mValue.isNaN() && !checkIsStockCleanTime()) {
            val mValue2 = mElectronicValue.toDoubleOrNull()
            // The electronic value can only raise the band; the shown number is still mNumber.
            // With "45" and "62", the max is 62, so the result is filled red with "強烈支撐45". An
            // unparseable electronic value is ignored.
            val maxValue = if (mValue2 == null) mValue else max(mValue, mValue2)
            if (maxValue >= 60) {
                if (mName.isBlank()) mName = "強烈支撐"
                bgColor = getResColor(R.color.red_ed3d38)
                setTextColor(Color.WHITE)
                isFilled = true
            } else if (maxValue >= 50) {
                if (mName.isBlank()) mName = "弱勢支撐"
                bgColor = getResColor(R.color.red_ed3d38)
                setTextColor(getResColor(R.color.red_ed3d38))
                isFilled = false
            } else if (maxValue >= 40) {
                if (mName.isBlank()) mName = "弱勢壓力"
                bgColor = getResColor(R.color.green_009d4a)
                setTextColor(getResColor(R.color.green_009d4a))
                isFilled = false
            } else {
                if (mName.isBlank()) mName = "強烈壓力"
                bgColor = getResColor(R.color.green_009d4a)
                setTextColor(Color.WHITE)
                isFilled = true
            }
            return "$mName$mNumber"
        } else {
            bgColor = getResColor(R.color.green_009d4a)
            setTextColor(getResColor(R.color.green_009d4a))
            isFilled = false
            return " "
        }
    }

    /**
     * The box is painted before super.onDraw so the text lands on top. The outline is inset by its
     * width so the centred stroke is not clipped at the view edges.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(rect, roundCorner, roundCorner, paint)
        val mRectF = RectF(rect.left + mStrokeWidth,
                rect.top + mStrokeWidth,
                rect.right - mStrokeWidth,
                rect.bottom - mStrokeWidth)
        canvas.drawRoundRect(mRectF, roundCorner, roundCorner, strokePaint)

        super.onDraw(canvas)
    }

    /**
     * Keeps the box matching the view's current size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
    }

    /**
     * 是否為期權清盤時間.
     * 由功能設定的交易時段決定：一般時段 08:30 ~ 08:45，其他時段 14:45 ~ 15:00
     */
    private fun checkIsCleanTime(): Boolean {
        // Both window checks use strict after/before, so the exact end instant of a window counts
        // as outside it.
        val mNow: Calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
        val mCurrentTimeZoneCalendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
        mCurrentTimeZoneCalendar.set(Calendar.HOUR_OF_DAY, 0)
        mCurrentTimeZoneCalendar.set(Calendar.MINUTE, 0)
        mCurrentTimeZoneCalendar.set(Calendar.MILLISECOND, 0)
        val mCleanStartDate = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
        mCleanStartDate.set(Calendar.HOUR_OF_DAY, 8)
        mCleanStartDate.set(Calendar.MINUTE, 30)
        mCleanStartDate.set(Calendar.SECOND, 0)

        // The end times are cloned from the day-start calendar, so they share today's date and
        // zero milliseconds.
        val mDayCleanEndDate = mCurrentTimeZoneCalendar.clone() as Calendar
        mDayCleanEndDate.set(Calendar.HOUR_OF_DAY, 8)
        mDayCleanEndDate.set(Calendar.MINUTE, 45)
        mDayCleanEndDate.set(Calendar.SECOND, 0)

        val mNightCleanStartDate = mCurrentTimeZoneCalendar.clone() as Calendar
        mNightCleanStartDate.set(Calendar.HOUR_OF_DAY, 14)
        mNightCleanStartDate.set(Calendar.MINUTE, 45)
        mNightCleanStartDate.set(Calendar.SECOND, 0)

        val mNightCleanEndDate = mCurrentTimeZoneCalendar.clone() as Calendar
        mNightCleanEndDate.set(Calendar.HOUR_OF_DAY, 15)
        mNightCleanEndDate.set(Calendar.MINUTE, 0)
        mNightCleanEndDate.set(Calendar.SECOND, 0)

        // Normal trading hours check the 08:30–08:45 window; any other setting checks 14:45–15:00.
        return if (AppConfig.instance.tradingHours == Constant.TradingHours.Normal) {
            mNow.after(mCleanStartDate) && mNow.before(mDayCleanEndDate)
        } else {
            mNow.after(mNightCleanStartDate) && mNow.before(mNightCleanEndDate)
        }
    }

    /**
     * 是否為現貨清盤時間 (08:30 ~ 09:00).
     */
    private fun checkIsStockCleanTime(): Boolean {
        val mNow: Calendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
        val mCurrentTimeZoneCalendar = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
        mCurrentTimeZoneCalendar.set(Calendar.HOUR_OF_DAY, 0)
        mCurrentTimeZoneCalendar.set(Calendar.MINUTE, 0)
        mCurrentTimeZoneCalendar.set(Calendar.MILLISECOND, 0)
        val mCleanStartDate = Calendar.getInstance(TimeZone.getTimeZone(TIME_ZONE))
        mCleanStartDate.set(Calendar.HOUR_OF_DAY, 8)
        mCleanStartDate.set(Calendar.MINUTE, 30)
        mCleanStartDate.set(Calendar.SECOND, 0)

        val mStockCleanEndDate = mCurrentTimeZoneCalendar.clone() as Calendar
        mStockCleanEndDate.set(Calendar.HOUR_OF_DAY, 9)
        mStockCleanEndDate.set(Calendar.MINUTE, 0)
        mStockCleanEndDate.set(Calendar.SECOND, 0)

        // The stock window ignores the trading-hours setting.
        return mNow.after(mCleanStartDate) && mNow.before(mStockCleanEndDate)
    }

    /**
     * fontSizePx is applied as textSize, which is in pixels; setValue passes a pixel size.
     */
    inner class CenterVerticalSpan(val fontSizePx: Int) : ReplacementSpan() {

        /**
         * Width is measured with the enlarged paint so the line reserves room for the bigger
         * glyphs.
         */
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            val mText = text.subSequence(start, end)
            val customPaint = getCustomTextPaint(paint)
            return customPaint.measureText(mText.toString()).toInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val mText = text!!.subSequence(start, end)
            val customPaint = getCustomTextPaint(paint)
            val fontMetricsInt = customPaint.fontMetricsInt
            // Worked example: top 0, bottom 100, y 80, descent 10, ascent -40. Then textHeight =
            // 130, availableHeight = 100, and positionY = 80 - (65 - 50) = 65, using integer
            // division.
            val availableHeight = bottom + top
            val textHeight = y + fontMetricsInt.descent + y + fontMetricsInt.ascent
            val positionY = y - (textHeight / 2 - availableHeight / 2)

            canvas.drawText(mText.toString(), x, positionY.toFloat(), customPaint)
        }

        /**
         * Works on a copy, so the paint passed in for the rest of the line keeps its original
         * size.
         */
        private fun getCustomTextPaint(srcPaint: Paint): TextPaint {
            return TextPaint(srcPaint).apply {
                textSize = fontSizePx.toFloat()
            }
        }
    }
}
