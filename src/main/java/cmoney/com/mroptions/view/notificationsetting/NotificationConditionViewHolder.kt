/*
 * Base for the condition view holders. The adapter creates the subclasses and calls onBind with
 * each row's condition.
 */
package cmoney.com.mroptions.view.notificationsetting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cmoney.com.mroptions.model.notification.NotificationCondition

abstract class NotificationConditionViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun onBind(notificationCondition: NotificationCondition)
}
