/*
 * A form screen that logs a new dive, or edits or copies an existing one, as chosen by the
 * INTENT_ACTION extra. onCreate builds every input control into titled sections. For edit and
 * copy, load_dive fetches the stored record and parse fills the controls; copy leaves out the
 * personal and private fields. On submit, check_mandatory_fields gates the request, getJsonString
 * assembles four JSON texts (short, long, pers, priv), and add_dive or save_changes posts them
 * URL-encoded with the stored credentials. The server reply updates the local logbook cache and
 * the preferences before the screen closes.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.syviren.wetguru.PreferenceHelper.customPreference
import com.syviren.wetguru.PreferenceHelper.lastTankVolume
import com.syviren.wetguru.PreferenceHelper.numdives
import com.syviren.wetguru.PreferenceHelper.updateLogbook
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

internal lateinit var mlogDiveActivity: AppCompatActivity
private const val TAG = "logDiveActivity"

class logDiveActivity : AppCompatActivity() {
    /**
     * Shown in the location row and used as the root transition name. Edit and copy replace it in
     * parse once the record has loaded.
     */
    private var thesitename: String = ""
    /**
     * Set in onCreate for a new dive and in parse for edit and copy. It must be set before
     * getJsonString runs, since it is written into the long JSON and the request.
     */
    private lateinit var thesiteid: String
    /**
     * Assigned only for the edit and copy actions, and read by load_dive and save_changes.
     */
    private lateinit var thediveid: String
    /**
     * This and the next three strings are rebuilt by getJsonString on every submit and posted as
     * the long, short, private and personal parts.
     */
    private var mjsonLong: String = ""
    private var mjsonShort: String = ""
    private var mjsonPriv: String = ""
    private var mjsonPers: String = ""
    /**
     * Assigned by parseDetails, and only when the record has them. parse reads each of these only
     * when its matching flag is true, which holds only in that case.
     */
    lateinit var jsonPriv : JSONObject
    lateinit var jsonPers : JSONObject
    /**
     * A missing extra gives the text "null", which matches no branch in onCreate, so the final
     * button then gets no listener.
     */
    private lateinit var action: String
    private lateinit var inflater : LayoutInflater
    private lateinit var location: hintedText
    private lateinit var divetype: cspinner
    private lateinit var edit_dive_number: rangeEdit
    private lateinit var duration: durationPicker
    private lateinit var edit_dive_max_depth: rangeEdit
    private lateinit var edit_dive_avg_depth: rangeEdit
    private lateinit var rating: ratingButton
    private lateinit var notes: hintedEdit
    private lateinit var edit_gas_volume: hintedEdit
    private lateinit var edit_gas_start_pressure: rangeEdit
    private lateinit var edit_gas_end_pressure: rangeEdit
    private lateinit var ox_percent: hintedEdit
    private lateinit var he_percent: hintedEdit
    private lateinit var sac_lbl: hintedText
    private lateinit var edit_min_temp: hintedConvertibleEdit
    private lateinit var edit_max_temp: hintedConvertibleEdit
    private lateinit var edit_visibility: hintedConvertibleEdit
    private lateinit var datetime: datetimePicker
    private lateinit var edit_title: hintedEdit
    private lateinit var private_notes: hintedEdit
    private lateinit var buddies: buddies_picker
    private lateinit var edit_weight: hintedConvertibleEdit
    private lateinit var exposure_suit : cspinner
    private lateinit var dive_tags : multichoiceTags
    private lateinit var surface : singlechoiceTags
    private lateinit var current : singlechoiceTags
    private lateinit var tank_type: twinCheckbox
    private lateinit var overlay: RelativeLayout
    private lateinit var toplayer: RelativeLayout
    private lateinit var enter_nload : hintedEdit
    private lateinit var exit_nload : hintedEdit
    private lateinit var enter_cns : hintedEdit
    private lateinit var exit_cns : hintedEdit

    /**
     * Copies one stored dive into the controls. js is the short record and jl the long one;
     * personal fields come from jsonPers only when setpers, and private notes from jsonPriv only
     * when setpriv. Every value is first read into a local string, with absent keys going through
     * safegetJSONString, and then all of them are applied to the views in one runOnUiThread block.
     */
    private fun parse(locid : String, js : JSONObject, jl : JSONObject, setpers : Boolean, setpriv : Boolean)
    {
        var age = ""
        var weightu = ""
        var divenotes = ""
        var durationstr = ""
        var divebuddies : JSONArray
        var SAC = ""
        var dstart = ""
        var dend = ""
        var ox = ""
        var he = ""
        var privnotes = ""
        var gvol = ""
        var suit = ""
        var tank = ""
        var enoload = ""
        var xnoload = ""
        var encns = ""
        var xncns = ""
        var placename = ""
        var divetitle = ""
        var divetypestr = ""
        var divenumber = ""
        var divedate = ""
        var divescore = ""
        var divemaxdepth = ""
        var put = ""
        var divetemp = ""
        var mintemp = ""
        var mintempu = ""
        var maxtemp = ""
        var maxtempu = ""
        var currt = ""
        var surft = ""
        var visi = ""
        var visiu = ""
        var avgdepth = ""
        var avgdepthu = ""
        var gmaxu = ""
        var gminu = ""
        var divetags : JSONArray
        try {
            placename = safegetJSONString(js, "locname")
            divetitle = safegetJSONString(js, "title")
            divetypestr = safegetJSONString(js, "type")
            divenumber = safegetJSONString(js, "number")
            divedate = safegetJSONString(js, "date")
            divescore = safegetJSONString(js, "score")
            divetemp = safegetJSONString(js, "divetime")
            divemaxdepth = safegetJSONString(js, "maxdepth")
            put = safegetJSONString(js, "maxdepthu")
            // A value is taken only when its unit key is also present, so a value stored without a
            // unit leaves the field blank.
            if (jl.has("avgdepth")&&jl.has("avgdepthu")) {
                avgdepth = safegetJSONString(jl,"avgdepth")
                avgdepthu = safegetJSONString(jl,"avgdepthu")
            }
            // jl must hold both the tags and the buddies arrays. If either is missing,
            // getJSONArray throws into the catch below and no field is filled, leaving the spinner
            // visible.
            divetags = jl.getJSONArray("tags")
            divenotes = safegetJSONString(js, "notes")
            divebuddies = jl.getJSONArray("buddies")
            if (setpriv) privnotes = safegetJSONString(jsonPriv, "pnotes")
            // gas is stored as "oxygen,helium"
            var gases = safegetJSONString(js, "gas")
            // The gas "32,0" splits into ox "32" and he "0". A non-empty value without a comma
            // makes substring throw, which ends parsing in the catch.
            if (gases.length> 0) {
                ox = gases.substring(0, gases.indexOf(","))
                he = gases.substring(gases.indexOf(",")+1, gases.length)
            }
            if (setpers) {
                gvol = safegetJSONString(jsonPers, "tankv")
                if (jsonPers.has("startpres")&&jsonPers.has("startpresu")) {
                    dstart = safegetJSONString(jsonPers,"startpres")
                    gminu = safegetJSONString(jsonPers,"startpresu")
                }
                if (jsonPers.has("endpres")&&jsonPers.has("endpresu")) {
                    dend = safegetJSONString( jsonPers,"endpres")
                    gmaxu = safegetJSONString(jsonPers,"endpresu")
                    // SAC is read only when both end pressure keys, a tank volume and an average
                    // depth are present.
                    if ((gvol.length > 0)&&(avgdepth.length > 0)) {
                        SAC = safegetJSONString(jsonPers,"sac")
                    }
                }
                if (jsonPers.has("weight")&&jsonPers.has("weightu")) {
                    // The stored weight is held in age, and its unit index in weightu.
                    age = safegetJSONString(jsonPers,"weight")
                    weightu = safegetJSONString(jsonPers,"weightu")
                }
                suit = safegetJSONString(jsonPers, "suit")
                tank = safegetJSONString(jsonPers, "tankmat")
                enoload = safegetJSONString(jsonPers, "n2in")
                xnoload = safegetJSONString(jsonPers,"n2out")
                encns = safegetJSONString(jsonPers, "cnsin")
                xncns = safegetJSONString(jsonPers,"cnsout")
            }
            if (jl.has("mintemp")&&jl.has("mintempu")) {
                mintemp = safegetJSONString(jl,"mintemp")
                mintempu = safegetJSONString(jl,"mintempu")
            }
            if (jl.has("maxtemp")&&jl.has("maxtempu")) {
                maxtemp = safegetJSONString(jl,"maxtemp")
                maxtempu = safegetJSONString(jl,"maxtempu")
            }
            currt = safegetJSONString(jl, "current")
            surft = safegetJSONString(jl, "surface")
            if (jl.has("viz")&&jl.has("vizu")) {
                visi = safegetJSONString(jl,"viz")
                visiu = safegetJSONString(jl,"vizu")
            }
            runOnUiThread {
                location.text = placename
                thesitename = placename
                thesiteid = locid
                // The title and notes are stored URL-encoded by getJsonString, so decoding here
                // restores the typed text.
                edit_title.edit().setText(URLDecoder.decode(divetitle, STR_UTF8))
                divetype.content.text = divetypestr
                datetime.initfromDate(divedate)
                if (setpers) {
                    edit_dive_number.medit.setText(divenumber)
                    // The dive number and rating are set only with personal data. A copy keeps the
                    // next-number hint and the default rating.
                    if (divescore.isNotEmpty()) rating.rating = divescore.toFloat()
                }
                // The stored duration is in minutes. 75 becomes 1 h and 15 min, shown as "1:15"
                // followed by the hours string, and both number pickers are moved to match.
                duration.selectedDurationHours = divetemp.toInt() / 60
                duration.selectedDurationMinutes = divetemp.toInt()- duration.selectedDurationHours*60
                durationstr = "${duration.selectedDurationHours}:${String.format("%02d",duration.selectedDurationMinutes)} ${getString(R.string.str_h)}"
                duration.content.text = durationstr
                duration.hours.value = duration.selectedDurationHours
                duration.minutes.value = duration.selectedDurationMinutes
                edit_dive_max_depth.medit.setText(divemaxdepth)
                if (put.isNotEmpty()) edit_dive_max_depth.assignUnitIdx(put.toInt())
                // Clears any error on the max depth field 100 ms later, after the text set just
                // above.
                edit_dive_max_depth.medit.postDelayed({ edit_dive_max_depth.error("") }, 100L)
                if (avgdepth.isNotEmpty()) edit_dive_avg_depth.medit.setText(avgdepth)
                if (avgdepthu.isNotEmpty()) edit_dive_avg_depth.assignUnitIdx(avgdepthu.toInt())
                if (divetags.length() > 0) dive_tags.set(divetags)
                if (setpers) notes.edit().setText(URLDecoder.decode(divenotes, STR_UTF8))
                if (setpriv) private_notes.edit().setText(URLDecoder.decode(privnotes, STR_UTF8))
                buddies.set(divebuddies)
                if (setpers) {
                    ox_percent.edit().setText(ox)
                    he_percent.edit().setText(he)
                    edit_gas_volume.edit().setText(gvol)
                    edit_gas_start_pressure.medit.setText(dstart)
                    if (gminu.isNotEmpty()) edit_gas_start_pressure.assignUnitIdx(gminu.toInt())
                    edit_gas_end_pressure.medit.setText(dend)
                    if (gmaxu.isNotEmpty()) edit_gas_end_pressure.assignUnitIdx(gmaxu.toInt())
                    if (SAC.isNotEmpty()) sac_lbl.text = "$SAC ${getString(R.string.lpermin)}"
                    edit_weight.edit().setText(age)
                    if (weightu.isNotEmpty()) edit_weight.assignUnitIdx(weightu.toInt())
                    exposure_suit.content.text = suit
                    tank_type.setValue(tank)
                    enter_nload.edit().setText(enoload)
                    exit_nload.edit().setText(xnoload)
                    enter_cns.edit().setText(encns)
                    exit_cns.edit().setText(xncns)
                }
                edit_min_temp.edit().setText(mintemp)
                if (mintempu.isNotEmpty()) edit_min_temp.assignUnitIdx(mintempu.toInt())
                edit_max_temp.edit().setText(maxtemp)
                if (maxtempu.isNotEmpty()) edit_max_temp.assignUnitIdx(maxtempu.toInt())
                if (currt.isNotEmpty())  current.setValue(currt)
                if (surft.isNotEmpty())  surface.setValue(surft)
                edit_visibility.edit().setText(visi)
                if (visiu.isNotEmpty()) edit_visibility.assignUnitIdx(visiu.toInt())
                // The spinner, left visible by onCreate for edit and copy, is hidden only after
                // every field has been filled.
                findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
            }
        } catch(e: Exception) {
            Log.i(TAG,e.toString())
        }
    }

    /**
     * Used for edit. The record must hold short, long, pers and site; priv is optional, and its
     * presence decides whether private notes are filled.
     */
    private val parseDetails: (String) -> Unit = { response: String ->
        val jrec = getMainObject(response, TAG, "parseDetails error!")
        if (jrec != null) {
            try {
                val js = jrec.getJSONObject("short")
                val jl = jrec.getJSONObject("long")
                jsonPers = jrec.getJSONObject("pers")
                if (jrec.has("priv")) jsonPriv = jrec.getJSONObject("priv")
                val locationid = jrec.getString("site")
                parse(locationid,js, jl, true, jrec.has("priv"))
            } catch(e: Exception) {
                Log.i(TAG,e.toString())
            }
        }
    }

    /**
     * Used for copy. pers and priv are ignored, so the new dive starts without the source dive's
     * personal and private values.
     */
    private val parseCopyDetails: (String) -> Unit = { response: String ->
        val jrec = getMainObject(response, TAG, "parseDetails error!")
        if (jrec != null) {
            try {
                val js = jrec.getJSONObject("short")
                val jl = jrec.getJSONObject("long")
                val locationid = jrec.getString("site")
                parse(locationid, js, jl, false, false)
            } catch(e: Exception) {
                Log.i(TAG,e.toString())
            }
        }
    }

    /**
     * The reply must carry the new id, date and stored json, which are added to the logbook cache
     * file under "dives".
     */
    private val parsePostResult: (String) -> Unit = { response: String->
        Log.i(TAG,"post response:$response")
        val jrec = getMainObject(response,TAG,"parsePostResult error!")
        if (jrec != null) {
            var id = jrec.getString("id")
            var rdate = jrec.getString("date")
            var json = jrec.getString("json")
            Log.i(TAG,"newdive added with id:$id")
            runOnUiThread(Runnable {
                var cache = jsonCache(this,LOGBOOK_CACHEFILE,"dives")
                cache.newObject(id,rdate,json)
                findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
                val prefs = customPreference(applicationContext, CUSTOM_PREF_NAME)
                // The stored dive count only grows. With 41 stored, entering 45 stores 45, and
                // entering 30 keeps 41. The next new form then suggests the stored value plus one.
                if (edit_dive_number.txt.toInt() > prefs.numdives) prefs.numdives = edit_dive_number.txt.toInt()
                // Flags the logbook as changed so that the list can refresh from it.
                prefs.updateLogbook = true
                showSuccess(id)
            })
        }
    }

    /**
     * Same steps as parsePostResult, but replaces the cached entry with editObject and closes the
     * screen without a dialog.
     */
    private val parseEditResult: (String) -> Unit = { response: String ->
        val jrec = getMainObject(response,TAG,"parseEditResult error!")
        if (jrec != null) {
            runOnUiThread(Runnable {
                var id = jrec.getString("id")
                var rdate = jrec.getString("date")
                var json = jrec.getString("json")
                val cache = jsonCache(this, LOGBOOK_CACHEFILE, "dives")
                cache.editObject(id, rdate, json)
                val prefs = customPreference(applicationContext, CUSTOM_PREF_NAME)
                if (edit_dive_number.txt.toInt() > prefs.numdives) prefs.numdives = edit_dive_number.txt.toInt()
                prefs.updateLogbook = true
                findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
                finish()
            })
        }
    }

    /**
     * Only the spinner is hidden. The form keeps everything entered, so the user can submit again.
     */
    private val networkError: (String) -> Unit = { msg: String ->
        Log.i(TAG,"logdive() exception:$msg")
        runOnUiThread(Runnable {
            findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
        })
    }

    private fun load_dive() {
        val myemail = globals.myemail
        val mypasswordhash = globals.mypasswordhash
        val http_vars = arrayOf(
                http_var("id", thediveid),
                http_var("email", myemail),
                http_var("pw", mypasswordhash))
        val urlstring: String = "https://www.divebook.example/apk/divelog.php"
        val url = buildUrl(urlstring, http_vars)
        // the url carries the login credentials, so it is not logged
        if (action != INTENT_ACTION_EDIT) {
            Log.i(TAG,"loadDiveDetails COPY")
            asyncLoadUrl(url, parseCopyDetails, networkError)
        } else {
            Log.i(TAG,"loadDiveDetails EDIT")
            asyncLoadUrl(url, parseDetails, networkError)
        }
    }

    // surface air consumption in litres per minute, pressures in bar and depth in metres
    private val calculate_sac: () -> Unit = {
        try {
        var end_pressure = edit_gas_end_pressure.txt.toFloat()
        var start_pressure = edit_gas_start_pressure.txt.toFloat()
        if (edit_gas_end_pressure.unitidx == 1) end_pressure = (end_pressure.div(14.5038f))
        if (edit_gas_start_pressure.unitidx == 1) start_pressure = (start_pressure.div(14.5038f))
        val gas_vol = edit_gas_volume.edit().text.toString().toFloat()
        var avg_depth = edit_dive_avg_depth.txt.toFloat()
        if (edit_dive_avg_depth.unitidx == 1) avg_depth = (avg_depth.div(3.28084f))
        var divetime = duration.selectedDurationHours*60 + duration.selectedDurationMinutes
        var sac = ((start_pressure-end_pressure)*gas_vol)/(avg_depth/10+1)/divetime
        var formatted = String.format("%.2f", sac)
        sac_lbl.text = "$formatted ${getString(R.string.lpermin)}"
        } catch(e : Exception) {
        }
    }

    /**
     * Each percentage is flagged only when it is above 100; a blank field is skipped, and the sum
     * of oxygen and helium is not checked.
     */
    private val checkgas: () -> Unit = {
        var ox = ox_percent.edit().text.toString().toIntOrNull() ?: 0
        var he = he_percent.edit().text.toString().toIntOrNull() ?: 0
        if (ox > 100) ox_percent.error(getString(R.string.chosezerotoundred))
        if (he > 100) he_percent.error(getString(R.string.chosezerotoundred))
    }

    /**
     * A blank field is skipped, and a value over 100 gets an error. A value that is not an integer
     * stops the remaining checks at that field, and the exception is only logged.
     */
    private val checkPercent: () -> Unit = {
        try {
            if (enter_nload.edit().text.toString().length > 0) if (enter_nload.edit().text.toString().toInt() > 100) enter_nload.error(getString(R.string.chosezerotoundred))
            if (exit_nload.edit().text.toString().length > 0) if (exit_nload.edit().text.toString().toInt() > 100) exit_nload.error(getString(R.string.chosezerotoundred))
            if (enter_cns.edit().text.toString().length > 0) if (enter_cns.edit().text.toString().toInt() > 100) enter_cns.error(getString(R.string.chosezerotoundred))
            if (exit_cns.edit().text.toString().length > 0)  if (exit_cns.edit().text.toString().toInt() > 100) exit_cns.error(getString(R.string.chosezerotoundred))
        } catch(e : Exception) {
            Log.i(TAG,"exception $e")
        }
    }

    /**
     * A no-op callback for controls that need no reaction.
     */
    private val dummy: () -> Unit = {}

    /**
     * Hides the keyboard, drops focus from the text fields and closes the overlay and every popup
     * picker. It is the click handler for the page background and the callback for the spinners
     * and pickers.
     */
    private val unfocusControls: () -> Unit = {
        hideKeyboard(this)
        edit_dive_number.clearFocus()
        edit_dive_max_depth.clearFocus()
        edit_weight.edit().clearFocus()
        edit_min_temp.edit().clearFocus()
        edit_max_temp.edit().clearFocus()
        edit_gas_end_pressure.clearFocus()
        edit_gas_start_pressure.clearFocus()
        edit_visibility.edit().clearFocus()
        edit_dive_avg_depth.clearFocus()
        edit_gas_volume.edit().clearFocus()
        edit_title.edit().clearFocus()
        notes.edit().clearFocus()
        private_notes.edit().clearFocus()
        ox_percent.edit().clearFocus()
        he_percent.edit().clearFocus()
        overlay.visibility = View.GONE
        toplayer.visibility = View.GONE
        hideDiveType()
        hideCalendar()
        hideTime()
        hideDuration()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        setContentView(R.layout.activity_logdive)
        // The template turns a missing extra into the text "null" instead of throwing.
        action = "${intent.getStringExtra(INTENT_ACTION)}"
        val finalbtn = findViewById<Button>(R.id.btn_add)
        // Only the new branch hides the spinner at once. For edit and copy it stays visible until
        // parse hides it.
        when(action) {
            INTENT_ACTION_NEW -> {
                findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.log_dive))
                findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
                thesiteid = "${intent.getStringExtra(INTENT_ITEM_ID)}"
                thesitename = "${intent.getStringExtra(INTENT_ITEM_NAME)}"
                finalbtn.text = getString(R.string.addnewdive)
                findViewById<Button>(R.id.btn_add).setOnClickListener { add_dive() }
            }
            INTENT_ACTION_EDIT -> {
                findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.editdive))
                thediveid = "${intent.getStringExtra(INTENT_ITEM_ID)}"
                finalbtn.text = getString(R.string.savechanges)
                finalbtn.setOnClickListener { save_changes() }
            }
            INTENT_ACTION_COPY -> {
                findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.log_dive))
                thediveid = "${intent.getStringExtra(INTENT_ITEM_ID)}"
                finalbtn.text = getString(R.string.addnewdive)
                findViewById<Button>(R.id.btn_add).setOnClickListener { add_dive() }

            }
        }
        mlogDiveActivity = this
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true) }
        val drawerl = findViewById<RelativeLayout>(R.id.drawer_layout)
        // Must match the name launchLogDive pairs with its view. For edit and copy, thesitename is
        // still empty at this point.
        ViewCompat.setTransitionName(drawerl, thesitename)
        val pagecont = findViewById<LinearLayout>(R.id.pagecont)
        pagecont.setOnClickListener { unfocusControls() }
        drawerl.setOnClickListener { unfocusControls() }
        overlay = findViewById(R.id.overlay)
        overlay.setOnClickListener { unfocusControls() }
        toplayer = findViewById(R.id.toplayer)
        val prefs = customPreference(applicationContext, CUSTOM_PREF_NAME)
        // The inflater must be set before the add_ calls, since add_location and sac_lbl use it.
        inflater = LayoutInflater.from(this)
        // the first two sections place their controls directly in the page container
        hintedBlock(inflater, pagecont, getString(R.string.details))
        add_location(pagecont)
        add_title(pagecont)
        add_divetype(pagecont)
        // The number hint is one past the stored dive count, so 41 stored gives a hint of "42".
        add_dive_number(pagecont, prefs.numdives+1)
        add_dive_date(pagecont)
        add_rating(pagecont)
        add_dive_duration(pagecont)
        add_dive_max_depth(pagecont)
        add_dive_avg_depth(pagecont)
        hintedBlock(inflater, pagecont, getString(R.string.whatididonthisdive))
        add_dive_tags(pagecont)
        var fatherlayout = hintedBlock(inflater, pagecont, getString(R.string.about_dive)).childcontainer
        add_notes(fatherlayout)
        add_private_notes(fatherlayout)
        add_buddies(fatherlayout)
        fatherlayout = hintedBlock(inflater, pagecont, getString(R.string.physioload)).childcontainer
        add_enter_nload(fatherlayout)
        add_exit_nload(fatherlayout)
        add_enter_cns(fatherlayout)
        add_exit_cns(fatherlayout)
        fatherlayout = hintedBlock(inflater, pagecont, getString(R.string.gas_consumption), true, false).childcontainer
        add_oxygenpercent(fatherlayout)
        add_heliumpercent(fatherlayout)
        add_gas_volume(fatherlayout)
        add_start_pressure(fatherlayout)
        add_end_pressure(fatherlayout)
        add_sac_lbl(fatherlayout)
        fatherlayout = hintedBlock(inflater, pagecont, getString(R.string.equipment), true, false).childcontainer
        add_weights(fatherlayout)
        add_exposure_suit(fatherlayout)
        add_tank_material(fatherlayout)
        fatherlayout = hintedBlock(inflater, pagecont, getString(R.string.enviromental), true, false).childcontainer
        add_min_water_temp(fatherlayout)
        add_max_water_temp(fatherlayout)
        add_current(fatherlayout)
        add_surface_cond(fatherlayout)
        add_visibility(fatherlayout)
        // Loading starts only after every control exists, because parse writes into all of them.
        if (action==INTENT_ACTION_EDIT||action==INTENT_ACTION_COPY) load_dive()
    }

    private fun add_location(cont: LinearLayout) {
        val locationtext = getString(R.string.location)
        location = hintedText(inflater, cont, locationtext, thesitename)
    }

    private fun add_title(cont: LinearLayout) {
        val hinter = getString(R.string.mydive)
        val titles = getString(R.string.dive_title)
        val emptyf = dummy
        edit_title = hintedEdit(this, cont, hinter, EDIT_TYPE_TEXT, titles, emptyf, MAX_DIVE_TITLE_LEN)
    }

    private fun add_divetype(cont: LinearLayout) {
        val hinter = getString(R.string.dive_activity)
        val curr = getString(R.string.scuba)
        val values = resources.getStringArray(R.array.dive_types)
        val emptyf = this.unfocusControls
        divetype = cspinner(this, cont, hinter, curr, values, emptyf)
    }

    private fun add_dive_number(cont: LinearLayout, diveno: Int) {
        val hinter = diveno.toString()
        val descrtext = getString(R.string.dive_number)
        val emptyf = dummy
        edit_dive_number = rangeEdit(this, cont, hinter, descrtext, EDIT_TYPE_DIVEMUMBER, emptyf)
    }

    private fun add_dive_date(cont: LinearLayout) {
        val mytitle = getString(R.string.dive_date)
        val emptyf = this.unfocusControls
        datetime = datetimePicker(this, cont, mytitle, emptyf)
        val calendar: Calendar = Calendar.getInstance()
        // The calendar's maximum is now, so a future date cannot be picked.
        datetime.calendarpicker.setMaxDate(calendar.getTimeInMillis())
    }

    private fun add_rating(cont: LinearLayout) {
        val ratingtext = getString(R.string.dive_rating)
        rating = ratingButton(this, cont, ratingtext)
    }

    private fun add_dive_duration(cont: LinearLayout) {
        val durationtext = getString(R.string.dive_duration)
        val emptyf = this.unfocusControls
        duration = durationPicker( this, cont, durationtext, emptyf)
    }

    private fun add_dive_max_depth(cont: LinearLayout) {
        val depthtext = getString(R.string.dive_depth)
        val emptyf = dummy
        edit_dive_max_depth = rangeEdit(this, cont, "", depthtext, EDIT_TYPE_DEPTH, emptyf)
    }

    private fun add_dive_avg_depth(cont: LinearLayout) {
        val depthtext = getString(R.string.dive_avg_depth)
        val emptyf = this.calculate_sac
        // The SAC label is recalculated when the average depth, tank volume, start pressure or end
        // pressure changes. The duration picker only calls unfocusControls.
        edit_dive_avg_depth = rangeEdit(this, cont, "", depthtext, EDIT_TYPE_DEPTH, emptyf)
    }

    private fun add_dive_tags(cont: LinearLayout) {
        var values = resources.getStringArray(R.array.dive_tags)
        dive_tags = multichoiceTags(this, cont, "", values)
    }

    private fun add_notes(cont: LinearLayout) {
        val notestext = getString(R.string.notes)
        val emptyf = dummy
        notes = hintedEdit(this, cont, "", EDIT_TYPE_MULTILINETEXT, notestext, emptyf, MAX_DIVE_NOTE_LEN)
    }

    private fun add_private_notes(cont: LinearLayout) {
        val notestext = getString(R.string.private_notes)
        val emptyf = dummy
        private_notes = hintedEdit(this, cont, "", EDIT_TYPE_MULTILINETEXT, notestext, emptyf, MAX_DIVE_NOTE_LEN)
    }

    private fun add_buddies(cont: LinearLayout) {
        val budtext = getString(R.string.dive_buddies)
        buddies = buddies_picker( this, cont, budtext)
    }

    private fun add_enter_nload(cont: LinearLayout) {
        val loadtxt = getString(R.string.enter_tissue_load)
        val emptyf = checkPercent
        // The three load and CNS fields below follow the same pattern: integer input with a hint
        // of "0", checked by checkPercent.
        enter_nload = hintedEdit(this,cont,"0",EDIT_TYPE_INT,loadtxt,emptyf)
    }

    private fun add_exit_nload(cont: LinearLayout) {
        val loadtxt = getString(R.string.exit_tissue_load)
        val emptyf = checkPercent
        exit_nload = hintedEdit(this,cont,"0",EDIT_TYPE_INT,loadtxt,emptyf)
    }

    private fun add_enter_cns(cont: LinearLayout) {
        val loadtxt = getString(R.string.enter_cns)
        val emptyf = checkPercent
        enter_cns = hintedEdit(this,cont,"0",EDIT_TYPE_INT,loadtxt,emptyf)
    }

    private fun add_exit_cns(cont: LinearLayout) {
        val loadtxt = getString(R.string.exit_cns)
        val emptyf = checkPercent
        exit_cns = hintedEdit(this,cont,"0",EDIT_TYPE_INT,loadtxt,emptyf)
    }

    private fun add_oxygenpercent(cont: LinearLayout) {
        val txt = getString(R.string.oxygen_percent)
        val emptyf = checkgas
        // Oxygen has a hint of 21 and helium a hint of 0. Both are checked by checkgas.
        ox_percent = hintedEdit(this,cont,"21",EDIT_TYPE_INT,txt,emptyf)
    }

    private fun add_heliumpercent(cont: LinearLayout) {
        val txt = getString(R.string.helium_percent)
        val emptyf = checkgas
        he_percent = hintedEdit(this,cont,"0",EDIT_TYPE_INT,txt,emptyf)
    }

    private fun getDefaulTankVolume(): String {
        var prefs = customPreference(this, CUSTOM_PREF_NAME)
        // The stored Float becomes text, so 12 is shown as "12.0".
        return prefs.lastTankVolume.toString()
    }

    private fun add_gas_volume(cont: LinearLayout) {
        val defaultvol = getDefaulTankVolume()
        val hinter = getString(R.string.dive_gas_volume)
        val emptyf = calculate_sac
        edit_gas_volume = hintedEdit(this, cont,defaultvol, EDIT_TYPE_FLOAT,hinter, emptyf)
    }

    private fun setDefaultTankVolume() {
        var prefs = customPreference(this, CUSTOM_PREF_NAME)
        // The tank volume field must hold a number, or toFloat throws before the dive is posted.
        prefs.lastTankVolume = edit_gas_volume.edit().text.toString().toFloat()
    }

    private fun add_start_pressure(cont: LinearLayout) {
        val press = getString(R.string.dive_start_pressure)
        val emptyf = calculate_sac
        edit_gas_start_pressure= rangeEdit(this, cont, "200", press, EDIT_TYPE_PRESSURE, emptyf)
    }

    private fun add_end_pressure(cont: LinearLayout) {
        val press = getString(R.string.dive_end_pressure)
        val emptyf = calculate_sac
        edit_gas_end_pressure = rangeEdit(this, cont, "", press, EDIT_TYPE_PRESSURE, emptyf)
    }

    private fun add_sac_lbl(cont: LinearLayout) {
        val sac = getString(R.string.sac)
        sac_lbl = hintedText(inflater, cont, sac, "")
    }

    private fun add_weights(cont: LinearLayout) {
        val weight = getString(R.string.weight)
        val emptyf = dummy
        edit_weight = hintedConvertibleEdit(this, cont, "", EDIT_TYPE_WEIGHT, weight, emptyf)
    }

    private fun add_exposure_suit(cont: LinearLayout) {
        val suit = getString(R.string.exposuresuit)
        val dval = getString(R.string.wetsuit3mm)
        val values = resources.getStringArray(R.array.exposure_suits)
        val emptyf = unfocusControls
        exposure_suit = cspinner(this, cont, suit, dval, values, emptyf)
    }

    private fun add_tank_material(cont: LinearLayout) {
        val suit = getString(R.string.cylinder_type)
        val l = getString(R.string.tank_steel)
        val r = getString(R.string.tank_aluminum)
        tank_type = twinCheckbox(this, cont, suit, l, r)
    }

    private fun add_min_water_temp(cont: LinearLayout) {
        val title: String = getString(R.string.min_water_temp)
        val emptyf = dummy
        edit_min_temp = hintedConvertibleEdit(this, cont, "", EDIT_TYPE_TEMPERATURE, title, emptyf)
    }

    private fun add_max_water_temp(cont: LinearLayout) {
        val title: String = getString(R.string.max_water_temp)
        val emptyf = dummy
        edit_max_temp = hintedConvertibleEdit(this, cont, "", EDIT_TYPE_TEMPERATURE, title, emptyf)
    }

    private fun add_current(cont: LinearLayout) {
        val title: String = getString(R.string.current)
        val values = resources.getStringArray(R.array.current_types)
        val emptyf = dummy
        current = singlechoiceTags(this, cont, title, values, emptyf)
    }

    private fun add_surface_cond(cont: LinearLayout) {
        val title: String = getString(R.string.surface_cond)
        val values = resources.getStringArray(R.array.surface_condition)
        val emptyf = dummy
        surface = singlechoiceTags(this, cont, title, values, emptyf)
    }

    private fun add_visibility(cont: LinearLayout) {
        val title: String = getString(R.string.visibility)
        val emptyf = dummy
        edit_visibility = hintedConvertibleEdit( this, cont, "", EDIT_TYPE_DISTANCE, title, emptyf)
        // As the last field in the form, the keyboard shows a Done action instead of Next.
        edit_visibility.edit().imeOptions = EditorInfo.IME_ACTION_DONE
    }

    private fun getsacvalue(sacin: String): String {
        // Keeps the text before the first space, so "12.00 L/min" becomes "12.00". The label is
        // only set in that form, with a space after the number.
        return sacin.substring(0, sacin.indexOf(" "))
    }

    /**
     * Stops at the first failing field, in the order title, number, duration, max depth, so only
     * one error is shown at a time. The trimmed title must be at least MIN_DIVE_TITLE_LEN
     * characters, and the duration at least one minute.
     */
    private fun check_mandatory_fields() : Boolean {
        if (edit_title.edit().text.toString().trim().length < MIN_DIVE_TITLE_LEN) { edit_title.error(getString(R.string.enter_title)); return false }
        if (edit_dive_number.txt.length == 0) { edit_dive_number.error(getString(R.string.enter_number));return false }
        if (duration.selectedDurationMinutes + duration.selectedDurationHours*60 < 1) { duration.error(getString(R.string.enter_divetime));return false }
        if (edit_dive_max_depth.txt.length == 0) {  edit_dive_max_depth.error(getString(R.string.enter_depth)); return false }
        return true
    }

    /**
     * Built by string concatenation. Numeric fields go in raw and must be valid JSON numbers,
     * while text fields are URL-encoded and then passed through json_quote. The gas is written as
     * "ox,he", which is the form parse splits. An example short part is
     * {"type":"Scuba","number":42,"divetime":75,"gas":"21,0",...}.
     */
    private fun getJsonString() {
        mjsonShort = "{\"type\":\"" +
                divetype.content.text +
                "\",\"number\":" +
                edit_dive_number.txt + ",\"divetime\":" +
                (duration.selectedDurationMinutes + duration.selectedDurationHours*60) + ",\"gas\":\"" +
                ox_percent.edit().text + "," +
                he_percent.edit().text + "\",\"title\":\"" +
                json_quote(URLEncoder.encode(edit_title.edit().text.toString().trim(),STR_UTF8)) +
                "\",\"date\":\"" +
                datetime.pickedDate + " " +
                datetime.pickedTime + "\",\"locname\":\"" +
                json_quote(thesitename) + "\",\"maxdepth\":" +
                edit_dive_max_depth.txt +
                ",\"maxdepthu\":" +
                edit_dive_max_depth.unitidx + ",\"notes\":\"" +
                json_quote(URLEncoder.encode(notes.edit().text.toString().trim(),STR_UTF8)) + "\",\"score\":" +
                rating.rating + "}"
        mjsonPriv = "{\"pnotes\":\"" +
                json_quote(URLEncoder.encode(private_notes.edit().text.toString().trim(),STR_UTF8)) + "\"}"
        // The long part opens with tags, locid and buddies, gets optional pairs appended below,
        // and is closed only at the end of this function.
        mjsonLong = "{\"tags\":" +
                dive_tags.serialize_tags() + ",\"locid\":" +
                thesiteid + ",\"buddies\":" +
                buddies.serialize()
        if (edit_dive_avg_depth.txt.length > 0) {
            mjsonLong += ",\"avgdepth\":" + edit_dive_avg_depth.txt + ",\"avgdepthu\":" + edit_dive_avg_depth.unitidx
        }
        // The personal part always holds suit, and every other key is added only when its field is
        // non-empty.
        mjsonPers = "{\"suit\":\"" +
                exposure_suit.content.text + "\""
        if (edit_gas_volume.edit().text.toString().length > 0)        mjsonPers+=",\"tankv\":" + edit_gas_volume.edit().text
        if (edit_gas_start_pressure.txt.length > 0)                   mjsonPers+=",\"startpres\":" + edit_gas_start_pressure.txt + ",\"startpresu\":" + edit_gas_start_pressure.unitidx
        if (edit_gas_end_pressure.txt.length > 0)                     mjsonPers+=",\"endpres\":" + edit_gas_end_pressure.txt + ",\"endpresu\":" + edit_gas_end_pressure.unitidx
        // SAC is stored as a string taken from the label, not recomputed here.
        if (sac_lbl.text.toString().length > 0)                  mjsonPers+=",\"sac\":\"" + getsacvalue(sac_lbl.text) + "\""
        if (edit_weight.edit().text.toString().length > 0)            mjsonPers+=",\"weight\":" + edit_weight.edit().text + ",\"weightu\":" + edit_weight.unitidx
        if (tank_type.value().length > 0)                             mjsonPers+=",\"tankmat\":\"" + tank_type.value() + "\""
        if (enter_nload.edit().text.length > 0)                       mjsonPers+=",\"n2in\":"  + enter_nload.edit().text
        if (exit_nload.edit().text.length > 0)                        mjsonPers+=",\"n2out\":"  + exit_nload.edit().text
        if (enter_cns.edit().text.length > 0)                         mjsonPers+=",\"cnsin\":"  + enter_cns.edit().text
        if (exit_cns.edit().text.length > 0)                          mjsonPers+=",\"cnsout\":"  + exit_cns.edit().text
        mjsonPers+="}"

        if (edit_min_temp.edit().text.toString().length  > 0) mjsonLong += ",\"mintemp\":" + edit_min_temp.edit().text + ",\"mintempu\":" + edit_min_temp.unitidx
        if (edit_max_temp.edit().text.toString().length  > 0) mjsonLong += ",\"maxtemp\":" + edit_max_temp.edit().text + ",\"maxtempu\":" + edit_max_temp.unitidx
        if ( current.value().isNotEmpty())                    mjsonLong += ",\"current\":\"" +  current.value() + "\""
        if ( surface.value().isNotEmpty())                    mjsonLong += ",\"surface\":\"" +  surface.value() + "\""
        if (edit_visibility.edit().text.length > 0)           mjsonLong += ",\"viz\":" + edit_visibility.edit().text + ",\"vizu\":" + edit_visibility.unitidx

        mjsonLong+="}"
    }

    /**
     * Focus and popups are cleared before validation so that the error shows on a visible form.
     * This differs from add_dive in sending the dive id to the edit endpoint, leaving the saved
     * tank volume unchanged, and handling the reply in parseEditResult.
     */
    private fun save_changes() {
        unfocusControls()
        if (!check_mandatory_fields()) return
        findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.VISIBLE
        getJsonString()
        val email = globals.myemail
        val pw = globals.mypasswordhash
        // The picked date and time are joined by a space before encoding, as in add_dive.
        val strdate: String = URLEncoder.encode("${datetime.pickedDate} ${datetime.pickedTime}", STR_UTF8)
        val strscore: String = "${rating.rating}"
        val strshort: String = URLEncoder.encode(mjsonShort, STR_UTF8)
        val strlong: String = URLEncoder.encode(mjsonLong, STR_UTF8)
        val strpers: String = URLEncoder.encode(mjsonPers, STR_UTF8)
        val strpriv: String = URLEncoder.encode(mjsonPriv, STR_UTF8)
        var url = URL("https://www.divebook.example/apk/divelog.php?edit=1")
        var http_vars = arrayOf(http_var("id",thediveid),http_var("email", email), http_var("pw", pw) , http_var("date", strdate), http_var("score", strscore),http_var("siteid",thesiteid), http_var("short",strshort) , http_var("long", strlong),http_var("pers",strpers) , http_var("priv",strpriv))
        asyncPost(url, buildParams(http_vars), parseEditResult, networkError)
    }

    private fun add_dive() {
        unfocusControls()
        if (!check_mandatory_fields()) return
        // The tank volume becomes the default for the next new dive even if the post then fails.
        setDefaultTankVolume()
        findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.VISIBLE
        getJsonString()
        val email = globals.myemail
        val pw = globals.mypasswordhash
        val strdate: String = URLEncoder.encode("${datetime.pickedDate} ${datetime.pickedTime}", STR_UTF8)
        val strscore: String = "${rating.rating}"
        val strshort: String = URLEncoder.encode(mjsonShort, STR_UTF8)
        val strlong: String = URLEncoder.encode(mjsonLong, STR_UTF8)
        val strpers: String = URLEncoder.encode(mjsonPers, STR_UTF8)
        val strpriv: String = URLEncoder.encode(mjsonPriv, STR_UTF8)
        var url = URL("https://www.divebook.example/apk/divelog.php?add=1")
        var http_vars = arrayOf(http_var("email", email), http_var("pw", pw) , http_var("date", strdate), http_var("score", strscore),http_var("siteid", thesiteid), http_var("short",strshort) , http_var("long", strlong),http_var("pers",strpers) , http_var("priv",strpriv))
        asyncPost(url, buildParams(http_vars), parsePostResult, networkError)
    }

    /**
     * The screen closes only when OK is pressed.
     */
    private fun showSuccess(id : String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.success))
        builder.setMessage(getString(R.string.newdiveadded))
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            finish()
        }
        builder.setIcon(android.R.drawable.ic_dialog_info)
        builder.show()
    }

    /**
     * This and the next three helpers close one popup each, and are called together from
     * unfocusControls.
     */
    private fun hideDuration() {
        duration.durationcnt.visibility = View.GONE
    }

    private fun hideDiveType() {
        divetype.cspinnercnt.visibility = View.GONE
    }

    private fun hideCalendar() {
        datetime.calendarcnt.visibility = View.GONE
    }

    private fun hideTime() {
        datetime.timecnt.visibility = View.GONE
    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so it gets the same exit confirmation.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The screen is left only through OK, which runs the default back action. Cancel keeps the
     * form and everything entered.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.warning))
        builder.setMessage(getString(R.string.confirmexit))
        builder.setPositiveButton(android.R.string.ok) { _, _ ->
            super.onBackPressed()
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, _ ->
            dialog.cancel()
        }
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.show()
    }
}
