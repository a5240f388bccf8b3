/*
 * Renders a switch whose track shows the off and on labels in its left and right halves, with a
 * gradient thumb covering half the width that repeats the current state's label. Construction
 * copies the TextView's text size and colour into two paints, then swaps the default background,
 * track and thumb for the inner GradientDrawable subclasses. onSizeChanged gives those drawables
 * their intrinsic sizes, each drawable's onBoundsChange computes the rectangles it will label, and
 * draw passes those rectangles to the shared drawLabel centring routine.
 */
package cmoney.com.mroptions.view.custom

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.SwitchCompat
import cmoney.com.mroptions.R
import cmoney.com.mroptions.utils.sdpToPx

class SwitchCompatEx : SwitchCompat {

    /**
     * Read once at construction, after the superclass constructor has applied attributes; later
     * text size or colour changes do not reach the label paints.
     */
    val mTextSize = textSize
    val mTextColor = currentTextColor
    private val trackLabelPaint = Paint().also {
        it.isAntiAlias = true
        it.textSize = mTextSize
        it.color = mTextColor
    }
    private val thumbLabelPaint: Paint

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the property initializers above, so mTextSize and mTextColor are already set when
     * the thumb paint is built.
     */
    init {
        thumbLabelPaint = Paint().also {
            it.isAntiAlias = true
            it.textSize = mTextSize
            it.color = mTextColor
        }
        background = null
        trackDrawable = TrackDrawable()
        thumbDrawable = ThumbDrawable()
    }

    /**
     * The thumb shows textOn while checked and textOff otherwise.
     */
    private fun getThumbLabel() = if (isChecked) textOn else textOff

    /**
     * The casts depend on the drawables installed in init. The thumb's intrinsic width is half the
     * view, matching one track half.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        (trackDrawable as GradientDrawable).setSize(w, h)
        (thumbDrawable as GradientDrawable).setSize(w / 2, h)
    }

    inner class TrackDrawable : GradientDrawable() {

        private val textOffBounds = Rect()
        private val textOnBounds = Rect()

        init {
            setColor(TRACK_COLOR)
            paddingBottom
            setStroke(TRACK_STROKE_WIDTH, TRACK_STROKE_COLOR)
        }

        /**
         * Splits the bounds into halves. For r = (0,0,200,60), the off label area becomes
         * (0,0,100,60) and the on label area is shifted by 100 to (100,0,200,60).
         */
        override fun onBoundsChange(r: Rect) {
            super.onBoundsChange(r)
            cornerRadius = sdpToPx(context, R.dimen._8sdp)
            textOffBounds.set(r)
            textOffBounds.right /= 2
            textOnBounds.set(textOffBounds)
            textOnBounds.offset(textOffBounds.right, 0)

        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            drawLabel(canvas, textOffBounds, trackLabelPaint, textOff)
            drawLabel(canvas, textOnBounds, trackLabelPaint, textOn)
            invalidate()
            requestLayout()
        }
    }

    inner class ThumbDrawable : GradientDrawable() {

        private val thumbLabelBounds = Rect()

        init {
            setColors(THUMB_COLORS)
        }

        /**
         * The stroke is set here alongside the corner radius, and the whole thumb rectangle
         * becomes the label area.
         */
        override fun onBoundsChange(r: Rect) {
            super.onBoundsChange(r)
            cornerRadius = sdpToPx(context, R.dimen._8sdp)
            setStroke(TRACK_STROKE_WIDTH, TRACK_STROKE_COLOR)
            thumbLabelBounds.set(r)
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            drawLabel(canvas, thumbLabelBounds, thumbLabelPaint, getThumbLabel())
            invalidate()
            requestLayout()
        }
    }

    companion object {

        var TRACK_COLOR: Int = 0xFF1C2033.toInt()
            private set
        var TRACK_STROKE_COLOR: Int = 0xFF0B69FD.toInt()
            private set

        /**
         * 1.3 dp is converted with the system display metrics and then truncated to whole pixels.
         */
        val TRACK_STROKE_WIDTH: Int = getDp2Px(1.3f).toInt()

        val THUMB_COLORS: IntArray = intArrayOf(0xFF1976D5.toInt(), 0xFF0155A1.toInt())

        /**
         * Centres text in bounds. For width 40, ascent -20 and descent 6, the text box is 40 by
         * 26; with a bounds centre of (50,30), left becomes 30 and the baseline 30 - 13 + 20 = 37.
         * A null text draws nothing.
         */
        fun drawLabel(canvas: Canvas, bounds: Rect, paint: Paint, text: CharSequence?) {
            text?.let {
                val fontBounds = RectF().apply {
                    right = paint.measureText(text, 0, text.length)
                    bottom = paint.descent() - paint.ascent()
                    left += bounds.centerX() - centerX()
                    top += bounds.centerY() - centerY() - paint.ascent()
                }
                canvas.drawText(text.toString(), fontBounds.left, fontBounds.top, paint)
            }
        }

        private fun getSp2Px(sp: Float): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
        }

        private fun getDp2Px(dp: Float): Float {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
        }
    }
}
