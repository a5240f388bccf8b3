/*
 * Displays a title row and a quote line made of a price, a change value and an arrow, all inside a
 * ConstraintLayout inflated from R.layout.simple_quote. The title comes from XML attributes at
 * construction and can later be replaced through title. Setting titleClickListener drives both the
 * switcher icon and the title row's click handling. updateQuote formats the price and change with
 * MathUtils and picks the arrow and text colours from the sign of the change.
 */
package cmoney.com.mroptions.view.stethoscope

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.observing
import cmoney.com.mroptions.utils.MathUtils
import cmoney.com.mroptions.utils.sdpToPx
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.absoluteValue

/**
 * Shows a title together with a price and its change.
 */
class SimpleQuote @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * Each of these getters calls findViewById on every access, so they only work after init has
     * inflated the layout into this view.
     */
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val imgv_switcher: ImageView get() = findViewById(R.id.imgv_switcher)
    private val container_title: LinearLayout get() = findViewById(R.id.container_title)
    private val imgv_arrow: ImageView get() = findViewById(R.id.imgv_arrow)
    private val tv_price: TextView get() = findViewById(R.id.tv_price)
    private val tv_updown: TextView get() = findViewById(R.id.tv_updown)

    /**
     * When the observing block runs, an empty or null title hides the text with INVISIBLE, which
     * keeps its space in the layout.
     */
    var title: String? by observing(null) {
        tv_title.text = title
        tv_title.visibility = if (title.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The switcher icon is shown exactly when a listener is present, and the same listener, or
     * null, is set on the whole title container.
     */
    var titleClickListener: OnClickListener? by observing(null) {
        if (null == titleClickListener)
            imgv_switcher.visibility = View.GONE
        else
            imgv_switcher.visibility = View.VISIBLE
        container_title.setOnClickListener(titleClickListener)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.simple_quote, this, true)
        attrs?.let {
            // Attributes are read only when the view is built from XML; a view built in code keeps
            // the layout's default title.
            val a = context.obtainStyledAttributes(it, R.styleable.SimpleQuote, 0, 0)

            // index 1 of the SimpleQuote styleable holds the title text
            val resourceId = a.getResourceId(1, R.string.empty)
            // If the attribute is absent, R.string.empty is used as the fallback resource.
            tv_title.text = resources.getText(resourceId)

            tv_title.visibility = if (tv_title.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE

            a.recycle()
        }

        // Replaces any layout params with wrap-content width and a fixed height taken from
        // R.dimen._26sdp through sdpToPx.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sdpToPx(context, R.dimen._26sdp).toInt())
    }

    fun updateQuote(price: String?, updown: String?, decimalDigit: Int = 2) {
        // The change is rounded to decimalDigit before its sign is tested.
        val updownString = MathUtils.getFloatStringOrHyphen(updown, integerDigit = 0, decimalDigit = decimalDigit)
        val updownDouble = updownString.toDoubleOrNull()

        // If the formatted change does not parse as a number, the arrow is cleared, both texts
        // turn white and the formatted text is shown as it is.
        if (null == updownDouble) {
            imgv_arrow.setImageDrawable(null)
            tv_price.setTextColor(ContextCompat.getColor(context ,android.R.color.white))
            tv_updown.setTextColor(ContextCompat.getColor(context ,android.R.color.white))

            tv_updown.text = updownString
        } else {

            // Rises are red with an up arrow, falls are green with a down arrow, and zero is white
            // with no arrow.
            if (updownDouble > 0.0) {
                imgv_arrow.setImageResource(R.drawable.ic_triangle_red_up)
                tv_price.setTextColor(ContextCompat.getColor(context ,R.color.red_ed3d38))
                tv_updown.setTextColor(ContextCompat.getColor(context ,R.color.red_ed3d38))
            } else if (updownDouble < 0.0) {
                imgv_arrow.setImageResource(R.drawable.ic_triangle_green_down)
                tv_price.setTextColor(ContextCompat.getColor(context ,R.color.green_009d4a))
                tv_updown.setTextColor(ContextCompat.getColor(context ,R.color.green_009d4a))
            } else {
                imgv_arrow.setImageDrawable(null)
                tv_price.setTextColor(ContextCompat.getColor(context ,android.R.color.white))
                tv_updown.setTextColor(ContextCompat.getColor(context ,android.R.color.white))
            }
            // Only the absolute value is shown, because the arrow and colour carry the sign; for
            // example, -1.5 turns green with a down arrow and the text is formatted from "1.5".
            tv_updown.text = MathUtils.getFloatStringOrHyphen(updownDouble.absoluteValue.toString(), integerDigit = 0, decimalDigit = decimalDigit)
        }

        // The price is formatted on its own and is not affected by whether the change parsed.
        tv_price.text = MathUtils.getFloatStringOrHyphen(price, integerDigit = 0, decimalDigit = decimalDigit)
    }

}
