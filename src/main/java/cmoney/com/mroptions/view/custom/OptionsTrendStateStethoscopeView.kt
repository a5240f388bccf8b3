/*
 * Shows a trend-state reading plus four numeric figures (near week, near month, next week, next
 * month) inflated from one layout, and gates those figure panels behind a pro flag. Callers set
 * isPro and, optionally, rightComponentClickListener, then call setTitle for the labels and either
 * setValue or clearData for the numbers. isPro drives two things together: it controls whether
 * tapping a figure panel opens the subscription screen, and it is passed to every figure field
 * each time a value is written. The shared number formatter colours each figure by its sign and
 * shows it as a rounded integer.
 */
package cmoney.com.mroptions.view.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.observing
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.utils.getResColor
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import kotlin.math.roundToInt

/**
 * 看診燈號
 */
class OptionsTrendStateStethoscopeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Handler passed to observing reads the new isPro value: pro users get the four panel click
     * listeners removed, others get one shared listener that logs the upgrade event and opens the
     * billing fragment full screen.
     */
    var isPro: Boolean by observing(false) {
        if (isPro) {
            findViewById<LinearLayout>(R.id.ll_near_week).setOnClickListener(null)
            findViewById<LinearLayout>(R.id.ll_near_month).setOnClickListener(null)
            findViewById<LinearLayout>(R.id.ll_next_week).setOnClickListener(null)
            findViewById<LinearLayout>(R.id.ll_next_month).setOnClickListener(null)
        } else {
            // A single listener instance is built once and attached to all four panels, so each
            // panel logs the same event parameters.
            View.OnClickListener { _ ->
                EventHelper.logEvent("enterupgrade_button_clicked", mapOf("which" to "TSC_OptionButton"))
                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }.also {
                findViewById<LinearLayout>(R.id.ll_near_week).setOnClickListener(it)
                findViewById<LinearLayout>(R.id.ll_near_month).setOnClickListener(it)
                findViewById<LinearLayout>(R.id.ll_next_week).setOnClickListener(it)
                findViewById<LinearLayout>(R.id.ll_next_month).setOnClickListener(it)
            }
        }
    }

    /**
     * Forwards the listener to the ll container; assigning null clears any earlier listener.
     */
    var rightComponentClickListener: View.OnClickListener? by observing(null) {
        findViewById<LinearLayout>(R.id.ll).setOnClickListener(this.rightComponentClickListener)
    }

    /**
     * Inflation must happen here because every findViewById in this class expects the layout's
     * children to exist already.
     */
    init {
        LayoutInflater.from(context)
                .inflate(R.layout.view_options_trend_state_stethoscope, this, true)
    }

    fun setTitle(nearWeek: String, nearMonth: String, nextWeek: String?, nextMonth: String) {
        findViewById<TextView>(R.id.title_near_week).text = nearWeek
        findViewById<TextView>(R.id.title_near_month).text = nearMonth
        findViewById<TextView>(R.id.title_next_week).text = nextWeek
        findViewById<TextView>(R.id.title_next_month).text = nextMonth
        // A null next-week title hides the whole next-week panel, not just its label; any non-null
        // value shows it again.
        if (nextWeek == null) {
            findViewById<LinearLayout>(R.id.ll_next_week).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_next_week).visibility = View.VISIBLE
        }
    }

    /**
     * The trend type is set before the value is written on every call.
     */
    fun setValue(state: String, value: String, trendValue: String, nearWeek: String, nearMonth: String, nextWeek: String, nextMonth: String) {
        findViewById<TrendStateTextView>(R.id.tv_trend_state).type = TrendStateTextView.Type.FuturesOption
        findViewById<TrendStateTextView>(R.id.tv_trend_state).setValue(value, state)
        findViewById<MaskTextView>(R.id.trend_band_value).setValue(trendValue)
        findViewById<MaskTextView>(R.id.near_week).setValue(nearWeek)
        findViewById<MaskTextView>(R.id.near_month).setValue(nearMonth)
        findViewById<MaskTextView>(R.id.next_week).setValue(nextWeek)
        findViewById<MaskTextView>(R.id.next_month).setValue(nextMonth)
    }

    /**
     * Writes empty strings through the same paths as setValue, so each figure keeps the current
     * pro state and turns white.
     */
    fun clearData() {
        findViewById<TrendStateTextView>(R.id.tv_trend_state).type = TrendStateTextView.Type.FuturesOption
        findViewById<TrendStateTextView>(R.id.tv_trend_state).setValue("", "")
        findViewById<MaskTextView>(R.id.trend_band_value).setValue("")
        findViewById<MaskTextView>(R.id.near_week).setValue("")
        findViewById<MaskTextView>(R.id.near_month).setValue("")
        findViewById<MaskTextView>(R.id.next_week).setValue("")
        findViewById<MaskTextView>(R.id.next_month).setValue("")
    }

    /**
     * Formats a figure by sign: "3.6" becomes red "4", "-2.4" becomes green "-2", and "0" becomes
     * white "0".
     */
    private fun MaskTextView.setValue(mNumber: String) {
        val doubleNum = mNumber.toDoubleOrNull()
        // Runs before the text is written, so a later isPro change only affects figures written
        // after it.
        this.setProState(isPro)
        this.setTextColor(doubleNum?.let {
            when {
                it > 0 -> getResColor(R.color.red_ed3d38)
                it < 0 -> getResColor(R.color.green_009d4a)
                else -> Color.WHITE
            }
        } ?: Color.WHITE)
        // Blank input clears the text. Non-numeric, non-blank input such as "abc" matches no
        // branch, so it leaves the previous text and only turns it white.
        when {
            mNumber.isBlank() -> {
                text = mNumber
            }
            doubleNum != null -> {
                text = doubleNum.roundToInt().toString()
            }
        }
    }
}
