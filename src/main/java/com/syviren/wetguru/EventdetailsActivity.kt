/*
 * Details page for one event whose id and name come from the Intent. loadEvent sends the id with
 * the saved home location, language and credentials. parseEvent reads the first entry of the
 * events array and, on the UI thread, fills the title, type, date and time, address, distance,
 * organiser and contact rows and the description, and hands comments and likes to the socialBar.
 * The delete item appears only when the organiser id is the user's, and showDelete keeps that
 * state if the reply arrives before the menu exists. A confirmed delete sends the request;
 * accepting the success dialog broadcasts INTENT_UPDATE_EVENT and closes the page.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.net.HttpURLConnection

private const val TAG = "eventdetailsActivity"
/**
 * Set in onCreate; parseEvent passes it to dateverboseformat.
 */
internal var meventActivity: AppCompatActivity? = null

class eventdetailsActivity : AppCompatActivity()
{
    private var mainMenu: Menu? = null
    private lateinit var theeventid: String

    /**
     * Created in onCreate for DB_TYPE_EVENT and this event's id; parseEvent fills its comment
     * count and likes.
     */
    internal lateinit var socialbar: socialBar
    internal lateinit var mspinner: ProgressBar

    // Parses the event on the loading thread, then fills the views on the UI thread
    private val parseEvent = { content: String ->
        val obj1 = getMainObject(content, TAG, "parseEvent error!")
        if (obj1 != null) {
            // Every field is read before the UI block, so a missing key throws JSONException
            // before any view changes.
            val jsonarray = obj1.getJSONArray("events")
            // Only the first entry is used; an empty array throws JSONException here.
            val jsonEvent = jsonarray.getJSONObject(0)
            val sitetype = jsonEvent.getString("type")
            val sitename = jsonEvent.getString("title")
            val sitedate = jsonEvent.getString("date")
            val siteaddrs = jsonEvent.getString("address")
            val sitedistance = jsonEvent.getString("dist")
            val sitedesc = jsonEvent.getString("desc")
            val eventorganizer = jsonEvent.getString("org")
            val eventorganizerid = jsonEvent.getString("orgid")
            val eventtelephone = jsonEvent.getString("tel")
            val eventemail = jsonEvent.getString("email")
            val eventweb = jsonEvent.getString("web")
            val latStr  = jsonEvent.getString("lat")
            val lonStr  = jsonEvent.getString("lon")

            runOnUiThread {
                // The comment count must be numeric text, because toInt throws otherwise.
                socialbar.mnumcomments = jsonEvent.getString("comment").toInt()

                Log.i(TAG, "event name:" + sitename)
                findViewById<TextView>(R.id.title).text = sitename
                findViewById<TextView>(R.id.type).text = eventTypeToString(sitetype.toInt())
                findViewById<TextView>(R.id.date).text = dateverboseformat(meventActivity!!, sitedate)

                val disptime = timeverboseformat(sitedate)
                // A time of exactly 00:00 is taken as no time given, and the time row is hidden.
                if (disptime == "00:00") {
                    findViewById<TextView>(R.id.time).setVisibility(View.GONE)
                } else findViewById<TextView>(R.id.time).text = disptime

                // Each setter shows or hides its own row; the distance row is always shown.
                set_address(sitename, siteaddrs, latStr, lonStr, eventorganizer)
                set_distance(sitename, siteaddrs, latStr, lonStr, eventorganizer, sitedistance)
                set_organizer(eventorganizer, eventorganizerid)
                set_phone(eventtelephone)
                set_email(eventemail)
                set_web(eventweb)

                findViewById<TextView>(R.id.desc).text = sitedesc

                // The label shows the count just stored in socialbar.
                updateCommentLabel(this, socialbar.mnumcomments)
                // parseLikes gets the whole event object.
                socialbar.parseLikes(jsonEvent)

                // The page is revealed only at the end, once every row is filled.
                mspinner.setVisibility(View.GONE)
                findViewById<ScrollView>(R.id.pagevscroller).setVisibility(View.VISIBLE)
                findViewById<RelativeLayout>(R.id.error_cnt).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Swaps the page for the error container.
     */
    private val networkError = { msg: String ->
        Log.i(TAG, "loadEvent() exception:" + msg)
        runOnUiThread {
            mspinner.setVisibility(View.GONE)
            findViewById<ScrollView>(R.id.pagevscroller).setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.error_cnt).setVisibility(View.VISIBLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // A missing extra becomes the text "null", which the toInt call rejects when the socialBar
        // is built below.
        theeventid = intent.getStringExtra(INTENT_ITEM_ID).toString()
        val eventname = intent.getStringExtra(INTENT_ITEM_NAME).toString()

        // Setup the activity layout
        setContentView(R.layout.activity_event)
        mspinner = findViewById(R.id.toolbarprogress)

        // Set the variable related to this activity
        meventActivity = this@eventdetailsActivity

        // Add the toolbar
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Only the delete item is handled. It starts hidden and appears through set_organizer.
            toolbar.setOnMenuItemClickListener { item ->
                when (item.getItemId()) {
                    R.id.menu_delete -> deleteEvent()
                }
                true
            }
        }

        // Set the transition name on the drawer_layout
        ViewCompat.setTransitionName(findViewById<View>(R.id.drawer_layout), eventname)

        // Set the toolbar title
        findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.eventactivity))

        // Call to social bar object
        socialbar = socialBar(this, findViewById<LinearLayout>(R.id.socialbar), DB_TYPE_EVENT, theeventid.toInt())

        // Loading starts right away.
        loadEvent()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun deleteEvent() {
        // The request goes out only after yes.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.confirmationrequesttxt))
            .setMessage(getString(R.string.areyousuredeleteevent))
            .setPositiveButton(android.R.string.yes) { dialog, which -> sendEventDeleteRequest() }
            .setNegativeButton(android.R.string.no) { dialog, which -> }
            .setIcon(android.R.drawable.ic_dialog_info)
            .show()
     }

    private fun sendEventDeleteRequest()
    {
        // Deletes by id with the stored credentials. The reply is read in full right here,
        // exceptions are only logged, and the connection is closed in finally.
        val getdata = arrayOf(http_var("id", theeventid),
                      http_var("pw", globals.mypasswordhash),
                      http_var("email", globals.myemail))
        val url = buildUrl("https://www.app-host.example/apk/delev.php", getdata);
        with (url.openConnection() as HttpURLConnection) {
            try {
                val response = inputStream.bufferedReader().readText()
                val obj1 = getMainObject(response, TAG, "deleteevent, error")
                if (obj1 != null) {
                    // Only a reply that getMainObject accepts brings up the success dialog.
                    showFullDeleteAlert()
                }
            } catch (e: Exception) {
                Log.i(TAG, "deletesite exception:" + e)
            } finally {
                disconnect()
            }
        }
    }

    private fun showFullDeleteAlert() {
        // Yes broadcasts INTENT_UPDATE_EVENT and closes the page. No only dismisses the dialog and
        // leaves the deleted event on screen.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.success))
            .setMessage(getString(R.string.eventhasbeendeleted))
            .setPositiveButton(android.R.string.yes) { dialog, which ->
                val localintent = Intent(INTENT_UPDATE_EVENT) // Send update to UI
                val broadcastManager = LocalBroadcastManager.getInstance(this)
                broadcastManager.sendBroadcast(localintent)
                finish()
            }
            .setNegativeButton(android.R.string.no) { dialog, which -> }
            .setIcon(android.R.drawable.ic_dialog_info)
            .show()
    }

    internal fun set_address(name: String, siteaddrs: String, latstr: String, lonstr: String, organizer: String)
    {
        val addrcnt = findViewById<LinearLayout>(R.id.addrcnt)
        val addressobj = findViewById<TextView>(R.id.address)
        // With an empty address nothing changes, so the row keeps its layout visibility.
        if (siteaddrs.length > 0) {
            addrcnt.visibility = View.VISIBLE
            addressobj.text = siteaddrs
            addressobj.setOnClickListener {
                // openGoogleMap gets the address, coordinates, event name and organiser.
                openGoogleMap(this, siteaddrs, latstr, lonstr, name, organizer)
            }
            val addressicon = findViewById<ImageView>(R.id.iconpos)
            addressicon.setOnClickListener {
                openGoogleMap(this, siteaddrs, latstr, lonstr, name, organizer)
            }
        }
    }

    internal fun set_distance(name: String, siteaddrs: String, latstr: String, lonstr: String, organizer: String, distance: String)
    {
        val dobj = findViewById<TextView>(R.id.distance)
        // Always shown: the reply's distance followed by the kmaway string.
        dobj.text = distance + " " + getString(R.string.kmaway)
        dobj.setOnClickListener {
            openGoogleMap(this, siteaddrs, latstr, lonstr, name, organizer)
        }
    }

    internal fun set_organizer(organizer: String, organizerid: String)
    {
        // An empty organiser hides the line and leaves delete hidden.
        if (organizer.length > 0) {
            val organizerObj = findViewById<TextView>(R.id.organizer)
            val sponsorBy = getString(R.string.eventby) + " " + organizer
            val spannedName = SpannableStringBuilder(sponsorBy)
            // Only the organiser's name is bold, because the span covers the last organizer.length
            // characters; for "Reef Club" that is the final 9 characters.
            spannedName.setSpan(
                StyleSpan(Typeface.BOLD),
                sponsorBy.length - organizer.length,
                sponsorBy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            organizerObj.text = spannedName
            // An organiser id of "0" gets no profile link and never shows delete.
            if (organizerid != "0") {
                // The signed-in user organised this event, so delete becomes available.
                if (organizerid.equals(globals.myuserid)) {
                    toggleMenu(true)
                }
                organizerObj.setOnClickListener {
                    openUserDetails(this, organizerObj, organizerid, organizer)
                }
            }
        } else {
            findViewById<TextView>(R.id.organizer).visibility = View.GONE
        }
    }

    internal fun set_phone(tel: String)
    {
        // An empty phone, email or web value hides its row; otherwise both the text and its icon
        // act on tap.
        if (tel.length > 0) {
            findViewById<LinearLayout>(R.id.telephonecnt).visibility = View.VISIBLE
            val telobj = findViewById<TextView>(R.id.telephone)
            telobj.text = tel
            telobj.setOnClickListener {
                callNumber(this, tel)
            }
            val phoneicon = findViewById<ImageView>(R.id.telephoneicon)
            phoneicon.setOnClickListener {
                callNumber(this, tel)
            }
        }
        else {
            findViewById<LinearLayout>(R.id.telephonecnt).visibility = View.GONE
        }
    }

    internal fun set_email(mail: String)
    {
        if (mail.length > 0) {
            findViewById<LinearLayout>(R.id.emailcnt).visibility = View.VISIBLE
            val mailobj = findViewById<TextView>(R.id.email)
            mailobj.text = mail
            val mailicon = findViewById<ImageView>(R.id.emailicon)
            mailicon.setOnClickListener {
                emailTo(this, mail)
            }
            mailobj.setOnClickListener {
                emailTo(this, mail)
            }
        }
        else {
            findViewById<LinearLayout>(R.id.emailcnt).visibility = View.GONE
        }
    }


    internal fun set_web(urlstring: String)
    {
        // visitWeb gets the string exactly as received.
        if (urlstring.length > 0) {
            findViewById<LinearLayout>(R.id.webcnt).visibility = View.VISIBLE
            val urlobj = findViewById<TextView>(R.id.web)
            urlobj.text = urlstring
            val urlicon = findViewById<ImageView>(R.id.webicon)
            urlicon.setOnClickListener {
                visitWeb(this, urlstring)
            }
            urlobj.setOnClickListener {
                visitWeb(this, urlstring)
            }
        }
        else {
            findViewById<LinearLayout>(R.id.webcnt).visibility = View.GONE
        }
    }

    private fun loadEvent()
    {
        // globals.mhomelocation must be set before this page loads, because the !! throws
        // otherwise.
        val latstr = globals.mhomelocation!!.latitude.toString()
        val lonstr = globals.mhomelocation!!.longitude.toString()
        val getdata = 	arrayOf(http_var("id", theeventid),
                        http_var("lat", latstr),
                        http_var("lon", lonstr),
                        http_var("lang", globals.mylang),
                        http_var("email", globals.myemail),
                        http_var("pw", globals.mypasswordhash))
        val targeturl = buildUrl("https://www.app-host.example/apk/events.php", getdata)
        // Only the path is logged: the query carries the credentials
        Log.i(TAG, "loadEvent " + targeturl.path);
        // parseEvent fills the page; networkError shows the error container.
        asyncLoadUrl(targeturl, parseEvent, networkError)
    }

    /**
     * Maps the event type code to its label. 0 (EVENT_TYPE_SEPARATOR) and unknown codes give an
     * empty string.
     */
    internal fun eventTypeToString(type: Int): String {
        when (type) {
            EVENT_TYPE_TRADESHOW -> return getString(R.string.eventtradeshow)
            EVENT_TYPE_DIVE -> return getString(R.string.eventdive)
            EVENT_TYPE_COURSE -> return getString(R.string.eventcourse)
            EVENT_TYPE_PARTY -> return getString(R.string.eventparty)
            EVENT_TYPE_KARMA -> return getString(R.string.eventgoodkarma)
            else -> return ""
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_eventdetails, menu)
        // Kept so toggleMenu can reach the delete item later.
        mainMenu = menu
        // The reply may have come first: the delete item shows for the organiser all the same.
        toggleMenu(showDelete)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The visibility last asked for, applied again when onCreateOptionsMenu builds the menu.
     */
    private var showDelete = false
    private fun toggleMenu(isvisible: Boolean) {
        showDelete = isvisible
        val deleteItem = mainMenu?.findItem(R.id.menu_delete)
        // deleteItem is null until the menu exists; until then only showDelete carries the
        // request.
        deleteItem?.setVisible(isvisible)
    }
}
