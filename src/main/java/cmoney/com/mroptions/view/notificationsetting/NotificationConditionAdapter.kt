/*
 * Lists notification conditions, each with the layout and view holder of its NotificationType.
 * getItemViewType returns the type's ordinal. onCreateViewHolder maps that number back to the
 * enum, inflates its viewResId and picks the matching holder, which gets the click callback.
 * Submitted lists are diffed by strategyId.
 */
package cmoney.com.mroptions.view.notificationsetting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import cmoney.com.mroptions.model.notification.NotificationCondition
import cmoney.com.mroptions.model.notification.NotificationType

class NotificationConditionAdapter(
    private val onNotificationConditionClickListener: (NotificationCondition) -> Unit
) : ListAdapter<NotificationCondition, NotificationConditionViewHolder>(
    NotificationItemCallBack()
) {
    override fun getItemViewType(position: Int): Int {
        // Example: a condition whose type is the constant at index 1 yields 1, and values()[1]
        // below turns it back into that type.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationConditionViewHolder {

        val notificationType = NotificationType.values()[viewType]
        val view = LayoutInflater.from(parent.context)
            .inflate(notificationType.viewResId, parent, false)
        // The when has no else branch, so every NotificationType constant needs a case here.
        return when (notificationType) {
            NotificationType.OPTION -> {
                OptionConditionViewHolder(view, onNotificationConditionClickListener)
            }
            NotificationType.SPOT_GOODS -> {
                SpotGoodsConditionViewHolder(view, onNotificationConditionClickListener)
            }
        }
    }

    override fun onBindViewHolder(holder: NotificationConditionViewHolder, position: Int) {
        val notificationCondition = getItem(position)
        holder.onBind(notificationCondition)
    }

    class NotificationItemCallBack : DiffUtil.ItemCallback<NotificationCondition>() {
        override fun areItemsTheSame(
            oldItem: NotificationCondition,
            newItem: NotificationCondition
        ): Boolean {
            // Rows with equal strategyId are the same item, so changed fields update that row in
            // place.
            return oldItem.strategyId == newItem.strategyId
        }

        override fun areContentsTheSame(
            oldItem: NotificationCondition,
            newItem: NotificationCondition
        ): Boolean {
            return oldItem == newItem
        }
    }
}
