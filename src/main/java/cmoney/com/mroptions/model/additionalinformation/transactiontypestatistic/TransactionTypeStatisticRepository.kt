/*
 * Declares two list streams of statistics, one emitting TransactionTypeStatistic items and one
 * emitting TransactionTypeStatisticNight items.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic

import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.day.TransactionTypeStatistic
import cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic.night.TransactionTypeStatisticNight
import io.reactivex.Flowable

interface TransactionTypeStatisticRepository {
    fun getDayChannel(): Flowable<List<TransactionTypeStatistic>>

    /**
     * Same contract as getDayChannel, for the night item type.
     */
    fun getNightChannel(): Flowable<List<TransactionTypeStatisticNight>>
}
