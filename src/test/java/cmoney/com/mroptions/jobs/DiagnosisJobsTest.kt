/*
 * Runs the whole app through AppRule, with diagnosis rows written into the server's data before it
 * starts. Each test signs in, taps the Diagnosis tab and then its options or actuals button, waits
 * for RecyclerView rows, and checks their texts, column visibility, trend-state text and paywall
 * masks. Times are epoch millis at fixed Taipei clock times. The trend-state expectation depends
 * on the real clock through stateText.
 */
package cmoney.com.mroptions.jobs

import android.liqi.com.library.manager.SharedManager
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cmoney.com.mroptions.AppRule
import cmoney.com.mroptions.R
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.custom.BottomBar
import cmoney.com.mroptions.view.diagnosis.ActualsDiagnosisFragment
import cmoney.com.mroptions.view.diagnosis.DiagnosisMainFragment
import cmoney.com.mroptions.view.diagnosis.FuturesOptionDiagnosisFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The futures-options and the actuals diagnosis lists of the Diagnosis tab,
 * opened from the Diagnosis tab, on the rows that the stand-in server serves.
 *
 * Rows: day 09:00–09:02 and night 15:00–15:01 of 2024-03-15; next week has rows by day only. The trend-state text
 * reads the real clock (blank in a clearing period), so its expectation follows the real Taipei clock.
 */
@RunWith(RobolectricTestRunner::class)
class DiagnosisJobsTest {

    /**
     * writeRows runs on the copied sample data before the server starts, so every test is served
     * these rows.
     */
    @get:Rule
    val rule = AppRule { writeRows(it) }

    /**
     * SharedManager's instance lives across tests in one JVM, so its shared instances are cleared
     * before each test.
     */
    @Before
    fun freshProcess() = SharedManager.getInstance().clearSharedInstances()

