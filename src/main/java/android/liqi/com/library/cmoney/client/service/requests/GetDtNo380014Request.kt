/*
 * Builds the parameters for a data-table request with the fixed number 380014 and turns its JSON
 * reply into an ApiResult. The request object supplies the path, the query pairs and a null body,
 * and holds the Deserializer that the HTTP layer calls on the response text. The deserializer
 * checks that each expected column title sits at its fixed index, reads only those columns from
 * every row, and builds one DtNoObject.Data380014 per row. A moved column gives a ResponseChange
 * failure, and other parse errors give an Unknown failure.
 */
package android.liqi.com.library.cmoney.client.service.requests

import android.liqi.com.library.cmoney.client.model.api.ApiResult
import android.liqi.com.library.cmoney.client.model.api.DtNoObject
import android.liqi.com.library.cmoney.client.service.UserService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * The type argument ties this request to the same ApiResult list type that its Deserializer
 * returns, so the two must change together.
 */
class GetDtNo380014Request : IISRequest.DataInterface<ApiResult<ArrayList<DtNoObject.Data380014>>> {


    /**
     * A single Deserializer instance is created with the request and reused for its response.
     */
    override val deserializer = GetDtNo380014Request.Deserializer()

    /**
     * Null because every input goes in the query parameters, not in the body.
     */
    override val body: String? = null

    override val path = IISRequest.Path.GETDTNODATA.value

    /**
     * This is a getter, not a stored list, so each read takes the current guid and authToken from
     * UserService.instance, including any login change made after this object was built.
     */
    override val params: List<Pair<String, Any>>
        get() = listOf(
            Pair("action", IISRequest.Action.GETDTNODATA.value),
            Pair("DtNo", "380014"),
            Pair("ParamStr", "SPMode=1;DTMode=0;"),
            Pair("FilterNo", 0),
            Pair("AppId",IISRequest.appId),
            Pair("Guid", UserService.instance.guid),
            Pair("AuthToken", UserService.instance.authToken)
        )

