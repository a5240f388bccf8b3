package cmoney.com.mroptions.chart.model

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry

/**
 * The x position is the given index, not the timestamp.
 */
fun SimpleTimeValueEntry.toEntry(index : Float) : Entry {
    return Entry(index, this.value)
}

fun OHLCVEntry.toCandleEntry(index : Float) : CandleEntry {
    // CandleEntry takes high and low before open and close; the timestamp is attached as the
    // entry's data.
    return CandleEntry(index, this.high, this.low, this.open, this.close, this.timestamp)
}

fun SimpleTimeValueEntry.toBarEntry(index : Float): BarEntry{
    return BarEntry(index, this.value, this.timestamp)
}
