/*
 * Contract for a stream of supporting-force readings keyed by minute.
 */
package cmoney.com.mroptions.model.additionalinformation.supportingforce

import io.reactivex.Flowable

interface SupportingForceRepository {
    fun getChannel(): Flowable<Map<Long, MrFuturesOptionSupportingForce>>
}
