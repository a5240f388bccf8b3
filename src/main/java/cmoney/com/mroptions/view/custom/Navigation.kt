/*
 * A custom title bar that inflates the navigation layout and fills its title, left and right
 * texts, icons and click listeners, first from XML attributes in init and later through
 * properties. The text setters hide a view when its text is null or empty. The right text and the
 * right icon share one slot, so visible right text hides the icon. The delegated properties pass
 * blocks to observing, and each block reads the property back and either calls the matching setter
 * or sets a listener.
 */
package cmoney.com.mroptions.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.observing

class Navigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    var title: String? by observing(null) { setNavigationTitle(title) }

    var leftButtonClickListener: OnClickListener? by observing(null) {
        findViewById<LinearLayout>(R.id.btn_left).setOnClickListener(leftButtonClickListener)
    }

    var rightButtonClickListener: OnClickListener? by observing(null) {
        findViewById<ConstraintLayout>(R.id.btn_right).setOnClickListener(rightButtonClickListener)
    }

    var rightText2ClickListener: OnClickListener? by observing(null) {
        findViewById<TextView>(R.id.tv_right_2).setOnClickListener(rightText2ClickListener)
    }

    var leftText: String? by observing(null) { setNavigationLeftText(leftText) }

    var rightText: String? by observing(null) { setNavigationRightText(rightText) }

    var rightText2: String? by observing(null) { setNavigationRightText2(rightText2) }

    /**
     * Setting a resource id shows that image in imgv_right, and null clears the image and hides
     * the view. The elvis branch runs only for null, because the let block returns the non-null
     * ImageView.
     */
    var rightImageSrc: Int? = null
        set(value) {
            field = value
            value?.let {
                findViewById<ImageView>(R.id.imgv_right).apply {
                    setImageResource(it)
                    visibility = View.VISIBLE
                }
            } ?: findViewById<ImageView>(R.id.imgv_right).apply {
                setImageResource(0)
                visibility = View.GONE
            }
        }

    private fun setNavigationTitle(value: String?) {
        findViewById<TextView>(R.id.tv_title).text = value
        // INVISIBLE rather than GONE keeps the title's space in the layout when the title is
        // empty.
        findViewById<TextView>(R.id.tv_title).visibility =
            if (value.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun setNavigationLeftText(value: String?) {
        findViewById<TextView>(R.id.tv_left).text = value
        findViewById<TextView>(R.id.tv_left).visibility =
            if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun setNavigationRightText(value: String?) {
        findViewById<TextView>(R.id.tv_right).text = value
        findViewById<TextView>(R.id.tv_right).visibility =
            if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Visible right text hides the icon. With empty text, the icon is shown again only if
        // rightImageSrc is set; otherwise its visibility stays as it was.
        when {
            findViewById<TextView>(R.id.tv_right).visibility == View.VISIBLE -> findViewById<ImageView>(
                R.id.imgv_right
            ).visibility = View.GONE
            rightImageSrc != null -> findViewById<ImageView>(R.id.imgv_right).visibility =
                View.VISIBLE
        }
    }

    private fun setNavigationRightText2(value: String?) {
        findViewById<TextView>(R.id.tv_right_2).text = value
        findViewById<TextView>(R.id.tv_right_2).visibility =
            if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    init {
        // Inflating into this view must come first, because every findViewById below looks up
        // children of the navigation layout.
        LayoutInflater.from(context).inflate(R.layout.navigation, this, true)

        // Without attrs nothing is read, and the children keep the layout's defaults.
        attrs?.let {
            // Indices refer to attribute positions within R.styleable.Navigation
            context.obtainStyledAttributes(it, R.styleable.Navigation, 0, 0).apply {
                // Missing text attributes fall back to R.string.empty, and index 5 holds the
                // title.
                val titleId = getResourceId(5, R.string.empty)
                setNavigationTitle(resources.getText(titleId).toString())

                // A resource id of 0 means no icon was given, so the left icon is hidden.
                val btnLeftSrc = getResourceId(0, 0)
                if (btnLeftSrc != 0) {
                    findViewById<ImageView>(R.id.imgv_left).apply {
                        setImageDrawable(ContextCompat.getDrawable(context, btnLeftSrc))
                        visibility = View.VISIBLE
                    }
                } else {
                    findViewById<ImageView>(R.id.imgv_left).visibility = View.GONE
                }

                val btnRightSrc = getResourceId(2, 0)
                if (btnRightSrc != 0) {
                    // Going through the setter shows the icon. Right text is applied after this,
                    // so a right text attribute then hides the icon again.
                    rightImageSrc = btnRightSrc
                } else {
                    findViewById<ImageView>(R.id.imgv_right).visibility = View.GONE
                }

                val leftTextId =
                    getResourceId(1, R.string.empty)
                setNavigationLeftText(resources.getText(leftTextId).toString())

                val rightTextId =
                    getResourceId(3, R.string.empty)
                setNavigationRightText(resources.getText(rightTextId).toString())

                val rightText2Id =
                    getResourceId(4, R.string.empty)
                setNavigationRightText2(resources.getText(rightText2Id).toString())

                // The TypedArray must be recycled once and not read afterwards.
                recycle()
            }
        }
    }
}
