/*
 * Kinds of targets, each paired with a fixed integer code from 1 to 5.
 */
package cmoney.com.mroptions.service

enum class CommonTargetType(val value: Int) {

    DOC_NO(1),

    ROOM_ID(2),

    ANNOUNCEMENT(3),

    WEB_URL(4),

    MEDIA(5)

}
