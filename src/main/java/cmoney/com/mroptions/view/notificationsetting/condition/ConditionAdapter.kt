/*
 * Feeds a RecyclerView of check-box rows, where each item pairs a value with whether it is
 * checked; every row is inflated from item_view_check_box and gets the same listener, which
 * receives the value and its new checked state.
 */
package cmoney.com.mroptions.view.notificationsetting.condition

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import cmoney.com.mroptions.R
import kotlin.Pair

internal class ConditionAdapter(
    private val onConditionClickedListener: (Int, Boolean) -> Unit
) : ListAdapter<Pair<Int, Boolean>, ConditionViewHolder>(ConditionItemCallBack()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
        return ConditionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_view_check_box,
                parent,
                false
            ),
            onConditionClickedListener
        )
    }

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    class ConditionItemCallBack : DiffUtil.ItemCallback<Pair<Int, Boolean>>() {
        override fun areItemsTheSame(
            oldItem: Pair<Int, Boolean>,
            newItem: Pair<Int, Boolean>
        ): Boolean {
            // Rows are matched by value alone, so (50, false) becoming (50, true) counts as the
            // same row with changed contents and is rebound in place rather than removed and
            // inserted.
            return oldItem.first == newItem.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<Int, Boolean>,
            newItem: Pair<Int, Boolean>
        ): Boolean {
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }
    }
}
