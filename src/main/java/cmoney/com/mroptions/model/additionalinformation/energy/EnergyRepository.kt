/*
 * Declares a source that streams combined day and night energy names.
 */
package cmoney.com.mroptions.model.additionalinformation.energy

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject

import io.reactivex.Flowable

interface EnergyRepository {

    fun getEnergyName(): Flowable<CMPortalObject.EnergyName>

}
