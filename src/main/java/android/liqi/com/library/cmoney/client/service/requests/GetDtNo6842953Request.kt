/*
 * Builds the request for DtNo 6842953 and turns its JSON reply into a list of
 * DtNoObject.Data6842953 rows. The request object supplies a path, a parameter list and a
 * deserializer, and the deserializer gets the raw response text. Parsing treats the reply's Title
 * array as column headers and its Data array as rows of cells, checking each header before taking
 * the cell at the same index. Outcomes are wrapped in ApiResult: a header mismatch becomes a
 * ResponseChange failure, and other errors inside the row loop become Unknown.
 */
package android.liqi.com.library.cmoney.client.service.requests

import android.liqi.com.library.cmoney.client.model.api.ApiResult
import android.liqi.com.library.cmoney.client.model.api.DtNoObject
import android.liqi.com.library.cmoney.client.service.UserService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Holds no state of its own, so the same instance can be reused; its only inputs are the constants
 * below and the current UserService values.
 */
class GetDtNo6842953Request : IISRequest.DataInterface<ApiResult<ArrayList<DtNoObject.Data6842953>>> {

    /**
     * Null because every value is sent through params instead.
     */
    override val body: String? = null
    override val path: String = IISRequest.Path.GETDTNODATA.value
    /**
     * A getter rather than a stored list, so Guid and AuthToken come from UserService each time
     * params is read, not once when the request is built.
     */
    override val params: List<Pair<String, Any>>
        get() {
            return listOf(
                "action" to IISRequest.Action.GETDTNODATA.value,
                "DtNo" to "6842953",
                "ParamStr" to "SPMode=1;DTMode=0;",
                "FilterNo" to 0,
                "AppId" to IISRequest.appId,
                "Guid" to UserService.instance.guid,
                "AuthToken" to UserService.instance.authToken
            )
        }

    override val deserializer: ResponseDeserializable<ApiResult<ArrayList<DtNoObject.Data6842953>>> = Deserializer()

