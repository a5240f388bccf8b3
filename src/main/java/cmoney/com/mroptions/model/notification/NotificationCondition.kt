/*
 * Describes a notification condition for a strategy and makes it Parcelable. writeToParcel and
 * createFromParcel must walk the fields in the same order: id, type name, strategy name, then each
 * list as a size prefix followed by its entries.
 */
package cmoney.com.mroptions.model.notification

import android.os.Parcel
import android.os.Parcelable

/**
 * 通知條件物件
 *
 * @property type 通知類型
 * @property allValues 所有固定值
 * @property defaultValues 預設值
 * @property monitorValues 監控值
 */
data class NotificationCondition(
    val strategyId: Int,
    val type: NotificationType,
    val strategyName: String,
    val allValues: List<Int>,
    val defaultValues: List<Int>,
    val monitorValues: List<Int>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(strategyId)
        // The enum travels by name, so the reading side's valueOf throws IllegalArgumentException
        // for a name that NotificationType does not have.
        parcel.writeString(type.name)
        parcel.writeString(strategyName)

        // Each list is length-prefixed; for example, allValues [5, 10] writes 2, 5, 10, and an
        // empty list writes only 0.
        parcel.writeInt(allValues.size)
        allValues.forEach {
            parcel.writeInt(it)
        }

        parcel.writeInt(defaultValues.size)
        defaultValues.forEach {
            parcel.writeInt(it)
        }

        parcel.writeInt(monitorValues.size)
        monitorValues.forEach {
            parcel.writeInt(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<NotificationCondition> {
        override fun createFromParcel(parcel: Parcel): NotificationCondition {
            val strategyId = parcel.readInt()
            // The !! throws on a null string; writeToParcel writes non-null values in both string
            // slots.
            val notificationType = NotificationType.valueOf(parcel.readString()!!)
            val strategyName = parcel.readString()!!

            val allValuesSize = parcel.readInt()
            // The list is presized to the count just read and then filled with exactly that many
            // ints, so the next list's size prefix lines up.
            val allValues = ArrayList<Int>(allValuesSize)
            repeat(allValuesSize) {
                allValues.add(parcel.readInt())
            }

            val defaultValuesSize = parcel.readInt()
            val defaultValues = ArrayList<Int>(defaultValuesSize)
            repeat(defaultValuesSize) {
                defaultValues.add(parcel.readInt())
            }

            val monitorValuesSize = parcel.readInt()
            val monitorValues = ArrayList<Int>(monitorValuesSize)
            repeat(monitorValuesSize) {
                monitorValues.add(parcel.readInt())
            }

            return NotificationCondition(
                strategyId,
                notificationType,
                strategyName,
                allValues,
                defaultValues,
                monitorValues
            )
        }

        /**
         * Slots start null, as the Array<NotificationCondition?> return type allows.
         */
        override fun newArray(size: Int): Array<NotificationCondition?> {
            return arrayOfNulls(size)
        }
    }
}
