/*
 * Shows a notification condition's name and its monitored values on a button, and passes the
 * unchanged condition to the listener when that button is tapped.
 */
package cmoney.com.mroptions.view.notificationsetting

import android.view.View
import cmoney.com.mroptions.R
import cmoney.com.mroptions.databinding.ItemViewOptionSettingBinding
import cmoney.com.mroptions.model.notification.NotificationCondition
import cmoney.com.mroptions.utils.getResString

internal class OptionConditionViewHolder(
    itemView: View,
    private val onNotificationConditionClickListener: ((NotificationCondition) -> Unit)
) : NotificationConditionViewHolder(itemView) {

    private val binding = ItemViewOptionSettingBinding.bind(itemView)

    override fun onBind(notificationCondition: NotificationCondition) {
        binding.apply {
            titleTextView.text = notificationCondition.strategyName
            // Values are listed largest first and the brackets stripped, so [40, 60, 50] reads
            // "60, 50, 40"; an empty list prints "[]", which strips to "" and falls back to the
            // no-condition text.
            conditionButton.text = notificationCondition.monitorValues.sortedByDescending { it }.toString()
                .replace("[\\[\\]]".toRegex(), "")
                .ifEmpty { getResString(R.string.text_no_condition) }
            conditionButton.setOnClickListener {
                onNotificationConditionClickListener(notificationCondition)
            }
        }
    }
}
