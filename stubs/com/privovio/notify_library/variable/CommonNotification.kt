/*
 * Stand-in for the push library's CommonNotification (com.privovio.notify_library): a push message's fields, read
 * from the message's data or, once its tray notification is tapped, from the extras of the Intent that it starts
 * (the same keys). Numbers may come as text or as numbers; a missing or unreadable one is null (types: 0).
 */
package com.privovio.notify_library.variable

import android.content.Intent

class CommonNotification private constructor(field: (String) -> String?) {

    constructor(intent: Intent) : this({ key -> intent.extras?.get(key)?.toString() })

    internal constructor(data: Map<String, String>) : this({ key -> data[key] })

    val sn: Long? = field("sn")?.toLongOrNull()
    val analyticsId: Long? = field("analyticsId")?.toLongOrNull()
    val title: String = field("title") ?: ""
    val message: String = field("message") ?: ""
    val targetType: Int = field("targetType")?.toIntOrNull() ?: 0
    val commonTargetType: Int = field("commonTargetType")?.toIntOrNull() ?: 0
    val commonParameter: String = field("commonParameter") ?: ""
}
