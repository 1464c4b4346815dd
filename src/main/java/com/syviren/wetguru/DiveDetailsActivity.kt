/*
 * Read-only page for one logged dive whose id comes from the Intent. onCreate shows the progress
 * bar and calls loadDetails. parseDetails reads the short, long and pers objects, plus priv when
 * the dive is the user's, and turns values and unit indexes into display strings. Only then does
 * it build the sections on the UI thread with the shared hinted-view helpers. For the owner, edit
 * and delete appear in the menu, and showOwnerItems keeps that choice if the reply arrives first.
 * Delete asks first, sends the request, and on success drops the dive from the logbook cache and
 * adjusts the stored dive count.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.syviren.wetguru.PreferenceHelper.numdives
import com.syviren.wetguru.PreferenceHelper.updateLogbook

private const val TAG = "diveDetailsActivity"
/**
 * Set in onCreate to the latest instance.
 */
internal var mdiveDetailsActivity: AppCompatActivity? = null

/**
 * An activity representing a single dive detail screen,
 */
class diveDetailsActivity : AppCompatActivity() {
    /**
     * Null until onCreateOptionsMenu runs.
     */
    private var mainMenu :Menu? = null       //toolbar main menu
    private var thediveid = ""
    /**
     * Filled by parseDetails before the owner menu is shown, so parseDeleteReply, reachable only
     * through that menu, finds it set.
     */
    private var thedivenumber = ""

