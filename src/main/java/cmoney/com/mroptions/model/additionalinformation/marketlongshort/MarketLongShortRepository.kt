/*
 * Declares the source that streams market long/short sentiment lists.
 */
package cmoney.com.mroptions.model.additionalinformation.marketlongshort

import io.reactivex.Flowable

interface MarketLongShortRepository {
    fun getChannel(): Flowable<List<MrFuturesOptionMarket>>
}
