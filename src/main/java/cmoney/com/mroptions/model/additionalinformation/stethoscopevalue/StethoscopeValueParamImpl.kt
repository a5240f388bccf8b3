/*
 * Sends the type string as the request parameter for Multiple and WebSocket APIs and an empty
 * string for any other API, while always using the type as the target.
 */
package cmoney.com.mroptions.model.additionalinformation.stethoscopevalue

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam

class StethoscopeValueParamImpl(
    private val type: String
) : IHistoryParam {
    override fun getParam(api: Api): String {
        return if (api is Api.Multiple || api is Api.WebSocket) {
            type
        } else {
            ""
        }
    }

    override val target: String
        get() = type
}
