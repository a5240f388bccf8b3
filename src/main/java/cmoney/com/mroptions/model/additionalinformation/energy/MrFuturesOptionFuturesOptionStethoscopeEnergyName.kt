/*
 * Wraps one typed energy-name text as a channel message, and EnergyRepositoryImpl uses the type
 * field to choose the slot it fills.
 */
package cmoney.com.mroptions.model.additionalinformation.energy

import com.privovio.additionalinformation.model.vo.ChannelEvent

data class MrFuturesOptionFuturesOptionStethoscopeEnergyName(
    val type: String,
    val text: String
) : ChannelEvent.Message.Base() {
    /**
     * Compares as greater than any other record of this class.
     */
    override fun compareTo(other: ChannelEvent.Message.Base): Int {
        return when (other) {
            is MrFuturesOptionFuturesOptionStethoscopeEnergyName -> 1
            else -> super.compareTo(other)
        }
    }

    companion object {
        const val DATA_TYPE = "MrFuturesOptionFuturesOptionStethoscopeEnergyName"
    }
}
