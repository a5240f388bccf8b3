package android.liqi.com.library.cmoney.client.model.api

import java.util.Date

/**
 * The market data rows of the portal's channels, one class per kind of row. Values stay text as
 * the feed sends them.
 */
class CMPortalObject {

    /** One minute of the options stethoscope: the four energies and the trend. */
    data class OptionStethoscope(
        val date: Date,
        val nearMonth: String,
        val nearWeek: String,
        val nextMonth: String,
        val nextWeek: String,
        val trendPower: String,
        val trendState: String,
        val trendBand: String
    )

    /** One minute of the stock stethoscope: the four index forces and the sustain power and state. */
    data class StockStethoscope(
        val date: Date,
        val electricStockPower: String,
        val weightedStock50: String,
        val mediumStock100: String,
        val financialStockPower: String,
        val sustainPower: String,
        val sustainState: String
    )

    /** One candle. */
    data class KBar(
        val date: Date,
        val updown: String,
        val open: String,
        val high: String,
        val low: String,
        val close: String,
        val volume: String
    )

    /** The names of the four energies in the day session and in the night session. */
    data class EnergyName(val earlyTrading: EnergyNameUnit, val middayTrading: EnergyNameUnit)

    data class EnergyNameUnit(
        val nearMonth: String,
        val nearWeek: String,
        val nextMonth: String,
        val nextWeek: String
    )

    /** One point of the trend band. */
    data class WaveBand(val date: Date, val value: String)

    /** One row of instant group 38: its nine columns in the feed's order. */
    data class InstantGroup_38(
        val column0: String,
        val column1: String,
        val column2: String,
        val column3: String,
        val column4: String,
        val column5: String,
        val column6: String,
        val column7: String,
        val column8: String
    )

    /** One row of signal status 30: a symbol, its condition and the condition's status. */
    data class SignalStatus_30(val code: String, val conditionId: String, val status: Int)
}
