/*
 * Builds a compound panel showing a trend state plus four sub-index values and two BBI figures,
 * colouring each number by its sign or by its distance from 50. Every child view is looked up by
 * id on each access, so lookups work only after the layout is inflated in init. The `isPro` flag
 * decides whether a mask over the trend state is shown and whether the four index rows open the
 * subscription billing screen. Analytics events use `eventName`, read from an XML attribute, as
 * the prefix of their "which" parameter.
 */
package cmoney.com.mroptions.view.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.observing
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.utils.getResColor
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import android.widget.ImageView

/**
 * 聽診器
 *
 */
class TwStockIndexesTrendStateStethoscopeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set only in init from the styled attribute, falling back to "" when absent. It prefixes the
     * analytics "which" value, e.g. "Tx" gives "TxOtherIndex".
     */
    private var eventName = ""
    /**
     * Each getter calls findViewById on every access instead of caching, so repeated use costs a
     * lookup each time.
     */
    private val mask_trend_state: ImageView get() = findViewById(R.id.mask_trend_state)
    private val ll_electronic: LinearLayout get() = findViewById(R.id.ll_electronic)
    private val ll_weight50: LinearLayout get() = findViewById(R.id.ll_weight50)
    private val ll_twmc: LinearLayout get() = findViewById(R.id.ll_twmc)
    private val ll_finance: LinearLayout get() = findViewById(R.id.ll_finance)
    private val ll: LinearLayout get() = findViewById(R.id.ll)
    private val tv_trend_state: TrendStateTextView get() = findViewById(R.id.tv_trend_state)
    private val electronic: MaskTextView get() = findViewById(R.id.electronic)
    private val weight50: MaskTextView get() = findViewById(R.id.weight50)
    private val twmc: MaskTextView get() = findViewById(R.id.twmc)
    private val finance: MaskTextView get() = findViewById(R.id.finance)
    private val bbi: TextView get() = findViewById(R.id.bbi)
    private val short_bbi: TextView get() = findViewById(R.id.short_bbi)

    /**
     * When pro, the mask is hidden and the four row listeners are cleared. Otherwise each row logs
     * an upgrade click and opens billing. Values already shown are not restyled here; MaskTextView
     * pro state is applied only on the next setValue.
     */
    var isPro: Boolean by observing(false) {
        mask_trend_state.visibility = if (isPro) GONE else VISIBLE
        if (isPro) {
            ll_electronic.setOnClickListener(null)
            ll_weight50.setOnClickListener(null)
            ll_twmc.setOnClickListener(null)
            ll_finance.setOnClickListener(null)
        } else {
            ll_electronic.setOnClickListener {
                EventHelper.logEvent(eventName = "enterupgrade_button_clicked",paramsMap =  mapOf("which" to "${eventName}OtherIndex"))
                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }
            ll_weight50.setOnClickListener {
                EventHelper.logEvent(eventName = "enterupgrade_button_clicked",paramsMap =  mapOf("which" to "${eventName}OtherIndex"))
                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }
            ll_twmc.setOnClickListener {
                EventHelper.logEvent(eventName = "enterupgrade_button_clicked",paramsMap =  mapOf("which" to "${eventName}OtherIndex"))
                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }
            ll_finance.setOnClickListener {
                EventHelper.logEvent(eventName = "enterupgrade_button_clicked",paramsMap =  mapOf("which" to "${eventName}OtherIndex"))
                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }
        }
    }

    /**
     * Forwarded to the `ll` container, so a null value removes its click handling.
     */
    var rightComponentClickListener: OnClickListener? by observing(null) {
        ll.setOnClickListener(rightComponentClickListener)
    }

    init {
        // The TypedArray is recycled in finally so it is released even if reading the attribute
        // throws.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TwStockIndexesTrendStateStethoscopeView,
            0,
            0
        )
            .apply {
                try {
                    eventName =
                        getString(R.styleable.TwStockIndexesTrendStateStethoscopeView_eventName)
                            ?: ""
                } finally {
                    recycle()
                }
            }

        // Attaches the layout directly to this view. It must run before the mask listener below,
        // since that lookup needs the inflated children.
        LayoutInflater.from(context)
            .inflate(R.layout.view_tw_stock_indexes_trend_state_stethoscope, this, true)

        // The mask's event uses the "SupportPower" suffix, unlike the "OtherIndex" suffix used by
        // the index rows.
        mask_trend_state.setOnClickListener {
            EventHelper.logEvent(
                eventName = "enterupgrade_button_clicked",
                paramsMap = mapOf("which" to "${eventName}SupportPower")
            )
            FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
        }
    }

    fun setValue(
        state: String,
        value: String,
        mElectronic: String,
        mWeight50: String,
        mTwmc: String,
        mFinance: String
    ) {
        // Forces the Actuals type on every update, and passes the electronic value to the trend
        // view along with the value and state.
        tv_trend_state.type = TrendStateTextView.Type.Actuals
        tv_trend_state.setValue(value, state, mElectronic)
        electronic.setValue(mElectronic)
        weight50.setValue(mWeight50)
        twmc.setValue(mTwmc)
        finance.setValue(mFinance)
    }

    /**
     * Empty strings are not numeric, so every field falls back to white text with no content.
     */
    fun clearData() {
        tv_trend_state.type = TrendStateTextView.Type.Actuals
        tv_trend_state.setValue("", "")
        electronic.setValue("")
        weight50.setValue("")
        twmc.setValue("")
        finance.setValue("")
        bbi.setBBITextColor("")
        short_bbi.setBBITextColor("")
    }

    fun setBBI(mBBI: String, mShortBBI: String) {
        bbi.setBBITextColor(mBBI)
        short_bbi.setBBITextColor(mShortBBI)
    }

    /**
     * A positive value is red, a negative one green, and zero or non-numeric text white. For
     * example, "1.2" is red, "-0.5" green, and "abc" white.
     */
    private fun TextView.setBBITextColor(mNumber: String) {
        setTextColor(when (mNumber.toDoubleOrNull()) {
            null -> Color.WHITE
            else -> when {
                mNumber.toDouble() > 0 -> getResColor(R.color.red_ed3d38)
                mNumber.toDouble() < 0 -> getResColor(R.color.green_009d4a)
                else -> Color.WHITE
            }
        })
        text = mNumber
    }

    /**
     * Applies the current pro state, then colours against 50: "62" is red, "38" green, and "50" or
     * non-numeric text white.
     */
    private fun MaskTextView.setValue(mNumber: String) {
        setProState(isPro = isPro)
        setTextColor(when (mNumber.toDoubleOrNull()) {
            null -> Color.WHITE
            else -> {
                when {
                    mNumber.toDouble() > 50 -> getResColor(R.color.red_ed3d38)
                    mNumber.toDouble() < 50 -> getResColor(R.color.green_009d4a)
                    else -> Color.WHITE
                }
            }
        })
        this@setValue.text = mNumber
    }
}
