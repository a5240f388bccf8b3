/*
 * Links each notification type to the layout resource for its setting row.
 */
package cmoney.com.mroptions.model.notification

import cmoney.com.mroptions.R

enum class NotificationType(val viewResId: Int) {
    OPTION(R.layout.item_view_option_setting),
    SPOT_GOODS(R.layout.item_view_spot_goods_setting)
}
