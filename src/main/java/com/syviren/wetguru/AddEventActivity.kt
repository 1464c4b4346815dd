/*
 * Form for posting a dive event at a site whose id, name and coordinates arrive in the Intent.
 * onCreate builds three blocks of fields in display order, and the post button runs post_event.
 * post_event checks the title, description and contacts, encodes the text and sends it with the
 * stored email and password hash through asyncLoadUrl. On a valid reply parseNewEventResult shows
 * a dialog that closes the screen and calls deleteCachedEvents; networkError only hides the
 * progress bar. Taps on the background or the overlay run unfocusControls, which hides the
 * keyboard, both overlay layers and the calendar and time containers.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import java.net.URLEncoder
import java.util.Calendar

private const val TAG = "addEventActivity"
/**
 * Set in onCreate to the latest instance.
 */
internal var maddEventActivity: AppCompatActivity? = null

@Suppress("unused")
class addEventActivity : AppCompatActivity() {

    private lateinit var theeventsiteid : String
    private var theeventsitename : String= ""
    private var theeventlat : Double= 0.0
    private var theeventlon : Double= 0.0

    /**
     * Value sent as cemail. It starts as the account email, then holds whatever post_event or
     * set_email_error last accepted, or is empty.
     */
    private var valid_email : String = ""

    private lateinit var descriptionet: hintedEdit
    private lateinit var phoneet: hintedEdit
    private lateinit var emailet: hintedEdit
    private lateinit var titleet: hintedEdit

    private lateinit var datetime: datetimePicker

    private lateinit var overlay: RelativeLayout
    private lateinit var toplayer: RelativeLayout

    private lateinit var inflater: LayoutInflater

    private fun dummy() {}

