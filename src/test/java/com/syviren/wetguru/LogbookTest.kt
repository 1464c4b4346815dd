/*
 * Tests the dive logbook through its screens. A dive logged through the form must appear in the
 * list and in the logbook.dat cache. The details screen computes gas use from a dive stored in psi
 * and lets its owner delete it. Editing must keep units without adding fields and must save title,
 * buddy and current changes. Other tests cover the date picker and the form's checks. psiDive and
 * serverDive talk to the server directly: one sets up a dive the form does not make, the other
 * reads back what was saved.
 */
package com.syviren.wetguru

import android.app.AlertDialog
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import com.syviren.wetguru.TestApp.click
import com.syviren.wetguru.TestApp.field
import com.syviren.wetguru.TestApp.next
import com.syviren.wetguru.TestApp.texts
import com.syviren.wetguru.TestApp.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class LogbookTest {
    /** Logs a dive at Jackson Reef through the form, as the site screen opens it. */
    private fun logDive(main: mainActivity, title: String) {
        val form = TestApp.fromSite(main, R.id.cont_logdive, logDiveActivity::class.java)
        (field(form, "edit_title") as hintedEdit).edit().setText(title)
        val duration = field(form, "duration") as durationPicker
        // Duration and maximum depth are set because the form refuses a dive without them, as
        // diveFormNeedsTitleDurationAndDepth shows.
        duration.selectedDurationMinutes = 42
        (field(form, "edit_dive_max_depth") as rangeEdit).medit.setText("18")
        click(form, R.id.btn_add)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(form.getString(R.string.newdiveadded), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the success dialog finishes the form; the wait ensures that has happened
        // before the caller goes back to main.
        waitUntil { form.isFinishing }
    }

    private fun logbook(main: mainActivity) = main.findViewById<View>(R.id.idlogbook).let { page ->
        TestApp.descendants(page).filterIsInstance<ListView>().first() }

    /**
     * Titles are stored URL-encoded in mname, so each is decoded before it is compared.
     */
    private fun rowTitles(list: ListView) =
        (0 until (list.adapter?.count ?: 0)).map { java.net.URLDecoder.decode((list.adapter.getItem(it) as dive).mname, "utf-8") }

    @Test
    fun loggedDiveShowsInTheLogbookAndItsCache() {
        val main = TestApp.loggedIn()
        logDive(main, "Morning drift")
        TestApp.backTo(main)
        val list = logbook(main)
        // The comparison is with a one-item list, so the logbook must hold exactly this dive.
        waitUntil { rowTitles(list) == listOf("Morning drift") }
        assertTrue(File(main.filesDir, "logbook.dat").readText().contains("Morning"))
    }

    /** A dive of the logged-in diver, logged in psi, as the server keeps it; returns its id. */
    private fun psiDive(): String {
        // Values are encoded once by e() and again when joined into the body, so the server
        // receives form fields whose values are themselves URL-encoded. startpresu and endpresu of
        // 1 go with the pressures in psi.
        val body = listOf("email" to globals.myemail, "pw" to globals.mypasswordhash, "date" to e("2026-12-01 10:00"), "score" to "4.0",
                "siteid" to "6",
                "short" to e("""{"type":"Scuba","number":1,"divetime":50,"gas":"21,0","title":"Psi%2Bdive","date":"2026-12-01 10:00","locname":"Jackson Reef","maxdepth":20,"maxdepthu":0,"notes":"","score":4.0}"""),
                "long" to e("""{"tags":[],"locid":6,"buddies":[]}"""),
                "pers" to e("""{"suit":"Drysuit","tankv":12,"startpres":3000,"startpresu":1,"endpres":500,"endpresu":1}"""),
                "priv" to e("""{"pnotes":""}""")).joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "utf-8") }
        val connection = URL("https://www.divebook.example/apk/divelog.php?add=1").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // The server's JSON answer carries the id of the new dive.
        return JSONObject(connection.inputStream.bufferedReader().readText()).getString("id")
    }

    /**
     * Reads a dive back using the user's e-mail and hash. After a deletion the test expects the
     * result ERR.
     */
    private fun serverDive(id: String) =
        JSONObject(URL("https://www.divelog-app.example/apk/divelog.php?id=$id&email=${e(globals.myemail)}&pw=${globals.mypasswordhash}").readText())

    @Test
    fun detailsComputeGasInBarAndOwnerDeletes() {
        val main = TestApp.loggedIn()
        val id = psiDive()
        launchDiveDetails(main, main.findViewById(R.id.scroller), id)
        val details = next(main, diveDetailsActivity::class.java)
        // From 3000 to 500 psi is 2500 psi, about 172.4 bar. Times the tank volume of 12 that
        // gives about 2068, the figure the details must show.
        waitUntil { "2068 " + details.getString(R.string.liters) in texts(details.window.decorView) }
        val delete = details.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_delete)
        // The delete item becomes visible only later, so the test waits before using it.
        waitUntil { delete.isVisible }
        details.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_delete, 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { details.isFinishing }
        assertEquals("ERR", serverDive(id).getString("result"))
    }

    @Test
    fun editOfAPsiDiveKeepsItsUnitAndPressures() {
        val main = TestApp.loggedIn()
        val id = psiDive()
        launchEditDive(main, id)
        val form = next(main, logDiveActivity::class.java)
        val start = field(form, "edit_gas_start_pressure") as rangeEdit
        // The start pressure must show the stored 3000, not a value converted to bar, and the
        // limits text must be the psi one.
        waitUntil { start.medit.text.toString() == "3000" }
        assertTrue(form.getString(R.string.between_0_and_4500psi) in texts(form.window.decorView))
        assertTrue(form.getString(R.string.between_0_and_300bar) !in texts(form.window.decorView))
        // The dive is saved with no changes, so the server copy must still hold the psi pressures
        // and their units exactly.
        click(form, R.id.btn_add)
        waitUntil { form.isFinishing }
        val pers = serverDive(id).getJSONObject("pers")
        assertEquals(listOf(3000, 1, 500, 1), listOf("startpres", "startpresu", "endpres", "endpresu").map { pers.getInt(it) })
        // no cylinder material was given, and none is made up
        assertFalse(pers.has("tankmat"))
    }

    @Test
    fun editChangesTheDive() {
        val main = TestApp.loggedIn()
        logDive(main, "Night dive")
        TestApp.backTo(main)
        val list = logbook(main)
        waitUntil { rowTitles(list).size == 1 }
        // The id of the one listed dive is used to open it in the edit form.
        val id = (list.adapter.getItem(0) as dive).id.toString()
        launchEditDive(main, id)
        val form = next(main, logDiveActivity::class.java)
        val title = (field(form, "edit_title") as hintedEdit).edit()
        waitUntil { title.text.toString() == "Night dive" }
        title.setText("Night dive at the reef")
        // a buddy's name with quotes, and a current ticked and unticked again
        val buddy = field(field(form, "buddies"), "edit") as EditText
        buddy.setText("Jo \"Shark\" Lee")
        // The send action on the buddy field takes the typed name. The quotes check that the name
        // comes back intact from the server's JSON.
        buddy.onEditorAction(EditorInfo.IME_ACTION_SEND)
        val current = (field(field(form, "current"), "checks") as List<*>).first() as CheckBox
        // Ticking and then unticking leaves no current, so the saved dive must have no current key
        // at all.
        current.performClick()
        current.performClick()
        click(form, R.id.btn_add)
        waitUntil { form.isFinishing }
        TestApp.backTo(main)
        // The edited title must replace the old row rather than add a second one.
        waitUntil { rowTitles(list) == listOf("Night dive at the reef") }
        val long = serverDive(id).getJSONObject("long")
        assertEquals("Jo \"Shark\" Lee", long.getJSONArray("buddies").getString(0))
        assertFalse(long.has("current"))
    }

    @Test
    fun dateLoadedIntoTheFormOutlivesAnEarlierPick() {
        val main = TestApp.loggedIn()
        val form = TestApp.fromSite(main, R.id.cont_logdive, logDiveActivity::class.java)
        val date = field(form, "datetime") as datetimePicker
        // A day is first picked through the calendar and both pickers are confirmed, then
        // initfromDate loads another value. Reopening and confirming must give the loaded date and
        // time, not the earlier pick.
        date.content.performClick()
        date.calendarpicker.updateDate(2026, 0, 5)
        click(form, R.id.btn_datepicker_ok)
        click(form, R.id.btn_timepicker_ok)
        date.initfromDate("2025-03-04 09:30")
        date.content.performClick()
        click(form, R.id.btn_datepicker_ok)
        click(form, R.id.btn_timepicker_ok)
        assertEquals("2025-03-04 09:30:00", date.pickedDate + " " + date.pickedTime)
    }

    @Test
    fun diveFormNeedsTitleDurationAndDepth() {
        val main = TestApp.loggedIn()
        val form = TestApp.fromSite(main, R.id.cont_logdive, logDiveActivity::class.java)
        // Each refusal is for the first failing field: a two-letter title, then the missing
        // duration, then the missing depth, each after the field before it is fixed.
        fun refused(message: Int) = TestApp.refused(form, R.id.btn_add, message)
        (field(form, "edit_title") as hintedEdit).edit().setText("Dv")
        refused(R.string.enter_title)
        (field(form, "edit_title") as hintedEdit).edit().setText("Drift")
        refused(R.string.enter_divetime)
        (field(form, "duration") as durationPicker).selectedDurationMinutes = 30
        refused(R.string.enter_depth)
    }

    @Test
    fun gasCheckSkipsABlankFieldAndFlagsOverAHundred() {
        val main = TestApp.loggedIn()
        val form = TestApp.fromSite(main, R.id.cont_logdive, logDiveActivity::class.java)
        (field(form, "he_percent") as hintedEdit).edit().setText("")
        (field(form, "ox_percent") as hintedEdit).edit().setText("32")
        // A blank he_percent is skipped and 32 in ox_percent passes. 120 is over a hundred and
        // shows the warning as soon as the text changes, with no button pressed.
        assertTrue(form.getString(R.string.chosezerotoundred) !in texts(form.window.decorView))
        (field(form, "ox_percent") as hintedEdit).edit().setText("120")
        assertTrue(form.getString(R.string.chosezerotoundred) in texts(form.window.decorView))
    }

    /**
     * Form encoding in UTF-8, so spaces become + and other reserved characters become %XX.
     */
    private fun e(text: String) = URLEncoder.encode(text, "utf-8")
}
