/*
 * Candle data set that leaves entries flagged by isInvalid out of its Y range, widening the min
 * and max from each remaining entry's high and low.
 */
package cmoney.com.mroptions.chart.custom

import cmoney.com.mroptions.chart.isInvalid
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry

/**
 * [CandleDataSet]
 */
class CustomCandleDataSet(yVals: List<CandleEntry>, label: String) : CandleDataSet(yVals, label) {

    /**
     * Searches the list with indexOf, giving -1 when no equal entry is present.
     */
    override fun getEntryIndex(e: CandleEntry): Int = mValues.indexOf(e)

    override fun calcMinMaxY(e: CandleEntry) {

        if (e.isInvalid()) {
            return
        }

        if (e.high < mYMin) {
            mYMin = e.high
        }

        if (e.high > mYMax) {
            mYMax = e.high
        }

        if (e.low < mYMin) {
            mYMin = e.low
        }

        if (e.low > mYMax) {
            mYMax = e.low
        }
    }
}
