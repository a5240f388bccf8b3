/*
 * Marks an entry invalid when any price equals the sentinel.
 */
package cmoney.com.mroptions.chart.model

/**
 * Volume is never compared against this value.
 */
const val InvalidEntryValue = -9999f

fun OHLCVEntry.isInvalid() : Boolean{
    return  this.open == InvalidEntryValue ||
            this.close == InvalidEntryValue ||
            this.high == InvalidEntryValue ||
            this.low == InvalidEntryValue
}
