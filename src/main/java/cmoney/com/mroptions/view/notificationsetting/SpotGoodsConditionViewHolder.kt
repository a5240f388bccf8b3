/*
 * Shows a notification condition as a title and an on/off button, where on means the condition has
 * any monitored values; each tap builds an edited copy and hands it to the listener.
 */
package cmoney.com.mroptions.view.notificationsetting

import android.view.View
import cmoney.com.mroptions.databinding.ItemViewSpotGoodsSettingBinding
import cmoney.com.mroptions.model.notification.NotificationCondition

internal class SpotGoodsConditionViewHolder(
    itemView: View,
    private val onNotificationConditionClickListener: ((NotificationCondition) -> Unit)
): NotificationConditionViewHolder(itemView) {

    private val binding = ItemViewSpotGoodsSettingBinding.bind(itemView)

    override fun onBind(notificationCondition: NotificationCondition) {
        with(binding) {
            titleTextView.text = notificationCondition.strategyName
            conditionButton.isChecked = notificationCondition.monitorValues.isNotEmpty()
            conditionButton.setOnClickListener {
                // The bound condition itself is never modified: a checked button yields a copy
                // with the fixed values 40, 50 and 60, and an unchecked one yields a copy with
                // none.
                val newNotification = if (conditionButton.isChecked) {
                    notificationCondition.copy(monitorValues = listOf(40, 50, 60))
                } else {
                    notificationCondition.copy(monitorValues = listOf())
                }
                onNotificationConditionClickListener(newNotification)
            }
        }
    }
}
