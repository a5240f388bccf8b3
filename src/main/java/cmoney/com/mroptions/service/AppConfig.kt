/*
 * Process-wide singleton holding user settings and a trading-session flag computed from the clock
 * in GMT+8. The first access to instance builds the object, computes tradingHours and adds it to
 * SharedManager; clear drops the cached instance so the next access builds a fresh one. save
 * stores the whole object under one key, and read copies the stored settings back onto the live
 * instance.
 */
package cmoney.com.mroptions.service

import android.liqi.com.library.manager.SharedManager
import android.liqi.com.library.utility.StorageCacheManager

import cmoney.com.mroptions.extension.weekDayInt
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.view.stethoscope.options_stethoscope.OptionsStethoscopeChartType
import cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope.TwStockIndexesStethoscopeChartType

import com.google.gson.reflect.TypeToken

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AppConfig private constructor() : SharedManager.SharedProtocol {
    var hasWatchedAppTutorial: Boolean = false
    var lastReadMsgTime: Long = 0L
    /**
     * Always assigned during construction by init, so the lateinit is set once the constructor
     * returns.
     */
    lateinit var tradingHours: Constant.TradingHours
    var stockStethoscopeSubChart1Type: TwStockIndexesStethoscopeChartType =
        TwStockIndexesStethoscopeChartType.SUPPORT_FORCE
    var stockStethoscopeSubChart2Type: TwStockIndexesStethoscopeChartType =
        TwStockIndexesStethoscopeChartType.ELECTRON_FORCE
    var stockStethoscopeSubChart3Type: TwStockIndexesStethoscopeChartType =
        TwStockIndexesStethoscopeChartType.WEIGHTED_50
    var stockStethoscopeSubChart4Type: TwStockIndexesStethoscopeChartType =
        TwStockIndexesStethoscopeChartType.MEDIUM_100
    var stockStethoscopeSubChart5Type: TwStockIndexesStethoscopeChartType =
        TwStockIndexesStethoscopeChartType.FINANCIAL_FEATURES

    var optionsStethoscopeSubChart1Type = OptionsStethoscopeChartType.NEAR_WEEK
    var optionsStethoscopeSubChart2Type = OptionsStethoscopeChartType.NEAR_MONTH
    var optionsStethoscopeSubChart3Type = OptionsStethoscopeChartType.NEXT_WEEK
    var optionsStethoscopeSubChart4Type = OptionsStethoscopeChartType.NEXT_MONTH

    companion object {

        /**
         * Null until instance is first read, and again after clear.
         */
        private var private_instance: AppConfig? = null

        private const val STORE_KEY = "AppConfig"

        val instance: AppConfig
            get() {
                if (private_instance == null) {
                    private_instance = AppConfig()
                    // Added to SharedManager's sharedInstances only when a new object is created,
                    // so each instance is added once.
                    SharedManager.getInstance().sharedInstances.add(private_instance!!)
                }
                return private_instance!!
            }
    }

    /**
     * Runs only at construction, so tradingHours reflects the clock when the instance was built
     * and is not refreshed afterwards; resetTradingHours is private and called only here.
     */
    init {
        resetTradingHours()
    }


    private fun resetTradingHours() {

        val date = Date()

        // The fixed GMT+8 zone gives the same hour whatever the device time zone is, and Locale.US
        // keeps the digits ASCII so toInt can parse them.
        val dateFormat = SimpleDateFormat("HH", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT+8:00")
        val currentHour = dateFormat.format(date)
        val hour = currentHour.toInt()
        // The same formatter is reused with a new pattern, so it keeps the GMT+8 zone.
        dateFormat.applyPattern("mm")
        val currentMinute = dateFormat.format(date)
        val minute = currentMinute.toInt()

        // Values 1 through 5 from weekDayInt count as trading days in the checks below.
        val weekDay = dateFormat.weekDayInt(date)

        // Normal runs from 08:30 through 14:44 on those days; for example, 08:29 and 14:45 give
        // AfterHours, 14:44 gives Normal, and every other hour is AfterHours.
        tradingHours = when (hour) {
            8 -> {
                if (weekDay in 1..5 && minute in 30..59) Constant.TradingHours.Normal
                else Constant.TradingHours.AfterHours
            }

            9, 10, 11, 12, 13 -> {
                if (weekDay in 1..5) Constant.TradingHours.Normal
                else Constant.TradingHours.AfterHours
            }

            14 -> {
                if (weekDay in 1..5 && minute in 0..44) Constant.TradingHours.Normal
                else Constant.TradingHours.AfterHours
            }

            else -> Constant.TradingHours.AfterHours
        }
    }

    fun save() {
        // Stores this object under STORE_KEY, replacing whatever was stored there before.
        StorageCacheManager.putObject(STORE_KEY, this)
    }

    fun read() {
        if (StorageCacheManager.exists(STORE_KEY)) {
            // TypeToken passes AppConfig as a runtime Type; the as? cast turns any other result
            // into null, and then nothing is changed.
            val type = object : TypeToken<AppConfig>() {}.type
            val cache = StorageCacheManager.getObject(STORE_KEY, type) as? AppConfig

            if (cache != null) {
                // Fields are copied onto this instance instead of replacing it, so existing
                // references to instance see the restored values, and tradingHours keeps its
                // freshly computed value.
                this.hasWatchedAppTutorial = cache.hasWatchedAppTutorial
                this.lastReadMsgTime = cache.lastReadMsgTime
                this.stockStethoscopeSubChart1Type = cache.stockStethoscopeSubChart1Type
                this.stockStethoscopeSubChart2Type = cache.stockStethoscopeSubChart2Type
                this.stockStethoscopeSubChart3Type = cache.stockStethoscopeSubChart3Type
                this.stockStethoscopeSubChart4Type = cache.stockStethoscopeSubChart4Type
                this.stockStethoscopeSubChart5Type = cache.stockStethoscopeSubChart5Type
            }
        }
    }

    /**
     * Drops only the cached reference: objects already handed out keep working, and the next
     * instance read builds, registers and recomputes a new one.
     */
    override fun clear() {
        private_instance = null
    }

    override fun toString(): String {
        // Leaves out lastReadMsgTime and the options chart types.
        return " \nAppConfig->" +
                "\nhasWatchedAppTutorial: $hasWatchedAppTutorial" +
                "\ntradingHours: ${tradingHours.type}" +
                "\nstockStethoscopeSubChart1Type: $stockStethoscopeSubChart1Type" +
                "\nstockStethoscopeSubChart2Type: $stockStethoscopeSubChart2Type" +
                "\nstockStethoscopeSubChart3Type: $stockStethoscopeSubChart3Type" +
                "\nstockStethoscopeSubChart4Type: $stockStethoscopeSubChart4Type" +
                "\nstockStethoscopeSubChart5Type: $stockStethoscopeSubChart5Type" +
                "\n"
    }
}
