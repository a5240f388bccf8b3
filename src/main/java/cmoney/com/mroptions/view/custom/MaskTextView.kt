/*
 * A text view that shows its text only while the pro flag is set and otherwise shows a lock icon
 * sized to the text.
 */
package cmoney.com.mroptions.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import cmoney.com.mroptions.R

class MaskTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var isPro = false

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (isPro)
            super.setText(text, type)
        else
            super.setText("", type)
    }

    /**
     * Changes only the flag and the icon, so text blanked earlier stays empty until setText is
     * called again.
     */
    fun setProState(isPro: Boolean) {
        this.isPro = isPro
        // Bounds keep the icon's aspect ratio at text height: a 24x12 icon with textSize 36 gets
        // width 24*36/12 = 72 and height 36.
        ResourcesCompat.getDrawable(resources, R.drawable.ic_icon_lock, null)?.let { drawable ->
            drawable.setBounds(
                0,
                0,
                drawable.intrinsicWidth * textSize.toInt() / drawable.intrinsicHeight,
                textSize.toInt()
            )
            if (!isPro)
                setCompoundDrawables(drawable, null, null, null)
            else
                setCompoundDrawables(null, null, null, null)
        }
    }

}