    @Test
    fun optionsDiagnosisListsOneRowAMinuteNewestFirstThenTheNightSession() {
        val main = openApp(subpage = 0)
        val page = rule.pageOf<FuturesOptionDiagnosisFragment>(main)
        // Makes sure the day session is shown before waiting for its three rows.
        daySession(page)
        rule.idleUntil { rows(page).size == 3 }

        // time, trend power, trend band, near week, near month: newest first, the top row framed.
        assertEquals(listOf(
            listOf("09:02", "700", "2", "30", "-15"), listOf("09:01", "-50", "-1", "20", "-10"), listOf("09:00", "100", "1", "10", "-5")
        ), rows(page).map { it.take(5) })
        // Only the top row shows its yellow frame.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rowViews(page).map { it.findViewById<View>(R.id.yellow_frame).visibility })
        // The text uses the newest row's power, 700. It is blank while the real clock is between
        // 08:30 and 08:45.
        assertEquals(stateText("趨勢短多700", 8, 30, 8, 45), page.text(R.id.tv_trend_state))
        // Not all shown: no next-week or next-month columns.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.next_week, R.id.next_month).map { page.findViewById<View>(R.id.title).findViewById<View>(it).visibility })

        // "Show all" adds next week and next month.
        page.findViewById<CompoundButton>(R.id.sw_all_display).performClick()
        // Waits until the first row's next-month cell is shown after the switch.
        rule.idleUntil { rowViews(page)[0].findViewById<View>(R.id.next_month).visibility == View.VISIBLE }
        // These are the 09:02 values of DayNextWeekEnergy (3.0) and DayNextMonthEnergy (70.0).
        assertEquals(listOf("3", "70"), listOf(R.id.next_week, R.id.next_month).map { rowViews(page)[0].findViewById<TextView>(it).text.toString() })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.next_week, R.id.next_month).map { page.findViewById<View>(R.id.title).findViewById<View>(it).visibility })

        // Night: the list is cleared and the night rows come; the night has no next-week channel, so no such column.
        page.findViewById<CompoundButton>(R.id.sw_trading_board).performClick()
        // Waiting for exactly these two times also proves that the day rows were removed.
        rule.idleUntil { rows(page).map { it[0] } == listOf("15:01", "15:00") }
        // The 15:01 row shows power -1200, band -3, near week -15 and near month -30.
        assertEquals(listOf(listOf("15:01", "-1200", "-3", "-15", "-30"), listOf("15:00", "-300", "-1", "-10", "-25")), rows(page).map { it.take(5) })
        // writeRows gives no NightNextWeekEnergy series, so that column is hidden in both the row
        // and the header.
        assertEquals(View.GONE, rowViews(page)[0].findViewById<View>(R.id.next_week).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.title).findViewById<View>(R.id.next_week).visibility)
        // "Show all" is still on from before. The 15:01 NightNextMonthEnergy is 15.0.
        assertEquals("15", rowViews(page)[0].findViewById<TextView>(R.id.next_month).text.toString())
        // The night clearing window runs from 14:45 to 15:00.
        assertEquals(stateText("趨勢強空-1200", 14, 45, 15, 0), page.text(R.id.tv_trend_state))

        // "Show all" is shared with the actuals list.
        main.findViewById<View>(R.id.rb_actuals).performClick()
        val actuals = rule.pageOf<ActualsDiagnosisFragment>(main)
        // The actuals switch becomes checked with no tap on this page.
        rule.idleUntil { actuals.findViewById<CompoundButton>(R.id.sw_all_display).isChecked }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.twmc, R.id.finance).map { actuals.findViewById<View>(R.id.title).findViewById<View>(it).visibility })
    }

    @Test
    fun actualsDiagnosisListsRowsNewestFirstWithSustainStateAndPower() {
        val main = openApp(subpage = 1)
        val page = rule.pageOf<ActualsDiagnosisFragment>(main)
        // Stock series exist only at 09:01 and 09:02, so two rows are expected.
        rule.idleUntil { rowViews(page).size == 2 }

        fun row(v: View) = listOf(R.id.time, R.id.support, R.id.electronic, R.id.weight_50).map { v.findViewById<TextView>(it).text.toString() }
        // Support comes from the supporting-force table (55, 30), electronic from ElectronicForce
        // (62, 41) and weight_50 from RightValue50 (48, 45).
        assertEquals(listOf(listOf("09:02", "55", "62", "48"), listOf("09:01", "30", "41", "45")), rowViews(page).map { row(it) })
        assertEquals(listOf(View.VISIBLE, View.GONE), rowViews(page).map { it.findViewById<View>(R.id.yellow_frame).visibility })
        // The state name served, with the power; the stronger of power and electronic picks the colour.
        assertEquals(stateText("支撐55", 8, 30, 9, 0), page.text(R.id.tv_trend_state))
        // The twmc column stays hidden until "show all" is switched on.
        assertEquals(View.GONE, rowViews(page)[0].findViewById<View>(R.id.twmc).visibility)

        page.findViewById<CompoundButton>(R.id.sw_all_display).performClick()
        rule.idleUntil { rowViews(page)[0].findViewById<View>(R.id.twmc).visibility == View.VISIBLE }
        // These are the 09:02 values of Medium100 (52.0) and FinancialForce (-8.0).
        assertEquals(listOf("52", "-8"), listOf(R.id.twmc, R.id.finance).map { rowViews(page)[0].findViewById<TextView>(it).text.toString() })
        // This member is not masked, so both masks are gone.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.mask_list, R.id.mask_trend_state).map { page.findViewById<View>(it).visibility })
    }

    @Test
    fun outOfProAndTrialBothListsAreMaskedAndTheMasksOpenBilling() {
        // The trial is used up before the app opens with this account.
        rule.useUpTrial("free@example.com")
        val main = openApp(subpage = 0, account = "free@example.com")
        val options = rule.pageOf<FuturesOptionDiagnosisFragment>(main)
        // Waits for the non-pro state, the visible mask and at least one row together, since they
        // arrive separately.
        rule.idleUntil { !AuthIdentifyService.getInstance().isPro && options.findViewById<View>(R.id.mask).visibility == View.VISIBLE && rowViews(options).isNotEmpty() }
        // The mask's height is set after the rows are laid out.
        rule.idleUntil { options.findViewById<View>(R.id.mask).layoutParams.height > 0 }
        val rowHeight = rowViews(options)[0].height
        // The mask covers five row heights, within 5 px.
        assertEquals(5 * rowHeight.toFloat(), options.findViewById<View>(R.id.mask).layoutParams.height.toFloat(), 5f)
        options.findViewById<View>(R.id.mask).performClick()
        // Each mask tap is followed by a return from billing before the next step.
        rule.backFromBilling(main)

        main.findViewById<View>(R.id.rb_actuals).performClick()
        val actuals = rule.pageOf<ActualsDiagnosisFragment>(main)
        // On actuals, both the list mask and the trend-state mask must show.
        rule.idleUntil { listOf(R.id.mask_list, R.id.mask_trend_state).all { actuals.findViewById<View>(it).visibility == View.VISIBLE } }
        actuals.findViewById<View>(R.id.mask_list).performClick()
        rule.backFromBilling(main)
        actuals.findViewById<View>(R.id.mask_trend_state).performClick()
        rule.backFromBilling(main)
    }

    @Test
    fun afterTheActualsListIsHiddenItsMasksStillFollowTheEndOfTheTrial() {
        val main = openApp(subpage = 1)
        val actuals = rule.pageOf<ActualsDiagnosisFragment>(main)
        // Waits until the member is pro and the actuals rows are present.
        rule.idleUntil { AuthIdentifyService.getInstance().isPro && rowViews(actuals).isNotEmpty() }
        // Tapping options through DiagnosisMainFragment hides the actuals list.
        rule.pageOf<DiagnosisMainFragment>(main).find<View>(R.id.rb_options).performClick()
        val options = rule.pageOf<FuturesOptionDiagnosisFragment>(main)

        // The trial's 15 minutes run out while the actuals list is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        // Advancing the looper 15 minutes ends the trial, and the options mask appears.
        rule.idleUntil { options.findViewById<View>(R.id.mask).visibility == View.VISIBLE }
        main.findViewById<View>(R.id.rb_actuals).performClick()
        rule.pageOf<ActualsDiagnosisFragment>(main)
        // When actuals is shown again, both its masks must be visible.
        rule.awaitEquals(listOf(View.VISIBLE, View.VISIBLE)) { listOf(R.id.mask_list, R.id.mask_trend_state).map { actuals.findViewById<View>(it).visibility } }
    }

    @Test
    fun withoutEnergyNamesTheHeadersShowTheirOwnNames() {
        // Rewrites the energy-name table with only its name after the server has started,
        // replacing the names from writeRows.
        writeRealtime(rule.data, "MrFuturesOptionFuturesOptionStethoscopeEnergyName")
        val page = rule.pageOf<FuturesOptionDiagnosisFragment>(openApp(subpage = 0))
        page.findViewById<CompoundButton>(R.id.sw_all_display).performClick()
        val title = page.find<View>(R.id.title)
        // With no energy names, the headers keep their layout's two-line texts.
        assertEquals(listOf("近週\n能量", "次月\n能量"), listOf(R.id.near_week, R.id.next_month).map { title.text(it) })
    }

    // ---- the app

    private fun openApp(subpage: Int, account: String = "member@example.com") = rule.openMain(account).diagnosis(subpage)

    /** The Diagnosis tab, then its options (0) or actuals (1) button, as a user taps them. */
    private fun MainActivity.diagnosis(subpage: Int): MainActivity {
        // Waits up to 30 s. A missing bar counts as 0 children, and the tabs are ready once there
        // are more than one.
        rule.idleUntil(30_000) { findViewById<BottomBar>(R.id.bottomBar)?.childCount ?: 0 > 1 }
        // Child 1 of the bottom bar is the Diagnosis tab.
        findViewById<BottomBar>(R.id.bottomBar).getChildAt(1).performClick()
        // The sub-page buttons are tapped only after they are shown.
        rule.idleUntil { findViewById<View>(R.id.rb_actuals)?.isShown == true }
        findViewById<View>(if (subpage == 0) R.id.rb_options else R.id.rb_actuals).performClick()
        return this
    }

    /**
     * A page holds either the futures list or the actuals list, and the list is chosen by
     * whichever exists.
     */
    private fun list(page: View): RecyclerView = page.findViewById(if (page.findViewById<View>(R.id.futures_list) != null) R.id.futures_list else R.id.actuals_list)

    /**
     * Only the RecyclerView's attached children are read, in layout order, so index 0 is the top
     * row.
     */
    private fun rowViews(page: View): List<View> = list(page).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    /** time, trend power, trend band, near week, near month, next week, next month of each shown row. */
    private fun rows(page: View): List<List<String>> = rowViews(page).map { v ->
        listOf(R.id.time, R.id.trend_power, R.id.trend_band, R.id.near_week, R.id.near_month, R.id.next_week, R.id.next_month).map { v.text(it) }
    }

    private fun daySession(page: View) {
        val switch = page.findViewById<CompoundButton>(R.id.sw_trading_board)
        // Taps only when the switch is checked, so the page ends on the unchecked day session
        // whatever state it started in.
        if (switch.isChecked) switch.performClick()
    }

    companion object {
        private val TAIPEI = ZoneId.of("Asia/Taipei")

        /**
         * Taipei clock time on one fixed day in epoch millis. For example, at(9, 2) is 120000 ms
         * after at(9, 0).
         */
        fun at(h: Int, m: Int) = LocalDateTime.of(2024, 3, 15, h, m).atZone(TAIPEI).toInstant().toEpochMilli()

        /** [text], or blank while the real Taipei clock is inside the clearing period (h1:m1, h2:m2). */
        fun stateText(text: String, h1: Int, m1: Int, h2: Int, m2: Int): String {
            val now = ZonedDateTime.now(TAIPEI)
            // Both ends are strict, so a clock exactly at h1:m1 counts as outside.
            val inside = now.isAfter(now.toLocalDate().atTime(h1, m1).atZone(TAIPEI)) && now.isBefore(now.toLocalDate().atTime(h2, m2).atZone(TAIPEI))
            // Inside the window the expected text is a single space.
            return if (inside) " " else text
        }

        fun writeRows(data: File) {
            // Every value is a string, and times are epoch millis.
            fun trend(time: Long, force: Int, band: Int) = mapOf("時間" to "$time", "趨勢力道" to "$force", "趨勢波段" to "$band")
            // Three day rows and two night rows are written oldest first; the lists show them
            // newest first.
            writeRealtime(data, "MrFuturesOptionTrendForce<FuturesTick>", listOf(trend(at(9, 0), 100, 1), trend(at(9, 1), -50, -1), trend(at(9, 2), 700, 2)))
            writeRealtime(data, "MrFuturesOptionTrendForce<FuturesTickNight>", listOf(trend(at(15, 0), -300, -1), trend(at(15, 1), -1200, -3)))
            // The type goes into both the Type key and the parameter-type key. Every value has the
            // target TXO.
            fun value(type: String, time: Long, v: Double) = mapOf("Type" to type, "參數值" to "$v", "參數類型" to type, "時間" to "$time", "標的" to "TXO")
            // zip pairs each time with one value and drops any extra elements.
            fun series(type: String, times: List<Long>, vs: List<Double>) = times.zip(vs) { t, v -> value(type, t, v) }
            val day = listOf(at(9, 0), at(9, 1), at(9, 2))
            val night = listOf(at(15, 0), at(15, 1))
            // The stock series cover only 09:01 and 09:02.
            val stock = listOf(at(9, 1), at(9, 2))
            // Day energies cover four channels at three minutes. Night energies cover three
            // channels at two minutes, with no next-week channel.
            writeRealtime(data, "MrFuturesOptionStethoscopeValue",
                series("DayNearWeekEnergy", day, listOf(10.0, 20.0, 30.0)) + series("DayNearMonthEnergy", day, listOf(-5.0, -10.0, -15.0)) +
                    series("DayNextWeekEnergy", day, listOf(1.0, 2.0, 3.0)) + series("DayNextMonthEnergy", day, listOf(50.0, 60.0, 70.0)) +
                    series("NightNearWeekEnergy", night, listOf(-10.0, -15.0)) + series("NightNearMonthEnergy", night, listOf(-25.0, -30.0)) +
                    series("NightNextMonthEnergy", night, listOf(5.0, 15.0)) +
                    series("ElectronicForce", stock, listOf(41.0, 62.0)) + series("RightValue50", stock, listOf(45.0, 48.0)) +
                    series("Medium100", stock, listOf(50.0, 52.0)) + series("FinancialForce", stock, listOf(-3.0, -8.0)))
            // Gives each energy type a display name for the headers.
            writeRealtime(data, "MrFuturesOptionFuturesOptionStethoscopeEnergyName", listOf(
                "DayNearWeekEnergy" to "W3", "DayNearMonthEnergy" to "M3", "DayNextWeekEnergy" to "W4", "DayNextMonthEnergy" to "M4",
                "NightNearWeekEnergy" to "夜W3", "NightNearMonthEnergy" to "夜M3", "NightNextMonthEnergy" to "夜M4"
            ).map { (type, name) -> mapOf("能量名稱" to name, "能量類型" to type) })
            // Two supporting-force rows, with indices 0 and 1, at 09:01 and 09:02.
            writeRealtime(data, "MrFuturesOptionSupportingForce", listOf(
                mapOf("支撐力道" to "30.0", "支撐狀態" to "壓力", "時間" to "${at(9, 1)}", "索引" to "0"),
                mapOf("支撐力道" to "55.0", "支撐狀態" to "支撐", "時間" to "${at(9, 2)}", "索引" to "1")
            ))
        }
    }
}
