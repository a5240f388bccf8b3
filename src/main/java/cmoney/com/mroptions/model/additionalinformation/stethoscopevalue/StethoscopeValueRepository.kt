/*
 * Declares the source of stethoscope value streams, one for each type string. The constants are
 * the type names callers can pass to getChannel.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue

import io.reactivex.Flowable

interface StethoscopeValueRepository {
    /**
     * Each emission is a whole map of values keyed by a Long, not a single value, and each type
     * string has its own stream.
     */
    fun getChannel(type: String): Flowable<Map<Long, MrFuturesOptionStethoscopeValue>>

    companion object {
        const val MEDIUM_100 = "Medium100"
        const val RIGHT_VALUE_50 = "RightValue50"
        const val FINANCIAL_FORCE = "FinancialForce"
        const val ELECTRONIC_FORCE = "ElectronicForce"
        const val DAY_NEAR_WEEK_ENERGY = "DayNearWeekEnergy"
        const val NIGHT_NEAR_WEEK_ENERGY = "NightNearWeekEnergy"
        const val DAY_NEAR_MONTH_ENERGY = "DayNearMonthEnergy"
        const val NIGHT_NEAR_MONTH_ENERGY = "NightNearMonthEnergy"
        const val DAY_NEXT_WEEK_ENERGY = "DayNextWeekEnergy"
        const val NIGHT_NEXT_WEEK_ENERGY = "NightNextWeekEnergy"
        const val DAY_NEXT_MONTH_ENERGY = "DayNextMonthEnergy"
        const val NIGHT_NEXT_MONTH_ENERGY = "NightNextMonthEnergy"
    }
}
