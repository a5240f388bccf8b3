/*
 * Wraps one key string as an IHistoryParam, which supplies it both as the request parameter and as
 * the target.
 */
package cmoney.com.mroptions.model.additionalinformation.transactiontypestatistic

import com.privovio.additionalinformation.model.remote.Api
import com.privovio.additionalinformation.model.remote.IHistoryParam
import org.koin.core.KoinComponent

class TransactionTypeStatisticParamImpl(val commKey: String) : IHistoryParam, KoinComponent {
    override fun getParam(api: Api): String {
        return when (api) {
            // Only WebSocket and Multiple return the key; any other Api throws
            // IllegalArgumentException.
            Api.WebSocket,
            Api.Multiple -> {
                commKey
            }
            else -> throw IllegalArgumentException("Cannot support $api param.")
        }
    }

    override val target: String
        get() = commKey
}