    class Deserializer : ResponseDeserializable<ApiResult<ArrayList<DtNoObject.Data380014>>> {
        override fun deserialize(content: String): ApiResult<ArrayList<DtNoObject.Data380014>> {
            // Gson parses the whole text into a tree, so columns are reached by position and not
            // mapped by field names.
            val jsonElement = Gson().fromJson(
                content,
                JsonElement::class.java
            )
            // The reply must be a JSON object, with the rows and the headers in separate arrays.
            val jsonObject = jsonElement.asJsonObject
            // A reply without Data gives an Unknown failure with no message, which separates it
            // from the parse errors caught below.
            if (jsonObject.has("Data")) {
                val dataList = ArrayList<DtNoObject.Data380014>()
                // Titles and each row are parallel arrays, so a column's name at titles[i]
                // describes the value at row[i].
                val titles = jsonObject.get("Title").asJsonArray
                val data = jsonObject.get("Data").asJsonArray

                try {
                    // Each column title is verified before its value is read, so a changed column layout fails with ResponseChange
                    data.forEach { element ->
                        if (titles[0].asString != "代號") throw CMResponseChangeException("代號index應是0，已變更")
                        // Only 18 of at least 49 positions are read: 0, 3–5, 7, 8, 10–13, 18–21
                        // and 45–48. Any row shorter than 49 throws an index error that becomes an
                        // Unknown failure.
                        val code = element.asJsonArray[0].asString
                        if (titles[3].asString != "公司名稱") throw CMResponseChangeException("公司名稱index應是3，已變更")
                        val companyName = element.asJsonArray[3].asString
                        if (titles[4].asString != "公司全稱") throw CMResponseChangeException("公司全稱index應是4，已變更")
                        val companyFullName = element.asJsonArray[4].asString
                        if (titles[5].asString != "中文產業分類名稱(第一級)") throw CMResponseChangeException("中文產業分類名稱(第一級)index應是5，已變更")
                        val industry = element.asJsonArray[5].asString
                        if (titles[7].asString != "股本(億)") throw CMResponseChangeException("股本(億)index應是7，已變更")
                        val capital = element.asJsonArray[7].asString
                        if (titles[8].asString != "股本大小") throw CMResponseChangeException("股本大小index應是8，已變更")
                        val capitalLevel = element.asJsonArray[8].asString
                        if (titles[10].asString != "年季1") throw CMResponseChangeException("年季1 index應是10，已變更")
                        val season1 = element.asJsonArray[10].asString
                        if (titles[11].asString != "年季2") throw CMResponseChangeException("年季2 index應是11，已變更")
                        val season2 = element.asJsonArray[11].asString
                        if (titles[12].asString != "年季3") throw CMResponseChangeException("年季3 index應是12，已變更")
                        val season3 = element.asJsonArray[12].asString
                        if (titles[13].asString != "年季4") throw CMResponseChangeException("年季4 index應是13，已變更")
                        val season4 = element.asJsonArray[13].asString
                        if (titles[18].asString != "營業收入淨額(千)1") throw CMResponseChangeException("營業收入淨額(千)1 index應是18，已變更")
                        val revenue1 = element.asJsonArray[18].asString
                        if (titles[19].asString != "營業收入淨額(千)2") throw CMResponseChangeException("營業收入淨額(千)2 index應是19，已變更")
                        val revenue2 = element.asJsonArray[19].asString
                        if (titles[20].asString != "營業收入淨額(千)3") throw CMResponseChangeException("營業收入淨額(千)3 index應是20，已變更")
                        val revenue3 = element.asJsonArray[20].asString
                        if (titles[21].asString != "營業收入淨額(千)4") throw CMResponseChangeException("營業收入淨額(千)4 index應是21，已變更")
                        val revenue4 = element.asJsonArray[21].asString
                        if (titles[45].asString != "營業利益率年增減_近1季") throw CMResponseChangeException("營業利益率年增減_近1季index應是45，已變更")
                        val operatingMarginChange1 = element.asJsonArray[45].asString
                        if (titles[46].asString != "營業利益率年增減_近2季") throw CMResponseChangeException("營業利益率年增減_近2季index應是46，已變更")
                        val operatingMarginChange2 = element.asJsonArray[46].asString
                        if (titles[47].asString != "營業利益率年增減_近3季") throw CMResponseChangeException("營業利益率年增減_近3季index應是47，已變更")
                        val operatingMarginChange3 = element.asJsonArray[47].asString
                        if (titles[48].asString != "營業利益率年增減_近4季") throw CMResponseChangeException("營業利益率年增減_近4季index應是48，已變更")
                        val operatingMarginChange4 = element.asJsonArray[48].asString
                        // The arguments are matched by position, so they must stay in the order of
                        // the Data380014 constructor.
                        val data = DtNoObject.Data380014(code,companyName,companyFullName,industry,capital,capitalLevel,season1,season2,season3,season4,revenue1,revenue2,revenue3,revenue4,operatingMarginChange1,operatingMarginChange2,operatingMarginChange3,operatingMarginChange4)
                        dataList.add(data)

                    }
                } catch (exception: Exception) {
                    // Returning here drops any rows already parsed, so a single bad row fails the
                    // whole reply.
                    return if (exception is CMResponseChangeException) ApiResult.Fail(
                        ApiResult.Fail.Status.ResponseChange.code,
                        exception.message
                    )
                    else ApiResult.Fail(
                        ApiResult.Fail.Status.Unknown.code,
                        exception.message
                    )
                }

                // An empty Data array skips every title check and gives Success with an empty
                // list.
                return ApiResult.Success(dataList)
            } else {
                return ApiResult.Fail(
                    ApiResult.Fail.Status.Unknown.code
                )
            }

        }

    }

}
