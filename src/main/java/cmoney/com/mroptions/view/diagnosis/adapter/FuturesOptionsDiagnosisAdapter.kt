/*
 * Shows one row per futures-options diagnosis entry in a RecyclerView: a time of day and six
 * numeric readings, each rounded to a whole number and tinted red, green or transparent by its
 * sign or size. The list and the two flags are shared state read by onBindViewHolder. That method
 * first sets which columns and frame are visible, then hands the entry to ViewHolder.bind for text
 * and colors. Setting list or displayAll rebinds every row. Setting showNextWeek redraws nothing
 * on its own.
 */
package cmoney.com.mroptions.view.diagnosis.adapter

import android.graphics.Color
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cmoney.com.mroptions.R
import cmoney.com.mroptions.utils.getResColor

import kotlin.math.roundToInt

class FuturesOptionsDiagnosisAdapter : RecyclerView.Adapter<FuturesOptionsDiagnosisAdapter.ViewHolder>() {

    companion object {
        // Shown when a value cannot be parsed as a number
        const val DASH = "-"
    }

    /**
     * When false, the next-month and next-week columns are hidden on every row. The setter rebinds
     * all rows so the change shows at once.
     */
    var displayAll: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Read only while displayAll is true. It has no setter, so a new value appears only at the
     * next bind, such as after list or displayAll is set.
     */
    var showNextWeek: Boolean = true
    /**
     * Replacing the list rebinds every row, and getItemCount follows its size.
     */
    var list: List<CMPortalObject.OptionStethoscope> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.futures_option_diagnosis_item, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set visibility because holders are recycled: a row hidden for one entry
        // must be shown again when reused.
        if (displayAll) {
            holder.itemView.findViewById<TextView>(R.id.next_month).visibility = View.VISIBLE
            if (showNextWeek) {
                holder.itemView.findViewById<TextView>(R.id.next_week).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<TextView>(R.id.next_week).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.next_month).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.next_week).visibility = View.GONE
        }
        // Only the first row gets the yellow frame. The else branch clears a frame left on a
        // reused holder.
        if (position == 0) {
            holder.itemView.findViewById<View>(R.id.yellow_frame).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.yellow_frame).visibility = View.GONE
        }
        holder.bind(list[position])
    }

    inner class ViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        /**
         * Text is filled for all six value views even when the next columns are hidden, then each
         * view is colored from the same raw string.
         */
        fun bind(data: CMPortalObject.OptionStethoscope) {
            // "HH:mm" is 24-hour, so a date at 1:05 PM shows 13:05.
            mView.findViewById<TextView>(R.id.time).text = DateFormat.format("HH:mm", data.date.time)
            // A value is rounded to the nearest whole number, with halves going up: "12.5" shows
            // 13 and "-12.5" shows -12. Text that does not parse shows DASH.
            mView.findViewById<TextView>(R.id.trend_power).text =
                data.trendPower.toDoubleOrNull()?.roundToInt()?.toString() ?: DASH
            mView.findViewById<TextView>(R.id.trend_band).text =
                data.trendBand.toDoubleOrNull()?.roundToInt()?.toString() ?: DASH

            mView.findViewById<TextView>(R.id.near_week).text =
                data.nearWeek.toDoubleOrNull()?.roundToInt()?.toString() ?: DASH

            mView.findViewById<TextView>(R.id.near_month).text =
                data.nearMonth.toDoubleOrNull()?.roundToInt()?.toString() ?: DASH

            mView.findViewById<TextView>(R.id.next_week).text =
                data.nextWeek.toDoubleOrNull()?.roundToInt()?.toString() ?: DASH

            mView.findViewById<TextView>(R.id.next_month).text =
                data.nextMonth.toDoubleOrNull()?.roundToInt()?.toString() ?: DASH

            // Colors are chosen from the unrounded value, so the shown number and its tint can
            // disagree: trend power "499.6" shows 500 but stays transparent.
            setTrendPowerBackgroundColor(data.trendPower, mView.findViewById(R.id.trend_power))
            setTrendBandBackgroundColor(data.trendBand, mView.findViewById(R.id.trend_band))
            setOtherBackgroundColor(data.nearWeek, mView.findViewById(R.id.near_week))
            setOtherBackgroundColor(data.nearMonth, mView.findViewById(R.id.near_month))
            setOtherBackgroundColor(data.nextWeek, mView.findViewById(R.id.next_week))
            setOtherBackgroundColor(data.nextMonth, mView.findViewById(R.id.next_month))
        }

    }

    /**
     * Tints at ±500 inclusive: "500" is red, "-500" is green, "-499.9" is transparent.
     */
    private fun setTrendPowerBackgroundColor(
        mNumber: String,
        view: TextView
    ) {
        // A value that does not parse also gets a transparent background, so a color from a
        // recycled row never lingers.
        mNumber.toDoubleOrNull()?.let {
            when {
                it >= 500 -> {
                    view.setBackgroundColor(getResColor(R.color.red_ed3d38))
                }

                it <= -500 -> {
                    view.setBackgroundColor(getResColor(R.color.green_009d4a))
                }

                else -> {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        } ?: view.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Used for the four week and month columns with ±15 inclusive bounds: "14.6" shows 15 but
     * stays transparent, and "-15" is green.
     */
    private fun setOtherBackgroundColor(
        mNumber: String,
        view: TextView
    ) {
        mNumber.toDoubleOrNull()?.let {
            when {
                it >= 15 -> {
                    view.setBackgroundColor(getResColor(R.color.red_ed3d38))
                }

                it <= -15 -> {
                    view.setBackgroundColor(getResColor(R.color.green_009d4a))
                }

                else -> {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        } ?: view.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Only the sign matters here: "0.3" shows 0 yet is red, "-0.2" shows 0 yet is green, and
     * exactly zero is transparent.
     */
    private fun setTrendBandBackgroundColor(
        mNumber: String,
        view: TextView
    ) {
        mNumber.toDoubleOrNull()?.let {
            when {
                it > 0.0 -> {
                    view.setBackgroundColor(getResColor(R.color.red_ed3d38))
                }

                it < 0.0 -> {
                    view.setBackgroundColor(getResColor(R.color.green_009d4a))
                }

                else -> {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        } ?: view.setBackgroundColor(Color.TRANSPARENT)
    }
}
