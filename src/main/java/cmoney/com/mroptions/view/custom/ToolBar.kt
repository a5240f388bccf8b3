/*
 * Compound header view that inflates its own title and back-button layout into itself and
 * configures both from XML attributes at construction. Later calls to change the title or attach a
 * back-button handler look the child views up by id each time. When the view is built without
 * attributes, the inflated layout's defaults stay as they are.
 */
package cmoney.com.mroptions.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import cmoney.com.mroptions.R

class ToolBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0)
    : RelativeLayout(context, attrs, defStyle, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.toolbar, this, true)
        attrs?.let {
            val typed = context.obtainStyledAttributes(attrs, R.styleable.ToolBar, 0, 0)
            findViewById<TextView>(R.id.toolbar_title).text = resources.getText(typed.getResourceId(R.styleable.ToolBar_title, R.string.app_name))
            // The hide flag defaults to the back button's current visibility in the inflated
            // layout, so leaving out the attribute keeps what the layout declares. Any state other
            // than VISIBLE counts as hidden.
            val hide = typed.getBoolean(R.styleable.ToolBar_hide_back_button, findViewById<ImageButton>(R.id.back_button).visibility != VISIBLE)
            if (hide) {
                findViewById<ImageButton>(R.id.back_button).visibility = GONE
            } else {
                findViewById<ImageButton>(R.id.back_button).visibility = VISIBLE
            }
            typed.recycle()
        }
    }

    var title: String
        get() = findViewById<TextView>(R.id.toolbar_title).text.toString()
        set(title) {
            findViewById<TextView>(R.id.toolbar_title).text = title
        }

    fun getTitleTextView(): TextView = findViewById<TextView>(R.id.toolbar_title)

    fun setBackButtonOnClickListener(listener: View.OnClickListener) {
        findViewById<ImageButton>(R.id.back_button).setOnClickListener(listener)
    }
}
