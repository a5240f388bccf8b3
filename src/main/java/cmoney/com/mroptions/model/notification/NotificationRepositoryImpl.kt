/*
 * Fetches option and spot-goods strategy groups from Notification2Web in parallel on the IO
 * dispatcher and turns them into NotificationCondition values, and sends edited monitor values
 * back. Groups missing a strategy id, a name or any of the three value lists are dropped, and null
 * entries inside those lists are filtered out. Failures surface as a failed Result rather than a
 * thrown exception.
 */
package cmoney.com.mroptions.model.notification

import com.privovio.backend2.base.model.dispatcher.DefaultDispatcherProvider
import com.privovio.backend2.base.model.dispatcher.DispatcherProvider
import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.backend2.notification2.service.api.updatemroptionlist.UpdateMrOptionConditionRequestBody
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class NotificationRepositoryImpl(
    internal val notification2Web: Notification2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : NotificationRepository {

    override suspend fun getConditionList(): Result<List<NotificationCondition>> = withContext(dispatcherProvider.io()) {
        // coroutineScope makes a failure in either async cancel the other, and runCatching turns
        // the thrown error into a failed Result instead of letting it escape.
        runCatching { coroutineScope {
            val optionListDeferred = async {
                // getOrThrow rethrows a failed fetch, and each return@mapNotNull null skips an
                // incomplete group; for example, a group with an id and a name but null
                // defaultValues yields no condition.
                notification2Web.getMrOptionOptionList().getOrThrow().mapNotNull { mrOptionStrategyGroups ->
                    mrOptionStrategyGroups.strategyId?.let {
                        NotificationCondition(
                            it,
                            NotificationType.OPTION,
                            mrOptionStrategyGroups.strategyName ?: return@mapNotNull null,
                            mrOptionStrategyGroups.allValues?.filterNotNull() ?: return@mapNotNull null,
                            mrOptionStrategyGroups.defaultValues?.filterNotNull() ?: return@mapNotNull null,
                            mrOptionStrategyGroups.monitorValues?.filterNotNull() ?: return@mapNotNull null
                        )
                    }
                }
            }
            val spotGoodsListDeferred = async {
                notification2Web.getMrOptionSpotGoodsList().getOrThrow().mapNotNull { mrOptionStrategyGroups ->
                    mrOptionStrategyGroups.strategyId?.let {
                        NotificationCondition(
                            it,
                            NotificationType.SPOT_GOODS,
                            mrOptionStrategyGroups.strategyName ?: return@mapNotNull null,
                            mrOptionStrategyGroups.allValues?.filterNotNull() ?: return@mapNotNull null,
                            mrOptionStrategyGroups.defaultValues?.filterNotNull() ?: return@mapNotNull null,
                            mrOptionStrategyGroups.monitorValues?.filterNotNull() ?: return@mapNotNull null
                        )
                    }
                }
            }
            // Option conditions always come first, then spot-goods ones, whichever request
            // finishes first.
            optionListDeferred.await() + spotGoodsListDeferred.await()
        } }
    }

    /**
     * Only strategyId and monitorValues are sent; the name, the type and the other value lists are
     * not part of the request.
     */
    override suspend fun updateConditionList(conditionList: List<NotificationCondition>): Result<Unit> = withContext(dispatcherProvider.io()) {
        val conditions = conditionList.map { condition ->
            UpdateMrOptionConditionRequestBody.Condition(
                condition.strategyId,
                condition.monitorValues
            )
        }
        notification2Web.updateMrOptionList(conditions)
    }
}
