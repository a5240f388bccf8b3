/*
 * Stand-in for the backend client library's alert-condition row (com.privovio.backend2): one strategy with the
 * values it offers, its defaults and the values the member monitors. Any field may be missing in an answer.
 */
package com.privovio.backend2.notification2.service.api.getmroptionlist

data class MrOptionStrategyGroup(
    val strategyId: Int?,
    val strategyName: String?,
    val allValues: List<Int?>?,
    val defaultValues: List<Int?>?,
    val monitorValues: List<Int?>?
)
