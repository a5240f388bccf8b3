/*
 * Turns the manager's energy-name channel events into one EnergyName value per output message. The
 * records in each output message are looked up by type string. They are split into day and night
 * sets of near and next month and week texts. Each set is packed into an EnergyNameUnit, and the
 * two units form the EnergyName that downstream subscribers receive.
 */
package cmoney.com.mroptions.model.additionalinformation.energy

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject

import cmoney.com.mroptions.model.additionalinformation.MrOptionManager

import com.privovio.additionalinformation.model.remote.IHistoryParam
import com.privovio.additionalinformation.model.vo.ChannelEvent

import io.reactivex.Flowable

class EnergyRepositoryImpl(
    private val manager: MrOptionManager
) : EnergyRepository {

    override fun getEnergyName(): Flowable<CMPortalObject.EnergyName> {
        // Subscribes to the energy-name channel with no history parameters, and each event then
        // passes through the map, filter and map below.
        return manager
            .getChannelEvent(MrFuturesOptionFuturesOptionStethoscopeEnergyName::class to arrayOf<IHistoryParam>())
            // Only output messages carry energy names; others are flagged false and dropped
            .map {
                if (it is ChannelEvent.Message.Output) {
                    // Casts every record, so a record of any other class in the collection throws
                    // ClassCastException and errors the stream.
                    val collection =
                        it.collection.map { it as MrFuturesOptionFuturesOptionStethoscopeEnergyName }
                    // Only the first record of a given type is used, and a missing type gives an
                    // empty string rather than null.
                    val dayNearMonthText =
                        collection.firstOrNull { it.type == "DayNearMonthEnergy" }?.text ?: String()
                    val dayNextMonthText =
                        collection.firstOrNull { it.type == "DayNextMonthEnergy" }?.text ?: String()
                    val dayNearWeekText =
                        collection.firstOrNull { it.type == "DayNearWeekEnergy" }?.text ?: String()
                    val dayNextWeekText =
                        collection.firstOrNull { it.type == "DayNextWeekEnergy" }?.text ?: String()

                    val nightNearMonthText =
                        collection.firstOrNull { it.type == "NightNearMonthEnergy" }?.text ?: String()
                    val nightNextMonthText =
                        collection.firstOrNull { it.type == "NightNextMonthEnergy" }?.text ?: String()
                    val nightNearWeekText =
                        collection.firstOrNull { it.type == "NightNearWeekEnergy" }?.text ?: String()
                    val nightNextWeekText =
                        collection.firstOrNull { it.type == "NightNextWeekEnergy" }?.text ?: String()

                    // The arguments go in the order near month, near week, next month, next week,
                    // which is not the order the texts are read in above.
                    val dayUnit =
                        CMPortalObject.EnergyNameUnit(
                            dayNearMonthText,
                            dayNearWeekText,
                            dayNextMonthText,
                            dayNextWeekText
                        )
                    val nightUnit =
                        CMPortalObject.EnergyNameUnit(
                            nightNearMonthText,
                            nightNearWeekText,
                            nightNextMonthText,
                            nightNextWeekText
                        )
                    true to CMPortalObject.EnergyName(dayUnit, nightUnit)
                } else {
                    // Wrapping the result in a pair keeps the mapper from returning null, which
                    // RxJava 2 rejects. The filter drops these pairs before the second value is
                    // unwrapped.
                    false to null
                }
            }
            .filter { it.first }
            .map { it.second }
    }
}
