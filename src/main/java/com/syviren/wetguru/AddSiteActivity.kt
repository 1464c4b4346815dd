/*
 * Form for proposing a new dive site at coordinates passed in the Intent as strings. onCreate
 * parses them and builds the fields, and the add button hides the keyboard and runs addNewSite.
 * addNewSite checks the fields in order, stops at the first failure, and sends the values with the
 * stored credentials through asyncLoadUrl. On a reply whose result is OK, parseNewSiteid shows a
 * closing dialog, broadcasts INTENT_UPDATE_MAP with the new id and hides the spinner. Choosing a
 * body of water sets the water type boxes through check_water_salinity.
 */
package com.syviren.wetguru

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.json.JSONObject

private const val TAG = "addSiteActivity"

/** The form of the callbacks that the site form hands to its fields. */
typealias helloFunc = () -> Unit

class addSiteActivity : AppCompatActivity() {

    /**
     * Stay 0.0 when the Intent values can't be parsed.
     */
    private var thelat:Double = 0.0
    private var thelon:Double = 0.0
    private var theaddedid:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addsite)
       val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
        setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
        }
        var inputstr=""
        try
        {
            inputstr=intent.getStringExtra(INTENT_ITEM_LATITUDE).toString()
            thelat=inputstr.toDouble()
            inputstr=intent.getStringExtra(INTENT_ITEM_LONGITUDE).toString()
            thelon=inputstr.toDouble()
        }
        catch(e:Exception)
        {
         android.util.Log.i(TAG, "error getting intent $inputstr")
        }
        android.util.Log.i(TAG, "lat:$thelat,lon:$thelon")

        mspinner = findViewById(R.id.toolbarprogress)
        thebtn=findViewById<Button>(R.id.btn_add)
        //buttons
        thebtn.setOnClickListener(View.OnClickListener
        {
            hideKeyboard(this)
            addNewSite()
        })
        // mspinner and this refer to the same toolbar progress view, which starts hidden.
        val toolBarProgressBar = findViewById<ProgressBar>(R.id.toolbarprogress)
        toolBarProgressBar.visibility=View.GONE
        val mytitle = findViewById<Toolbar>(R.id.toolbar)
        mytitle.setTitle(getString(R.string.newsite))
        // Fields appear in the order they are added. add_water_type must run before add_body_type,
        // whose listener writes to water_type.
        val cont = findViewById(R.id.cont) as LinearLayout
        add_hintlabel(cont,getString(R.string.addsite_intro))
        add_name(cont)
        add_description(cont)
        add_coordinates(cont)
        add_block(cont,getString(R.string.details))
        add_entry_type(cont)
        add_water_type(cont)
        add_body_type(cont)
        add_divesite_tags(cont)
        add_hightlight_depth_min(cont)
        add_hightlight_depth_max(cont)
    }

    private fun add_coordinates(cont: LinearLayout) {
        //add simple "hinted textview"
        val layout = LayoutInflater.from(this).inflate(R.layout.hinted_textview, null)
        val ly: TextView = layout.findViewById(R.id.top_hint)
        ly.text=getString(R.string.position)
        val content:TextView=layout.findViewById(R.id.content)
        try
        {
            // If formatting throws, the position text stays empty.
            content.text="${roundOffCoord(thelat)}, ${roundOffCoord(thelon)}"
        }
        catch(e:Exception)
        {
        }
        cont.addView(layout)
    }

    /**
     * These are all set by the add_ helpers during onCreate. addNewSite and check_water_salinity
     * read them, so neither may run earlier.
     */
    private lateinit var thenameEdit: hintedEdit
    private lateinit var thedescEdit: hintedEdit
    private lateinit var thebtn: Button
    private lateinit var mdivesite_tags: multichoiceTags

    private lateinit var entry_type:twinCheckbox
    private lateinit var water_type:twinCheckbox
    private lateinit var body_of_water:singlechoiceTags
    private lateinit var edit_hightlight_depth_min:rangeEdit
    private lateinit var edit_hightlight_depth_max:rangeEdit

    private fun add_divesite_tags(cont: LinearLayout) {
        val _my_title=getString(R.string.divesitetags)
        val _choices= resources.getStringArray(R.array.site_tags)
        // The choices come from the site_tags array and are sent as serialize_tags() returns them.
        mdivesite_tags= multichoiceTags(this,cont,_my_title,_choices)

    }
    private fun add_body_type(cont: LinearLayout) {
        val _my_title=getString(R.string.bodyofwater)
        val _choices= resources.getStringArray(R.array.water_bodies)
        val _listener=check_water_salinity
        body_of_water= singlechoiceTags(this,cont,_my_title,_choices,_listener)

    }
    private fun add_block(cont: LinearLayout,_txt:String) {
        //add simple "textview"
        val layout = LayoutInflater.from(this).inflate(R.layout.block_textview, null)
        val ly: TextView = layout.findViewById(R.id.content)
        ly.text=_txt
        cont.addView(layout)

    }

    private fun add_hightlight_depth_min(cont: LinearLayout) {
        //add "range edit"
        val myhint=getString(R.string.site_highlight_min)
        // dummy is a no-op helloFunc, so edits trigger nothing.
        val special: helloFunc = dummy
        // The depth fields start empty; addNewSite reads their txt and sends 0.0 for an empty one.
        edit_hightlight_depth_min= rangeEdit(this,cont,"",myhint,EDIT_TYPE_DEPTH,special)

    }
    private fun add_hightlight_depth_max(cont: LinearLayout) {
        //add "range edit"
        val myhint=getString(R.string.site_highlight_max)
        val special: helloFunc = dummy
        edit_hightlight_depth_max= rangeEdit(this,cont,"",myhint,EDIT_TYPE_DEPTH,special)

    }
    private fun add_water_type(cont: LinearLayout) {
        //add my double checkbox
        val _select_type=getString(R.string.water_type)
        val _myopt1=getString(R.string.water_type_fresh)
        val _myopt2=getString(R.string.water_type_salt)

        // check1 is the fresh option and check2 the salt one. addNewSite and check_water_salinity
        // rely on that order.
        water_type= twinCheckbox(this,cont,_select_type,_myopt1,_myopt2)
    }
    private fun add_entry_type(cont: LinearLayout) {
        //add my double checkbox
        val _select_type=getString(R.string.entry_type)
        val _myopt1=getString(R.string.entry_boat)
        val _myopt2=getString(R.string.entry_shore)

        // check1 is boat and check2 is shore.
        entry_type= twinCheckbox(this,cont,_select_type,_myopt1,_myopt2)
    }

    private fun add_hintlabel(cont: LinearLayout,_txt:String) {
        val layout = LayoutInflater.from(this).inflate(R.layout.hint_label, null)
        val ly: TextView = layout.findViewById(R.id.hint)
        ly.text=_txt
        cont.addView(layout)
    }
    private fun add_name(cont: LinearLayout) {
        //add simple "hinted edittext"
        val myhint=getString(R.string.newsitetitle)
        val special: helloFunc = dummy
        // The name is capped at MAX_DIVE_SITE_NAME_LEN (40) characters.
        thenameEdit= hintedEdit(this,cont,"",EDIT_TYPE_TEXT_NOEMOJI,myhint,special,MAX_DIVE_SITE_NAME_LEN)
    }

    private fun add_description(cont: LinearLayout) {
        //add simple "hinted edittext"
        val myhint=getString(R.string.newsitedescritpion)
        val special: helloFunc = dummy
        thedescEdit= hintedEdit(this,cont,"",EDIT_TYPE_MULTILINETEXT_NOEMOJI,myhint,special,MAX_DIVE_SITE_DESCRIPTION_LEN)
    }


    override fun onSupportNavigateUp(): Boolean {
        //handle back press (backbutton on toolbar)
        onBackPressed()
        return true
    }

    /**
     * Asks before leaving. The toolbar's Up arrow also lands here, and only OK calls the default
     * back handling.
     */
    override fun onBackPressed() {

    val mydila = AlertDialog.Builder(this)
            .setTitle(getString(R.string.warning))
            .setMessage(getString(R.string.confirmexit))
            .setPositiveButton(android.R.string.ok) { dialog, whichButton ->
                super.onBackPressed()
                }
            .setNegativeButton(android.R.string.cancel) { dialog, whichButton ->
                dialog.cancel()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
    mydila.show()
    }

    /**
     * As a property it is initialised together with the object, before onCreate's add_ helpers
     * read it.
     */
    private val dummy = fun(){ }


    private lateinit var mspinner: ProgressBar


    /**
     * OK closes the form; the map update is sent separately by parseNewSiteid.
     */
    private fun showSuccess(_newid:String)
    {
        val mydila = AlertDialog.Builder(this)
            .setTitle(getString(R.string.success))
            .setMessage(getString(R.string.newsiteadded2))
            .setPositiveButton(android.R.string.ok) { dialog, whichButton ->
                finish()
            }
            .setIcon(android.R.drawable.ic_dialog_info)
        mydila.show()


    }
    private val check_water_salinity = fun(){
        // Body index 1 ticks the salt box and clears fresh. Every other index, 0 included, does
        // the reverse.
        if(body_of_water.to_int()==1)
        {
            water_type.check1.isChecked=false
            water_type.check2.isChecked=true
        }
        else
        {
            water_type.check1.isChecked=true
            water_type.check2.isChecked=false
        }
    }
    /**
     * Only logs; the spinner that addNewSite showed stays visible.
     */
    private val networkError = fun(_msg:String)
    {
        android.util.Log.i(TAG, "network exception:$_msg")
    }
    private val parseNewSiteid = fun(_content:String)
    {
        // JSONObject throws on a reply that isn't JSON. Any result other than OK is ignored, and
        // the spinner stays on.
        val json = JSONObject(_content)
        if (json.getString("result").toString() == "OK")
        {
            val myid=json.getString("id")
            android.util.Log.i(TAG, "newsite added with id:$myid")
            runOnUiThread{

                showSuccess(myid)
                // The broadcast carries the new id under INTENT_HIGHTLIGHT_ITEM for receivers of
                // INTENT_UPDATE_MAP.
                val imsg= Intent(INTENT_UPDATE_MAP)
                imsg.putExtra(INTENT_HIGHTLIGHT_ITEM, myid)
                LocalBroadcastManager.getInstance(this).sendBroadcast(imsg)
                // Hidden after the dialog and the broadcast, all on the UI thread.
                mspinner.visibility=View.GONE

            }

        }
    }
    private fun addNewSite()   {
        //prepare data
        val _name=java.net.URLEncoder.encode(thenameEdit.edit().text.toString(),"UTF-8")
        val _desc=java.net.URLEncoder.encode(thedescEdit.edit().text.toString(),"UTF-8")
        if(_name.length<MIN_DIVE_SITE_NAME_LEN)
        {
            val myerror=resources.getString(R.string.too_short_name)
            thenameEdit.error(myerror)
            return
        }
        if(_desc.length<MIN_DIVE_SITE_DESCRIPTION_LEN)
        {
            val myerror=resources.getString(R.string.too_short_desc)
            thedescEdit.error(myerror)
            return
        }
        // Boat sends 2 and shore sends 1. If both boxes are ticked, boat wins; with neither, the
        // pair is marked and nothing is sent.
        var _selentrytype=2
        if(entry_type.check1.isChecked)
        {
            _selentrytype=2
        }
        else if(entry_type.check2.isChecked) {
            _selentrytype=1
        }
        else
        {
            val myerror=getString(R.string.site_entry_type_missing)
            entry_type.error(myerror)
            return
        }


        // Fresh sends 1 and salt sends 2, and fresh wins when both are ticked.
        var _selwaterytype=2
        if(water_type.check1.isChecked)
        {
            _selwaterytype=1
        }
        else if(water_type.check2.isChecked) {
            _selwaterytype=2
        }
        else
        {
            val myerror=getString(R.string.site_water_type_missing)
            water_type.error(myerror)

            return
        }

        // Index 0 means no body of water was chosen.
        if(body_of_water.to_int()==0)
        {
            val myerror=getString(R.string.site_bodyofwater_type_missing)
            body_of_water.error(myerror)

            return
        }
        // An empty depth field sends 0.0.
        val _highmin=if(edit_hightlight_depth_min.txt.isEmpty()) 0.0f else edit_hightlight_depth_min.txt.toFloat()
        val _highmax=if(edit_hightlight_depth_max.txt.isEmpty()) 0.0f else edit_hightlight_depth_max.txt.toFloat()

        //add to server
        mspinner.visibility=View.VISIBLE
        // Coordinates and depths go as Kotlin's Double and Float text, for example 12.5 and 0.0.
        // The tags go as serialize_tags() returns them.
        val postData = arrayOf(
            http_var("lat", thelat.toString()),
            http_var("lon", thelon.toString()),
            http_var("email", globals.myemail),
            http_var("pw", globals.mypasswordhash),
            http_var("add", "1"),
            http_var("name", _name),
            http_var("desc", _desc),
            http_var("type", _selwaterytype.toString()),
            http_var("type", _selentrytype.toString()),
            http_var("highmin", _highmin.toString()),
            http_var("highmax", _highmax.toString()),
            http_var("bwatr", body_of_water.to_int().toString()),
            http_var("tags", mdivesite_tags.serialize_tags())
          )
        val posturl = buildUrl("https://www.divesites.example/apk/new_item.php", postData)
        val sf = parseNewSiteid
        // parseNewSiteid handles the reply, and networkError handles any failure to load it.
        asyncLoadUrl(posturl,sf , networkError)
    }



}
