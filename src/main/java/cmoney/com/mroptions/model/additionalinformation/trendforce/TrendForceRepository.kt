/*
 * Supplies two trend force streams, each emitting a map from Long keys to samples of that
 * channel's own type.
 */
package cmoney.com.mroptions.model.additionalinformation.trendforce

import io.reactivex.Flowable

interface TrendForceRepository {
    fun getDayChannel(): Flowable<Map<Long, MrFuturesOptionTrendForce>>

    fun getNightChannel(): Flowable<Map<Long, MrFuturesOptionTrendForceNight>>
}
