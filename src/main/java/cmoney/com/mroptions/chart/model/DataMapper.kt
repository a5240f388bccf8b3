/*
 * Converts model entries into chart library entries, using the caller's index as x instead of the
 * timestamp.
 */
package cmoney.com.mroptions.chart.model

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry

fun SimpleTimeValueEntry.toEntry(index : Int) : Entry {
    return Entry(index.toFloat(), this.value)
}

fun OHLCVEntry.toCandleEntry(index : Int) : CandleEntry {
    // Argument order is shadow high, shadow low, open, close, and the timestamp is attached as the
    // entry's data.
    return CandleEntry(index.toFloat(), this.high, this.low, this.open, this.close, this.timestamp)
}

fun SimpleTimeValueEntry.toBarEntry(index : Int): BarEntry{
    return BarEntry(index.toFloat(), this.value, this.timestamp)
}
