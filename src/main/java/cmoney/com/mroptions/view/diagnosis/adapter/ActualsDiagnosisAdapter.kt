/*
 * Binds stock stethoscope records to rows that show a time and five readings, each coloured by
 * threshold. Setting either the list or displayAll redraws every row. displayAll shows or hides
 * the twmc and finance columns, and only the first row shows the yellow frame. Each visibility and
 * colour is set in both branches, because a recycled row keeps whatever its last bind set.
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
import kotlin.text.toDoubleOrNull

class ActualsDiagnosisAdapter : RecyclerView.Adapter<ActualsDiagnosisAdapter.ViewHolder>() {

    /**
     * Every bound row's column visibility depends on this flag, so a change notifies the whole
     * data set rather than single items.
     */
    var displayAll = false
        set(v) {
            field = v
            notifyDataSetChanged()
        }

    var list: List<CMPortalObject.StockStethoscope> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.actuals_diagnosis_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (displayAll) {
            holder.itemView.findViewById<TextView>(R.id.twmc).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.finance).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.twmc).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.finance).visibility = View.GONE
        }

        // A holder recycled from position 0 would otherwise keep its frame visible at a later
        // position.
        if (position == 0) {
            holder.itemView.findViewById<View>(R.id.yellow_frame).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.yellow_frame).visibility = View.GONE
        }
        holder.bind(list[position])
    }

    // Shows "-" for non-numeric values; numeric values >= 60 get a red, <= 40 a green background
    private fun TextView.setValue(mNumber: String) {
        val d = mNumber.toDoubleOrNull()
        text = if (d == null) "-" else mNumber
        // The reset is needed because a recycled TextView could still carry a red or green
        // background.
        if (d == null) setBackgroundColor(Color.TRANSPARENT)
        if (d != null) {
            // Both bounds are inclusive: "60" turns red, "40" turns green, "50.5" is transparent,
            // and "abc" shows "-".
            when {
                d >= 60 -> setBackgroundColor(getResColor(R.color.red_ed3d38))
                d <= 40 -> setBackgroundColor(getResColor(R.color.green_009d4a))
                else -> setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    inner class ViewHolder(private val mView: View) : RecyclerView.ViewHolder(mView) {

        fun bind(data: CMPortalObject.StockStethoscope) {
            // The pattern formats the date's time value as a 24-hour hours:minutes clock.
            mView.findViewById<TextView>(R.id.time).text =
                DateFormat.format("HH:mm", data.date.time)
            mView.findViewById<TextView>(R.id.support).setValue(data.sustainPower)
            mView.findViewById<TextView>(R.id.weight_50).setValue(data.weightedStock50)
            mView.findViewById<TextView>(R.id.electronic)
                .setValue(data.electricStockPower)
            mView.findViewById<TextView>(R.id.twmc).setValue(data.mediumStock100)
            mView.findViewById<TextView>(R.id.finance)
                .setValue(data.financialStockPower)
        }
    }
}
