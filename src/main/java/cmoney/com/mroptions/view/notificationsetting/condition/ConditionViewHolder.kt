/*
 * Binds one value/checked pair to a check box and, on each click, passes the value and the box's
 * current checked state back to the adapter's listener.
 */
package cmoney.com.mroptions.view.notificationsetting.condition

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cmoney.com.mroptions.databinding.ItemViewCheckBoxBinding
import kotlin.Pair

internal class ConditionViewHolder(
    itemView: View,
    private val onConditionClickedListener: (Int, Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemViewCheckBoxBinding.bind(itemView)

    fun onBind(data: Pair<Int, Boolean>) {
        val (value, isChecked) = data
        binding.apply {
            conditionCheckBox.text = value.toString()
            // Set on every bind so that a recycled row never keeps the previous item's check
            // state.
            conditionCheckBox.isChecked = isChecked
            conditionCheckBox.setOnClickListener {
                onConditionClickedListener.invoke(value, conditionCheckBox.isChecked)
            }
        }
    }
}
