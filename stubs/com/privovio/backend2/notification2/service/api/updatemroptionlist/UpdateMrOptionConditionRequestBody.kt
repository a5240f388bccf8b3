/*
 * Stand-in for the backend client library's alert-condition update (com.privovio.backend2): the monitored values
 * to set, per strategy.
 */
package com.privovio.backend2.notification2.service.api.updatemroptionlist

data class UpdateMrOptionConditionRequestBody(val conditions: List<Condition>) {
    data class Condition(val strategyId: Int, val monitorValues: List<Int>)
}
