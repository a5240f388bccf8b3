/*
 * Groups three enums that pair each constant with the Int code or String action it stands for.
 */
package android.liqi.com.library.utility

open class EnumHelper{

    enum class KLineTimeRange(val value: Int) {
        //日線
        DAY(1),
        //週線
        WEEK(2),
        //月線
        MONTH(3)
    }


    enum class ChargeType(val value: Int) {
        // 0: 不限 1：收費課程 2：免費課程
        All(0),
        Charge(1),
        Free(2)
    }


    enum class Transaction(val action: String) {
        Open("open"),
        Close("close")
    }
}