    /**
     * A lambda rather than a method, so it can be handed to the date picker as its callback. It
     * reads overlay, toplayer and datetime, so it may only run once onCreate has set them.
     */
    private val unfocusControls = {
        hideKeyboard(this)
        overlay.visibility=View.GONE
        toplayer.visibility=View.GONE
        hideCalendar()
        hideTime()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theeventbundle = intent

        // A missing extra turns into the text "null" here, not into null. Missing coordinates fall
        // back to 0.0.
        theeventsiteid = theeventbundle.getStringExtra(INTENT_ITEM_ID).toString()
        theeventsitename = theeventbundle.getStringExtra(INTENT_ITEM_NAME).toString()
        theeventlat = theeventbundle.getDoubleExtra(INTENT_ITEM_LATITUDE,0.0)
        theeventlon = theeventbundle.getDoubleExtra(INTENT_ITEM_LONGITUDE,0.0)
        setContentView(R.layout.activity_addevent)
        maddEventActivity = this

        val toolbar : Toolbar? = findViewById(R.id.toolbar)
        if (toolbar!=null){
            setSupportActionBar(toolbar)
            val ab = supportActionBar
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true)
            }

        }
        val transitionName : String = theeventsitename
        ViewCompat.setTransitionName(findViewById<View>(R.id.drawer_layout), transitionName)
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.add_event)
        findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE

        findViewById<Button>(R.id.btn_post).setOnClickListener { post_event() }

        val mainlayer = findViewById<RelativeLayout>(R.id.drawer_layout)
        val mainContainer: LinearLayout = findViewById(R.id.pagecont)

        mainContainer.setOnClickListener { unfocusControls() }
        mainlayer.setOnClickListener { unfocusControls() }

        overlay = findViewById(R.id.overlay)
        overlay.setOnClickListener { unfocusControls() }

        toplayer = findViewById(R.id.toplayer)

        inflater = LayoutInflater.from(this)
        // Views appear in the order they are added: details (place, date, type), then description
        // (title, text), then contacts.
        hintedBlock(inflater,mainContainer,getString(R.string.details))
        add_location(mainContainer)
        add_event_date(mainContainer)
        add_event_type(mainContainer)

        hintedBlock(inflater,mainContainer,getString(R.string.description))
        add_event_title(mainContainer)
        add_event_description(mainContainer)

        hintedBlock(inflater,mainContainer,getString(R.string.contacts))
        add_hint(mainContainer,getString(R.string.howtoreach))
        add_contact_phone(mainContainer)
        add_contact_email(mainContainer)
    }

    private fun add_hint(cont: LinearLayout, txt: String){
        val layout = LayoutInflater.from(this).inflate(R.layout.hint_label, null)
        val field : TextView= layout.findViewById(R.id.hint)
        field.text = txt
        cont.addView(layout)
    }

    private fun add_contact_phone(cont:LinearLayout){
        // dummy() is the change callback, so typing triggers nothing.
        phoneet = hintedEdit(this,cont,"",EDIT_TYPE_PHONE,getString(R.string.event_phone),{dummy()})
    }

    private fun add_contact_email(cont:LinearLayout){
        emailet= hintedEdit(this,cont,globals.myemail,EDIT_TYPE_EMAIL,getString(R.string.event_email),{dummy()})
        // The contact email starts as the account email. When the event is sent, it is the
        // field's text if that is a valid address, else none.
        valid_email = globals.myemail
    }

    private fun add_event_title(cont:LinearLayout){
        // The field is capped at MAX_EVENT_TITLE_LEN (80) characters; the minimum is only enforced
        // in post_event.
        titleet= hintedEdit(this,cont,"",EDIT_TYPE_TEXT,getString(R.string.title_event),{dummy()},MAX_EVENT_TITLE_LEN)
    }

    private fun add_event_description(cont:LinearLayout){
        descriptionet= hintedEdit(this,cont,"",EDIT_TYPE_MULTILINETEXT,getString(R.string.about_event),{dummy()},MAX_EVENT_DESCRIPTION_LEN)
    }

    private fun add_event_type(cont:LinearLayout){
        // The type is fixed text for a dive event, matching the type 2 (EVENT_TYPE_DIVE) that
        // post_event sends.
        hintedText(inflater,cont,getString(R.string.event_type),getString(R.string.eventdive))
    }

    private fun add_location(cont:LinearLayout){
        hintedText(inflater,cont,getString(R.string.event_where),theeventsitename)
    }

    private fun add_event_date(cont:LinearLayout){
        datetime=datetimePicker(this,cont,getString(R.string.dive_date),unfocusControls)
        val today = Calendar.getInstance()
        // Days before today can't be picked.
        datetime.calendarpicker.minDate = today.timeInMillis
    }

    private fun hideCalendar(){
        datetime.calendarcnt.visibility=View.GONE
    }

    private fun hideTime(){
        datetime.timecnt.visibility=View.GONE
    }

    private fun post_event(){
        // Lengths are checked after trimming. "  Reef dive  " counts 9 characters and fails
        // MIN_EVENT_TITLE_LEN of 10, while "Night dive" passes.
        val title = titleet.edit().text.toString().trim()

        if (title.length<MIN_EVENT_TITLE_LEN) {
            titleet.error(getString( R.string.please_add_title))
            return
        }

        val description = descriptionet.edit().text.toString().trim()

        if (description.length<MIN_EVENT_DESCRIPTION_LEN) {
            descriptionet.error(getString( R.string.please_add_description))
            return
        }

        // Without a usable phone number, a valid contact email is required
        if(phoneet.edit().text.toString().length<7) {
            // Reached only when the phone has fewer than 7 characters. Then an email of at least 4
            // characters that matches the address pattern is required, or both fields are marked.
            // Phone "555123" with an empty email fails; phone "5551234" passes with any email.
            if ((emailet.edit().text.toString().length < 4) || (!isEmailValid(emailet.edit().text.toString()))) {
                // set_email_error also empties valid_email when the text doesn't match.
                set_email_error(emailet)
                set_phone_error(phoneet)
                return
            }
        }

        // With a usable phone, a malformed email is dropped rather than rejected: phone "5551234"
        // with email "abc" sends an empty cemail.
        valid_email = if (isEmailValid(emailet.edit().text)) emailet.edit().text.toString() else ""
        // Only the free-text values are percent-encoded here. The date, coordinates and
        // credentials go to buildUrl as they are.
        val desc = URLEncoder.encode(description, "UTF-8")
        val phone = URLEncoder.encode(phoneet.edit().text.toString(), "UTF-8")
        val ename = URLEncoder.encode(title, "UTF-8")
        val name = URLEncoder.encode(theeventsitename, "UTF-8")

        findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.VISIBLE
        val href = "https://www.divesite.example/apk/events.php"

        val thelat = theeventlat.toString()
        val thelon = theeventlon.toString()
        // The picker's date and time, joined by one space.
        val date = "${datetime.pickedDate} ${datetime.pickedTime}"

        val urlParams = arrayOf(
            http_var("lat",thelat),
            http_var("lon",thelon),
            http_var("name",name),
            http_var("desc",desc),
            http_var("date",date),
            http_var("title",ename),
            http_var("phone",phone),
            http_var("type","2"),
            http_var("cemail",valid_email),
            http_var("email",globals.myemail),
            http_var("pw",globals.mypasswordhash),
            http_var("add","1")
        )

        // Both callbacks switch to the UI thread with runOnUiThread before touching views.
        asyncLoadUrl(buildUrl(href, urlParams),
            parseNewEventResult,
            networkError)
    }

    /**
     * When getMainObject returns null, nothing changes on screen and the progress bar stays
     * visible.
     */
    private val parseNewEventResult = {content: String ->
        val obj = getMainObject(content,TAG,"parseNewEventResult error!")

        if (obj!=null) {
            val addedid = obj.getString("id")
            runOnUiThread{
                findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
                showSuccess(addedid)
                // Runs after the dialog is shown. deleteCachedEvents gets the main activity
                // reference, not this one.
                deleteCachedEvents(mmainActivity)
            }
        }
    }

    private fun showSuccess(addedid: String) {
        // Pressing OK finishes the activity and returns to the caller.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.success))
            .setMessage(getString(R.string.neweventadded))
            .setPositiveButton(android.R.string.ok) { _, _ -> this.finish() }
            .setIcon(android.R.drawable.ic_dialog_info).show()
    }

    /**
     * The form keeps its content, so the user can press post again.
     */
    private val networkError : (msg:String) -> Unit = { msg ->
        Log.i(TAG,"loadEvents() exception:$msg")
        runOnUiThread{
            findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
        }
    }

    /**
     * Marks the phone field when it has fewer than 7 characters and returns whether the field
     * passed.
     */
    private fun set_phone_error(edt: hintedEdit): Boolean {
        if(edt.edit().text.toString().length < 7) {
            edt.error(getString(R.string.notvalidphone))
            return false
        }
        return true
    }

    /**
     * Has three outcomes. Empty text marks the field and clears valid_email. Text matching the
     * address pattern becomes valid_email and returns true with no mark. Anything else marks the
     * field, clears valid_email and returns false.
     */
    private fun set_email_error(edt: hintedEdit): Boolean {
        if(edt.edit().text.toString().isEmpty()){
            edt.error(getString(R.string.notvalidemail))
            valid_email =""
        } else {
            return if(isEmailValid(edt.edit().text.toString())) {
                valid_email =edt.edit().text.toString()
                true
            } else {
                edt.error(getString(R.string.notvalidemail))
                valid_email =""
                false
            }
        }
        return false
    }

    private fun isEmailValid(email: CharSequence): Boolean {
        // The whole text must match, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Asks before leaving. The toolbar's Up arrow also comes here through onSupportNavigateUp, and
     * only OK calls the default back handling.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.confirmexit))
            .setPositiveButton(android.R.string.ok) { _, _ -> super.onBackPressed() }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }
}
