package android.liqi.com.library.cmoney.client.model.api

/**
 * The rows of the DtNo data tables, one class per table. Fields are named after the column titles
 * of their table, in the order the requests pass them.
 */
class DtNoObject {

    /** Table 380014: company profile, quarterly revenue and operating-margin change. */
    data class Data380014(
        val code: String,
        val companyName: String,
        val companyFullName: String,
        val industry: String,
        val capital: String,
        val capitalLevel: String,
        val season1: String,
        val season2: String,
        val season3: String,
        val season4: String,
        val revenue1: String,
        val revenue2: String,
        val revenue3: String,
        val revenue4: String,
        val operatingMarginChange1: String,
        val operatingMarginChange2: String,
        val operatingMarginChange3: String,
        val operatingMarginChange4: String
    )

    /** Table 6842953: last trade, latest signal, quote and trading performance. */
    data class Data6842953(
        val code: String,
        val name: String,
        val lastBuyDate: String,
        val lastSellDate: String,
        val lastHoldingPeriod: String,
        val lastReturnRate: String,
        val latestSignal: String,
        val recommendIndex: String,
        val close: String,
        val change: String,
        val changeRate: String,
        val volume: String,
        val fiveYearWinRate: String,
        val fiveYearAnnualReturn: String,
        val fiveYearAnnualStdDev: String,
        val fiveYearSharpe: String,
        val fourSeasonPerformance: String,
        val fourSeasonAlpha: String,
        val fourSeasonWinRate: String,
        val fourSeasonProfitFactor: String
    )

    /** Table 6274632: one stock's suggestion, target, stop loss and indicators on one date. */
    data class Data6274632(
        val date: String,
        val stockId: String,
        val suggestion: Double?,
        val target: Double?,
        val targetReachedDays: Int?,
        val stopLoss: Int?,
        val stopLossTriggeredDays: Int?,
        val close: Double?,
        val averageAdjClose: Double?,
        val averageClose20MA: Double?,
        val averagePalQuantitySignal3: Double?,
        val averagePalQuantitySignal5: Double?,
        val pal1R1: Double?,
        val pal1R2: Double?,
        val pal1S1: Double?,
        val pal1S2: Double?,
        val pal2R1: Double?,
        val pal2R2: Double?,
        val pal2S1: Double?,
        val pal2S2: Double?,
        val pal3R1: Double?,
        val pal3R2: Double?,
        val pal3S1: Double?,
        val pal3S2: Double?,
        val pal4R1: Double?,
        val pal4R2: Double?,
        val pal4S1: Double?,
        val pal4S2: Double?,
        val pal5R1: Double?,
        val pal5R2: Double?,
        val pal5S1: Double?,
        val pal5S2: Double?,
        val pal6R1: Double?,
        val pal6R2: Double?,
        val pal6S1: Double?,
        val pal6S2: Double?,
        val ma5: Double?,
        val ma10: Double?,
        val ma20: Double?,
        val ma50: Double?,
        val quantityMa5: Double?,
        val quantityMa10: Double?,
        val quantityMa20: Double?,
        val quantityMa50: Double?,
        val palMin3: Double?,
        val palQuantityMin3: Double?,
        val palQuantityMin5: Double?,
        val k: Double?,
        val d: Double?,
        val j: Double?,
        val r: Double?
    )
}