    /**
     * Create the detailed view
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes the text "null", which is then requested as the id.
        thediveid = intent.getStringExtra(INTENT_ITEM_ID).toString()
        setContentView(R.layout.activity_divedetails)
        mdiveDetailsActivity = this
        // Set up the toolbar.
        this?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            this.setSupportActionBar(toolbar)

            //enable back button
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            //register toolbar button listener
            toolbar.setOnMenuItemClickListener { menuitem ->
                when (menuitem.itemId) {
                    // Both items start hidden and appear only for the dive's owner.
                    R.id.menu_delete -> {deleteDive()}
                    R.id.menu_edit   -> {editDive()}
                }
                true
            }

        }
        // The dive id is the shared-element name.
        ViewCompat.setTransitionName(findViewById(R.id.drawer_layout),thediveid)
        findViewById<Toolbar>(R.id.toolbar).setTitle((R.string.dive_details))
        //show search animation
        findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.VISIBLE
        loadDetails()
    }

    private fun editDive() {
        launchEditDive(this,thediveid)
        // Closes this page, so going back from the editor doesn't land here.
        finish()
    }

    private fun deleteDive() {
        // The request goes out only after yes.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.confirmationrequesttxt))
            .setMessage(getString(R.string.areyousuredeletedive))
            .setPositiveButton(android.R.string.yes) { dialog, which ->
                sendDeleteRequest()
            }
            .setNegativeButton(android.R.string.no) { dialog, which ->
            }
            .setIcon(android.R.drawable.ic_dialog_info)
            .show()
    }

    private fun sendDeleteRequest() {
        // Deletes by id with the del flag and the stored email and password hash; parseDeleteReply
        // and networkError handle the outcome.
        loadUrl(
            buildUrl("https://www.divelog-app.example/apk/divelog.php",
                arrayOf(
                    http_var("id",thediveid),
                    http_var("email",globals.myemail),
                    http_var("pw",globals.mypasswordhash),
                    http_var("del","1")
                )
            )
            ,parseDeleteReply
            ,networkError)
    }


    private val parseDeleteReply = fun(meteor:String) {
        // A null reply does nothing. Otherwise the cache and preference updates run on the UI
        // thread before the page closes.
        val result = getMainObject(meteor,TAG,"parseDeleteReply error!")
        if (result != null) {
            this.runOnUiThread {
                // Removes the dive's entry from the dives list in the logbook cache file.
                jsonCache(this, LOGBOOK_CACHEFILE, "dives").removeObject(thediveid)
                // updateLogbook is raised. numdives drops only when this dive's number equals it:
                // with numdives 42, deleting dive 42 leaves 41, while deleting dive 17 leaves 42.
                PreferenceHelper.customPreference(applicationContext, CUSTOM_PREF_NAME).let { myPrefs ->
                    myPrefs.updateLogbook = true
                    if (thedivenumber.toInt() == myPrefs.numdives) {
                        myPrefs.numdives = myPrefs.numdives - 1
                    }
                }
                finish()
            }
        }
    }

    //load dive details from web in background
    private fun loadDetails() {
        // Same endpoint and credentials as the delete request, without del.
        val url = buildUrl("https://www.divelog-app.example/apk/divelog.php",
            arrayOf(
                http_var("id",thediveid),
                http_var("email",globals.myemail),
                http_var("pw",globals.mypasswordhash)
            )
        )
        // Only the dive id is logged, not the URL with its credentials.
        Log.i(TAG, "loadDiveDetails "+thediveid)
        asyncLoadUrl(url,parseDetails,networkError)
    }

    //handle error during network call
    private val networkError = fun(meteor:String) {
        Log.i(TAG,"loadEvent() exception:"+meteor)
        this.runOnUiThread {
            findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
            findViewById<ScrollView>(R.id.pagevscroller).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.VISIBLE
        }
    }

    /**
     * There are two try levels: the outer one covers reading short, long, pers, userid and priv,
     * and the inner one covers the field values. Either failure only logs, builds no sections, and
     * still ends in the block at the bottom that reveals the page.
     */
    private val parseDetails = fun(meteor:String) {
        val result = getMainObject(meteor,TAG,"parseDetails error!")
        if (result != null) {
            try {
                val short = result.getJSONObject("short")
                val long = result.getJSONObject("long")
                val pers = result.getJSONObject("pers")
                val userid = result.getString("userid")
                var privnotes = ""
                // Private notes are read only when the dive is the user's own. Otherwise privnotes
                // stays empty and its row is skipped.
                if (userid == globals.myuserid) {
                    val priv = result.getJSONObject("priv")
                    privnotes = safegetJSONString(priv,"pnotes")
                }

                var title = ""
                var type = ""
                var divedate = ""
                var locname = ""
                var rating = ""
                var divetime = ""
                var maxdepth = ""
                var avgdepth = ""
                var tankv = ""
                var startpres = ""
                var endpres = ""
                var startpres_b = 0.0
                var endpres_b = 0.0
                var consumption_b = ""
                var sac = ""
                var weight = ""
                var suit = ""
                var tankmat = ""
                var mintemp = ""
                var maxtemp = ""
                var current = ""
                var surface = ""
                var viz = ""
                var n2in = ""
                var n2out = ""
                var cnsin = ""
                var cnsout = ""

                try {
                    locname = safegetJSONString(short, "locname")
                    title = safegetJSONString(short, "title")
                    type = safegetJSONString(short, "type")
                    // The dive number goes into the field, not a local, because parseDeleteReply
                    // compares it.
                    thedivenumber = safegetJSONString(short, "number")
                    divedate = safegetJSONString(short, "date")
                    // The date is read by position: characters 0–3 are the year, 5–6 the month,
                    // 8–9 the day, 11–12 the hour and 14–15 the minute. Day and month lose leading
                    // zeros and the time is padded, so month 07, day 04, hour 9 and minute 5 give
                    // 4.7.<year> 09:05.
                    val year = divedate.substring(0, 4).toInt()
                    val month = divedate.substring(5, 7).toInt()
                    val day = divedate.substring(8, 10).toInt()
                    val divehour = divedate.substring(11, 13).toInt()
                    val diveminute = divedate.substring(14, 16).toInt()
                    divedate =
                        "$day.$month.$year " + String.format("%02d", divehour) + ":" + String.format(
                            "%02d",
                            diveminute
                        )
                    rating = safegetJSONString(short, "score")
                    divetime = safegetJSONString(short, "divetime")
                    // divetime is whole minutes. 75 gives 1 hour and 15 minutes, shown as "1:15"
                    // plus the str_h unit; 5 gives "0:05".
                    var hours = divetime.toInt() / 60
                    var minutes = divetime.toInt() - (hours * 60)
                    divetime = "$hours:" + String.format("%02d", minutes) + " " + getString(R.string.str_h)
                    maxdepth = safegetJSONString(short, "maxdepth")

                    var tmpStr = safegetJSONString(short, "maxdepthu")
                    // The depth unit arrives as an index and becomes its label here.
                    maxdepth += " " + distanceunitidx_tostr(this, tmpStr.toInt())

                    // Average depth is shown only when both the value and the unit exist. An empty
                    // avgdepth also skips sac below.
                    if (long.has("avgdepth") && long.has("avgdepthu")) {
                        avgdepth = safegetJSONString(long, "avgdepth")
                        var tmpStr = safegetJSONString(long, "avgdepthu")
                        avgdepth += " " + distanceunitidx_tostr(this, tmpStr.toInt())
                    }

                    // getJSONArray throws when tags or buddies are absent, which ends the inner
                    // try and leaves the page without sections.
                    val tags  = long.getJSONArray("tags")

                    val notes = safegetJSONString(short,"notes")

                    val buddies = long.getJSONArray("buddies")

                    if (pers.has("n2in"))  n2in = safegetJSONString(pers,"n2in")
                    if (pers.has("n2out")) n2out = safegetJSONString(pers,"n2out")
                    if (pers.has("cnsin"))  cnsin = safegetJSONString(pers,"cnsin")
                    if (pers.has("cnsout")) cnsout = safegetJSONString(pers,"cnsout")

                    var divegas = safegetJSONString(short,"gas")
                    divegas = divegas_to_verbose(this,divegas)
                    tankv = safegetJSONString(pers,"tankv")

                    // The start pressure is shown only together with its unit. startpres_b keeps
                    // the value in bar for the consumption maths.
                    if (pers.has("startpres") && pers.has("startpresu")) {
                        startpres = safegetJSONString(pers, "startpres")
                        try {
                            startpres_b = startpres.toDouble()
                            val starpresU = safegetJSONString(pers, "startpresu").toInt()
                            // With unit index 1 (psi) the value is turned into bar before the
                            // consumption maths, for example 2900 becomes about 200. The
                            // displayed text keeps the received number.
                            if (starpresU == 1) startpres_b *= 0.0689476
                            try {
                                startpres += " " + pressureunitidx_tostr(this, starpresU)
                            } catch (e: Exception) {
                                // keep the start pressure without unit
                            }
                        } catch(e:Exception)
                        {
                            // malformed start pressure is shown as received
                        }
                    }
                    // Unlike the start pressure, a bad end value or unit throws out of the inner
                    // try here, and the page gets no sections.
                    if (pers.has("endpres") && pers.has("endpresu")) {
                        endpres = safegetJSONString(pers, "endpres")
                        endpres_b = endpres.toDouble()
                        val endresu = safegetJSONString(pers, "endpresu").toInt()
                        if (endresu == 1) endpres_b *= 0.0689476
                        endpres += " " + pressureunitidx_tostr(this,endresu)
                        // sac is taken from the reply as it is, and only when end pressure, tank
                        // volume and average depth are all present.
                        if ((tankv.isNotEmpty()) && (avgdepth.isNotEmpty()))
                        {
                           sac = safegetJSONString(pers,"sac")
                        }
                        try {
                            consumption_b = calc_consumption(tankv.toDouble(), startpres_b, endpres_b)
                        } catch (e: Exception) {
                            // consumption is left out when the volume is missing
                        }
                    }

                    // Weight, temperatures and visibility follow the same pattern: value plus unit
                    // label, and only when both keys are present.
                    if (pers.has("weight") && pers.has("weightu")) {
                        weight = safegetJSONString(pers,"weight")
                        var tmpStr = safegetJSONString(pers, "weightu")
                        weight += " " + weightunitidx_tostr(this,tmpStr.toInt())
                    }

                    suit = safegetJSONString(pers,"suit")
                    tankmat = safegetJSONString(pers,"tankmat")

                    if (long.has("mintemp") && long.has("mintempu")) {
                        mintemp = safegetJSONString(long, "mintemp")
                        val minTempu = safegetJSONString(long, "mintempu").toInt()
                        mintemp += " " + tempunitidx_tostr(this,minTempu)
                    }
                    if (long.has("maxtemp") && long.has("maxtempu")) {
                        maxtemp = safegetJSONString(long, "maxtemp")
                        val maxTempu = safegetJSONString(long, "maxtempu").toInt()
                        maxtemp += " " + tempunitidx_tostr(this,maxTempu)
                    }
                    // Current and surface are shown as received, or skipped when empty.
                    current = safegetJSONString(long, "current")
                    surface = safegetJSONString(long, "surface")
                    if (long.has("viz") && long.has("vizu")) {
                        viz = safegetJSONString(long, "viz")
                        var tmpStr = safegetJSONString(long, "vizu")
                        viz += " " + distanceunitidx_tostr(this, tmpStr.toInt())
                    }

                    // Every value above is computed first; this block only builds views. The page
                    // order is details, tags, notes, physiological load, gas, equipment,
                    // environment and then the QR code.
                    this.runOnUiThread {
                        val LI = LayoutInflater.from(this)
                        val parent = findViewById<LinearLayout>(R.id.content)

                        hintedBlock(LI, parent, getString(R.string.details))
                        hintedText(LI, parent, getString(R.string.location), locname)
                        // Title and notes are URL-decoded for display; other strings are shown as
                        // received.
                        hintedText(LI,parent,getString(R.string.dive_title),java.net.URLDecoder.decode(title, STR_UTF8))
                        hintedText(LI,parent,getString(R.string.dive_activity),type)
                        hintedText(LI,parent,getString(R.string.dive_number),thedivenumber)
                        hintedText(LI,parent,getString(R.string.dive_date),divedate)
                        ratingButton(this,parent,getString(R.string.dive_rating),true).rating = rating.toFloat()
                        hintedText(LI,parent,getString(R.string.dive_duration),divetime)
                        hintedText(LI,parent,getString(R.string.dive_depth),maxdepth)
                        if (avgdepth.isNotEmpty()) {
                            hintedText(LI, parent, getString(R.string.dive_avg_depth), avgdepth)
                        }
                        if(tags.length()>0) {
                            // Shown inside its own block and set from the reply's tags.
                            val diveTypes = multichoiceTags(
                                this,
                                hintedBlock(LI, parent, getString(R.string.whatididonthisdive)).childcontainer,
                                "",
                                resources.getStringArray(R.array.dive_tags),
                                true
                            )
                            diveTypes.set(tags)
                        }
                        // The notes block appears only when notes, private notes or buddies exist.
                        if (notes.isNotEmpty() || privnotes.isNotEmpty() || buddies.length()>0) {
                            val notesblock =
                                hintedBlock(LI, parent, getString(R.string.about_dive)).childcontainer

                            if (notes.isNotEmpty()) {
                                hintedText(
                                    LI,
                                    notesblock,
                                    getString(R.string.notes),
                                    java.net.URLDecoder.decode(notes, STR_UTF8)
                                )
                            }
                            if (privnotes.isNotEmpty()) {
                                hintedText(
                                    LI,
                                    notesblock,
                                    getString(R.string.private_notes),
                                    java.net.URLDecoder.decode(privnotes, STR_UTF8)
                                )
                            }
                            if (buddies.length()>0) {
                                val divebuddies = buddies_picker(this,parent,getString(R.string.dive_buddies),true)
                                divebuddies.set(buddies)
                            }
                        }
                        // The physiology block appears only when at least one of the four values
                        // is present.
                        if (n2in.isNotEmpty() || n2out.isNotEmpty() || cnsin.isNotEmpty() || cnsout.isNotEmpty()) {
                            val physioblock =
                                hintedBlock( LI, parent, getString(R.string.physioload)).childcontainer

                            if (n2in.isNotEmpty()) { hintedText(LI,physioblock,getString(R.string.enter_tissue_load),n2in) }
                            if (n2out.isNotEmpty()) {  hintedText(LI,physioblock,getString(R.string.exit_tissue_load),n2out) }
                            if (cnsin.isNotEmpty()){  hintedText(LI,physioblock,getString(R.string.enter_cns),cnsin)}
                            if (cnsout.isNotEmpty())  { hintedText(LI,physioblock,getString(R.string.exit_cns),cnsout)}
                        }

                        // The gas block always appears with the mixture. Volume, pressures,
                        // breathed liters and sac are added when not empty.
                        val gasblock = hintedBlock(LI,parent,getString(R.string.gas_consumption)).childcontainer
                        hintedText(LI,gasblock,getString(R.string.gas_mixture),divegas)
                        if (tankv.isNotEmpty())  hintedText(LI,gasblock,getString(R.string.dive_gas_volume),tankv )
                        if (startpres.isNotEmpty())  hintedText(LI,gasblock,getString(R.string.dive_start_pressure),startpres)
                        if (endpres.isNotEmpty())  hintedText(LI,gasblock,getString(R.string.dive_end_pressure),endpres)
                        if (consumption_b.isNotEmpty()) hintedText(LI,gasblock,getString(R.string.gas_breathed_liters),consumption_b+" "+getString(R.string.liters))
                        if (sac.isNotEmpty()) hintedText(LI,gasblock,getString(R.string.sac),sac+" "+getString(R.string.lpermin))


                        // The equipment block always appears and always lists the suit, even when
                        // it is empty.
                        val equipment = hintedBlock(LI,parent,getString(R.string.equipment))
                        if(weight.isNotEmpty())  hintedText(LI,equipment.childcontainer,getString(R.string.weight),weight)
                        hintedText(LI,equipment.childcontainer,getString(R.string.exposuresuit),suit)
                        if(tankmat.isNotEmpty()) hintedText(LI,equipment.childcontainer,getString(R.string.cylinder_type),tankmat)




                        //enviromental
                        if (mintemp.isNotEmpty() || maxtemp.isNotEmpty() || current.isNotEmpty() || surface.isNotEmpty() || viz.isNotEmpty()) {
                            // Shown only when at least one environmental value exists, and each
                            // row only when its own value does.
                            val enviromentBlock = hintedBlock(LI, parent, getString(R.string.enviromental)).childcontainer

                            if (mintemp.isNotEmpty()) {
                                hintedText(LI, enviromentBlock, getString(R.string.min_water_temp), mintemp)
                            }
                            if (maxtemp.isNotEmpty()) {
                                hintedText(LI, enviromentBlock, getString(R.string.max_water_temp), maxtemp)
                            }
                            if (current.isNotEmpty()) {
                                hintedText(LI, enviromentBlock, getString(R.string.current), current)
                            }
                            if (surface.isNotEmpty()) {
                                hintedText(LI, enviromentBlock, getString(R.string.surface_cond), surface)
                            }
                            if (viz.isNotEmpty()) {
                                hintedText(LI, enviromentBlock, getString(R.string.visibility), viz)
                            }
                        }

                        //QRcode
                        hintedQrcode(this, parent,getString(R.string.diveqrcode), QRCODE_DIVE+thediveid)


                        //display menu
                        if (userid == globals.myuserid) {
                            // Called after thedivenumber is set, which parseDeleteReply depends
                            // on.
                            toggleMenu(true)
                        }
                    }
                } catch (exception : Exception) {
                    Log.i(TAG,"parseDetails missing var "+exception)
                }
            } catch   (exception: Exception) {
                Log.i(TAG,"parseDetails missing json vars! "+exception)
            }
        }else{
            Log.i(TAG,"parseDetails missing result")
        }
        //hide search animation
        this.runOnUiThread {
            // Runs whatever happened above, so the page is revealed even when no sections were
            // built.
            findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
            findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE
        }
    }

    /**
     * Returns (start − end) in bar times the tank volume, truncated. 200 and 50 bar with a 12 L
     * tank give 1800; 2900 and 725 psi convert to about 199.95 and 49.99 bar and give 1799.
     */
    private fun calc_consumption(volume:Double, startpress:Double, endpress:Double) : String {
        return ((startpress-endpress)*volume).toInt().toString()
    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreateOptionsMenu(menu:Menu):Boolean {
        menuInflater.inflate(R.menu.menu_divedetails, menu)
        // Stored so toggleMenu can change item visibility later.
        mainMenu = menu
        // The reply may have come first: edit and delete show for the owner all the same.
        toggleMenu(showOwnerItems)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The visibility last asked for, applied again when the menu is built.
     */
    private var showOwnerItems = false
    private fun toggleMenu(isvisible:Boolean) {
        showOwnerItems = isvisible
        // Before the menu exists, mainMenu is null and these calls do nothing; only showOwnerItems
        // keeps the request.
        mainMenu?.findItem(R.id.menu_edit)?.let {it.isVisible = isvisible }
        mainMenu?.findItem(R.id.menu_delete)?.let {it.isVisible = isvisible }
    }
}