    class Deserializer : ResponseDeserializable<ApiResult<ArrayList<DtNoObject.Data6842953>>> {
        // Steps before the try block run unguarded, so a reply that is not a JSON object, or that
        // has Data but no Title array, throws to the caller instead of returning ApiResult.Fail.
        override fun deserialize(content: String): ApiResult<ArrayList<DtNoObject.Data6842953>> {
            val obj = Gson()
            val jsonObject = obj.fromJson(content, JsonElement::class.java)
            // Without a Data key the result is an Unknown failure with no message and Title is
            // never looked at.
            if (!jsonObject.asJsonObject.has("Data")) {
                return ApiResult.Fail(ApiResult.Fail.Status.Unknown.code)
            }
            val list = ArrayList<DtNoObject.Data6842953>()
            // Title needs at least 23 entries for the lookups up to index 22, and each Data row
            // needs at least 23 cells.
            val title = jsonObject.asJsonObject["Title"].asJsonArray
            val data = jsonObject.asJsonObject["Data"].asJsonArray
            // Any exception thrown while reading rows ends the whole parse, so rows added before
            // the failing one are discarded rather than returned.
            return try {

                // Each column's title is checked before its value is read, so a changed layout is reported
                data.forEach {
                    // The headers are checked again for every row; if Data is an empty array no
                    // header is ever checked and the result is Success with an empty list.
                    val column0 = title[0]
                    if (column0.asString != "代號") {
                        throw CMResponseChangeException("代號index應是0，已變更")
                    }
                    // A cell that is JSON null makes asString throw, and a row with too few cells
                    // throws an index error; both land in the generic catch as Unknown.
                    val code = it.asJsonArray[0].asString


                    val column1 = title[1]
                    if (column1.asString != "名稱") {
                        throw CMResponseChangeException("名稱index應是1，已變更")
                    }
                    val name = it.asJsonArray[1].asString

                    val column2 = title[2]
                    if (column2.asString != "上筆交易買進日期") {
                        throw CMResponseChangeException("上筆交易買進日期index應是2，已變更")
                    }
                    val lastBuyDate = it.asJsonArray[2].asString

                    val column3 = title[3]
                    if (column3.asString != "上筆交易賣出日期") {
                        throw CMResponseChangeException("上筆交易賣出日期index應是3，已變更")
                    }
                    val lastSellDate = it.asJsonArray[3].asString

                    val column4 = title[4]
                    if (column4.asString != "上筆交易持有期間") {
                        throw CMResponseChangeException("上筆交易持有期間index應是4，已變更")
                    }
                    val lastHoldingPeriod = it.asJsonArray[4].asString

                    val column5 = title[5]
                    if (column5.asString != "上筆交易報酬率(%)") {
                        throw CMResponseChangeException("上筆交易報酬率(%)index應是5，已變更")
                    }
                    val lastReturnRate = it.asJsonArray[5].asString

                    val column6 = title[6]
                    if (column6.asString != "最新訊號") {
                        throw CMResponseChangeException("最新訊號index應是6，已變更")
                    }
                    val latestSignal = it.asJsonArray[6].asString

                    val column7 = title[7]
                    if (column7.asString != "推薦度指數") {
                        throw CMResponseChangeException("推薦度指數index應是7，已變更")
                    }
                    val recommendIndex = it.asJsonArray[7].asString

                    val column8 = title[8]
                    if (column8.asString != "收盤價") {
                        throw CMResponseChangeException("收盤價index應是8，已變更")
                    }
                    val close = it.asJsonArray[8].asString

                    val column9 = title[9]
                    if (column9.asString != "漲跌") {
                        throw CMResponseChangeException("漲跌index應是9，已變更")
                    }
                    val change = it.asJsonArray[9].asString

                    val column10 = title[10]
                    if (column10.asString != "漲幅(%)") {
                        throw CMResponseChangeException("漲幅(%)index應是10，已變更")
                    }
                    val changeRate = it.asJsonArray[10].asString

                    val column11 = title[11]
                    if (column11.asString != "成交量") {
                        throw CMResponseChangeException("成交量index應是11，已變更")
                    }
                    val volume = it.asJsonArray[11].asString

                    val column12 = title[12]
                    if (column12.asString != "過去五年操作勝率(%)") {
                        throw CMResponseChangeException("過去五年操作勝率(%)index應是12，已變更")
                    }
                    val fiveYearWinRate = it.asJsonArray[12].asString

                    val column13 = title[13]
                    if (column13.asString != "五年SPARK年化報酬率(%)") {
                        throw CMResponseChangeException("五年SPARK年化報酬率(%)index應是13，已變更")
                    }
                    val fiveYearAnnualReturn = it.asJsonArray[13].asString

                    val column14 = title[14]
                    if (column14.asString != "五年SPARK年化標準差(%)") {
                        throw CMResponseChangeException("五年SPARK年化標準差(%)index應是14，已變更")
                    }
                    val fiveYearAnnualStdDev = it.asJsonArray[14].asString

                    val column15 = title[15]
                    if (column15.asString != "五年SPARK夏普值") {
                        throw CMResponseChangeException("五年SPARK夏普值index應是15，已變更")
                    }
                    val fiveYearSharpe = it.asJsonArray[15].asString


                    // The index jumps from 15 to 20 here, so columns 16, 17 and 18 are never read.
                    val column20 = title[20]
                    if (column20.asString != "近四季SPARK績效") {
                        throw CMResponseChangeException("近四季SPARK績效index應是20，已變更")
                    }
                    val fourSeasonPerformance = it.asJsonArray[20].asString

                    val column21 = title[21]
                    if (column21.asString != "近四季SPARK相對買進持有績效Alpha") {
                        throw CMResponseChangeException("近四季SPARK相對買進持有績效Alpha index應是21，已變更")
                    }
                    val fourSeasonAlpha = it.asJsonArray[21].asString

                    val column22 = title[22]
                    if (column22.asString != "近四季SPARK交易勝率") {
                        throw CMResponseChangeException("近四季SPARK交易勝率index應是22，已變更")
                    }
                    val fourSeasonWinRate = it.asJsonArray[22].asString

                    // Column 19 is checked after columns 20 to 22, so a wrong header at 19 is
                    // reported only when 20, 21 and 22 all match. Its value is passed as the last
                    // constructor argument.
                    val column19 = title[19]
                    if (column19.asString != "近四季SPARK獲利因子(過渡)") {
                        throw CMResponseChangeException("近四季SPARK獲利因子(過渡)index應是19，已變更")
                    }
                    val fourSeasonProfitFactor = it.asJsonArray[19].asString
                    // Arguments are positional and follow the order of the checks above, not the
                    // column index order, so reordering these lines changes which field gets which
                    // cell.
                    list.add(
                        DtNoObject.Data6842953(
                            code,
                            name,
                            lastBuyDate,
                            lastSellDate,
                            lastHoldingPeriod,
                            lastReturnRate,
                            latestSignal,
                            recommendIndex,
                            close,
                            change,
                            changeRate,
                            volume,
                            fiveYearWinRate,
                            fiveYearAnnualReturn,
                            fiveYearAnnualStdDev,
                            fiveYearSharpe,
                            fourSeasonPerformance,
                            fourSeasonAlpha,
                            fourSeasonWinRate,
                            fourSeasonProfitFactor
                        )
                    )


                }
                // The list keeps the order of the rows in Data.
                ApiResult.Success(list)
            } catch (e: Exception) {
                // For example, if Title[2] were some other text, the CMResponseChangeException
                // thrown at that check would yield the ResponseChange code together with the
                // message naming the expected header and index 2.
                if (e is CMResponseChangeException) {
                    ApiResult.Fail(
                        ApiResult.Fail.Status.ResponseChange.code, e.message
                    )
                } else {
                    // Covers Gson conversion errors, missing cells and non-array rows, passing
                    // their message through.
                    ApiResult.Fail(
                        ApiResult.Fail.Status.Unknown.code, e.message
                    )
                }
            }
        }
    }
}
