/*
 * Builds the request for DtNo table 6274632 and turns its JSON reply into a list of
 * DtNoObject.Data6274632 rows. The request object supplies a path, parameter pairs, a null body
 * and a Deserializer. The Deserializer parses the whole reply with Gson and takes the "Data"
 * array. It maps each row by fixed positions into one Data6274632, skipping rows too short to hold
 * every column it reads.
 */
package android.liqi.com.library.cmoney.client.service.requests

import android.liqi.com.library.cmoney.client.model.api.DtNoObject
import android.liqi.com.library.cmoney.client.service.UserService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.JsonElement

class GetDtNo6274632Request : IISRequest.DataInterface<ArrayList<DtNoObject.Data6274632>> {
    override val path: String = IISRequest.Path.GETDTNODATA.value
    /**
     * A getter rather than a stored value, so the list is rebuilt on every read; Guid and
     * AuthToken come from UserService.instance at that moment, not when the request was
     * constructed.
     */
    override val params: List<Pair<String, Any>>
        get() = listOf(
            "action" to IISRequest.Action.GETDTNODATA.value,
            "DtNo" to "6274632",
            "ParamStr" to "SPMode=0;DTMode=0;",
            "AssignSPID" to "",
            "KeyMap" to "",
            "FilterNo" to 0,
            "AppId" to IISRequest.appId,
            "Guid" to UserService.instance.guid,
            "AuthToken" to UserService.instance.authToken
        )
    override val body: String? = null
    /**
     * Each request instance creates and keeps its own Deserializer.
     */
    override val deserializer: ResponseDeserializable<ArrayList<DtNoObject.Data6274632>> = Deserializer()

    class Deserializer : IISResponseDeserializable<ArrayList<DtNoObject.Data6274632>> {
        override fun deserialize(content: String): ArrayList<DtNoObject.Data6274632> {
            // A reply that is not a JSON object makes asJsonObject throw. A reply without a "Data"
            // member gives a null array here, and the forEach below then throws.
            val data = Gson().fromJson(content, JsonElement::class.java).asJsonObject.getAsJsonArray("Data")
            // Rows are appended in the same order they appear in "Data".
            val items = ArrayList<DtNoObject.Data6274632>()
            // Each row of "Data" is read by fixed column index; the highest index used is 96
            data.forEach {
                val item = it.asJsonArray
                // Rows shorter than 97 are dropped without error. A 96-element row is skipped,
                // since reading item[96] would be out of range; a 97-element row is kept.
                if (item.size() >= 97) {
                    // Most columns parse as Double, but indices 4, 95 and 96 parse as Int. A cell
                    // holding "12.5" becomes 12.5 for close, yet null for stopLoss, because
                    // toIntOrNull rejects decimals. Date and stockId are taken as raw strings
                    // without parsing.
                    items.add(
                        DtNoObject.Data6274632(
                            date = item[0].asString,
                            stockId = item[1].asString,
                            suggestion = item[2].asString?.toDoubleOrNull(),
                            target = item[3].asString?.toDoubleOrNull(),
                            targetReachedDays = item[4].asString?.toIntOrNull(),
                            stopLoss = item[95].asString?.toIntOrNull(),
                            stopLossTriggeredDays = item[96].asString?.toIntOrNull(),
                            close = item[24].asString?.toDoubleOrNull(),
                            averageAdjClose = item[25].asString?.toDoubleOrNull(),
                            averageClose20MA = item[39].asString?.toDoubleOrNull(),
                            averagePalQuantitySignal3 = item[93].asString?.toDoubleOrNull(),
                            averagePalQuantitySignal5 = item[94].asString?.toDoubleOrNull(),
                            pal1R1 = item[81].asString?.toDoubleOrNull(),
                            pal1R2 = item[82].asString?.toDoubleOrNull(),
                            pal1S1 = item[83].asString?.toDoubleOrNull(),
                            pal1S2 = item[84].asString?.toDoubleOrNull(),
                            pal2R1 = item[89].asString?.toDoubleOrNull(),
                            pal2R2 = item[90].asString?.toDoubleOrNull(),
                            pal2S1 = item[91].asString?.toDoubleOrNull(),
                            pal2S2 = item[92].asString?.toDoubleOrNull(),
                            pal3R1 = item[65].asString?.toDoubleOrNull(),
                            pal3R2 = item[66].asString?.toDoubleOrNull(),
                            pal3S1 = item[67].asString?.toDoubleOrNull(),
                            pal3S2 = item[68].asString?.toDoubleOrNull(),
                            pal4R1 = item[69].asString?.toDoubleOrNull(),
                            pal4R2 = item[70].asString?.toDoubleOrNull(),
                            pal4S1 = item[71].asString?.toDoubleOrNull(),
                            pal4S2 = item[72].asString?.toDoubleOrNull(),
                            pal5R1 = item[77].asString?.toDoubleOrNull(),
                            pal5R2 = item[78].asString?.toDoubleOrNull(),
                            pal5S1 = item[79].asString?.toDoubleOrNull(),
                            pal5S2 = item[80].asString?.toDoubleOrNull(),
                            pal6R1 = item[85].asString?.toDoubleOrNull(),
                            pal6R2 = item[86].asString?.toDoubleOrNull(),
                            pal6S1 = item[87].asString?.toDoubleOrNull(),
                            pal6S2 = item[88].asString?.toDoubleOrNull(),
                            ma5 = item[33].asString?.toDoubleOrNull(),
                            ma10 = item[34].asString?.toDoubleOrNull(),
                            ma20 = item[35].asString?.toDoubleOrNull(),
                            ma50 = item[36].asString?.toDoubleOrNull(),
                            quantityMa5 = item[47].asString?.toDoubleOrNull(),
                            quantityMa10 = item[48].asString?.toDoubleOrNull(),
                            quantityMa20 = item[49].asString?.toDoubleOrNull(),
                            quantityMa50 = item[50].asString?.toDoubleOrNull(),
                            palMin3 = item[26].asString?.toDoubleOrNull(),
                            palQuantityMin3 = item[42].asString?.toDoubleOrNull(),
                            palQuantityMin5 = item[43].asString?.toDoubleOrNull(),
                            k = item[18].asString?.toDoubleOrNull(),
                            d = item[19].asString?.toDoubleOrNull(),
                            j = item[20].asString?.toDoubleOrNull(),
                            r = item[23].asString?.toDoubleOrNull()
                        )
                    )
                }
            }
            // The list is empty when "Data" has no rows or every row was shorter than 97.
            return items
        }
    }
}
