package cmoney.com.mroptions.model.notification

/**
 * Conditions are read and saved as a whole list, wrapped in Result.
 */
interface NotificationRepository {

    /**
     * 取得所有通知條件
     *
     * @return 通知條件清單
     */
    suspend fun getConditionList(): Result<List<NotificationCondition>>


    /**
     * 設定通知條件
     *
     * @param conditionList 通知條件
     */
    suspend fun updateConditionList(conditionList: List<NotificationCondition>): Result<Unit>
}
