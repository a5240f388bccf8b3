/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) local store: the cache strategies
 * that the generated configurations name, and the DAOs the subscription handlers are given (this stand-in keeps
 * its caches in memory, in the data managers, so the DAOs hold nothing).
 */
package com.privovio.additionalinformation.model.local

import java.util.concurrent.TimeUnit

interface StrategyDao

interface AdditionDao

class AdditionalInformationDatabase {
    private val strategyDao = object : StrategyDao {}
    private val additionDao = object : AdditionDao {}
    fun strategyDao(): StrategyDao = strategyDao
    fun additionDao(): AdditionDao = additionDao
}

sealed class CacheStrategy {
    /** The data is dropped when the class's last subscriber goes. */
    object Non : CacheStrategy()

    /** The data is kept for the day; a day starts [offset] after midnight. */
    class OneDay(val offset: Long, val unit: TimeUnit) : CacheStrategy() {
        fun day(timeMillis: Long): Long {
            val zoned = timeMillis + java.util.TimeZone.getDefault().getOffset(timeMillis) - unit.toMillis(offset)
            return Math.floorDiv(zoned, TimeUnit.DAYS.toMillis(1))
        }
    }
}
