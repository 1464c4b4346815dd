/*
 * Shows one dive site's details screen. onCreate reads the site id, name and coordinates from the
 * launching Intent, wires the click handlers, then asks the server for the site's record through
 * asyncLoadUrl. The reply goes to parseSite, which fills the name, description, rating, author
 * line, photos, comment and like counts and nearby centers on the UI thread, then swaps the
 * spinner for the content; networkError shows the error panel instead. When the current user is
 * the site's author, the delete menu item appears; confirming it sends a delete request and, on
 * success, broadcasts a map update and closes. A picked gallery image is decoded and uploaded for
 * this site.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.HorizontalScrollView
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
import java.net.URL
import org.json.JSONObject

/**
 * Log tag, also passed to getMainObject, loadPhoto and uploadImage.
 */
private val TAG = "siteDetaislActivity"

/**
 * Set in onCreate; reading it before any instance has run onCreate throws
 * UninitializedPropertyAccessException.
 */
lateinit var thesiteid: String
/**
 * Holds the most recently created instance, since each onCreate overwrites it; the author link's
 * click handler reads it back.
 */
lateinit var msiteDetailActivity: AppCompatActivity

class siteDetailsActivity : AppCompatActivity() {
    private var thesitename = ""
    private var thesitelat = 0.0
    private var thesitelon = 0.0
    /**
     * Screen width in pixels, used to make the empty-image container exactly one screen wide
     * inside the horizontal gallery.
     */
    private var mScreenWidth = 0
    /**
     * Last bitmap decoded from a picked image; it stays null until a pick succeeds.
     */
    private var mbitmap: Bitmap?=null
    private lateinit var mgallerycontainer : LinearLayout
    private lateinit var mdefaultemptyimg : ImageView
    private lateinit var muploadnewImage : ImageView
    private lateinit var msitenamelabel : TextView
    private lateinit var msitedescmemo : TextView
    private lateinit var mnearbycenters : LinearLayout
    private lateinit var rating : ratingButton
    private lateinit var socialbar : socialBar


    private lateinit var mscroller : HorizontalScrollView
    private lateinit var mspinner : ProgressBar
    /**
     * Null until onCreateOptionsMenu runs, so toggleMenu reaches the menu only through safe calls.
     */
    private var mainMenu:Menu?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing extra gives a null String?, and toString on it yields the text "null", so
        // toInt on this id later throws NumberFormatException.
        thesiteid = intent.getStringExtra(INTENT_ITEM_ID).toString()
        thesitename = intent.getStringExtra(INTENT_ITEM_NAME).toString()
        // Missing coordinates fall back to 0.0.
        thesitelat = intent.getDoubleExtra(INTENT_ITEM_LATITUDE,0.0)
        thesitelon = intent.getDoubleExtra(INTENT_ITEM_LONGITUDE,0.0)
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_sitedetail)
        msiteDetailActivity= this


        val toolbar : Toolbar?= findViewById(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Only menu_delete triggers an action, but returning true marks every clicked item as
            // handled.
            toolbar.setOnMenuItemClickListener { clickedmenuItem: MenuItem ->
                val menuId = clickedmenuItem.itemId
                if(menuId == R.id.menu_delete) {
                    deleteSite()
                }
                true
            }
        }

        mspinner = findViewById(R.id.toolbarprogress)
        mdefaultemptyimg = findViewById(R.id.defaultemptyimg)
        muploadnewImage = findViewById(R.id.uploadnewimage)
        // The request code must match the check in onActivityResult.
        muploadnewImage.setOnClickListener{  startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),getString(R.string.select_image)), PICK_IMAGE_REQUEST_CODE) }

        msitenamelabel= findViewById(R.id.sitename)
        msitedescmemo  = findViewById(R.id.sitedesc)

        mgallerycontainer  = findViewById(R.id.gallerycontainer)
        mscroller  = findViewById(R.id.galleryscroller)

        mScreenWidth = getScreenWidth(this)
        // The site id is also used for the social bar and uploads below; this width keeps the
        // placeholder from shrinking to its content.
        findViewById<RelativeLayout>(R.id.emptyimmcnt).layoutParams.width = mScreenWidth

        val directionslabel = findViewById<TextView>(R.id.directionslabel)
        directionslabel.text = getString(R.string.directions)
        // The label, the location container and the arrow button share one listener, and the
        // coordinates go out as decimal strings.
        val openmapaction = View.OnClickListener { openGoogleMap(this,thesitename,thesitelat.toString(),thesitelon.toString()) }
        directionslabel.setOnClickListener(openmapaction)
        findViewById<RelativeLayout>(R.id.locationcnt).setOnClickListener(openmapaction)
        findViewById<ImageView>(R.id.btndirection).setOnClickListener(openmapaction)

        mnearbycenters = findViewById(R.id.nearbycenterscnt)

        findViewById<TextView>(R.id.lbl_addevent).setOnClickListener { addEvent() }
        findViewById<ImageView>(R.id.icon_addevent).setOnClickListener { addEvent() }
        findViewById<RelativeLayout>(R.id.cont_addevent).setOnClickListener { addEvent() }

        findViewById<TextView>(R.id.lbl_logdive).setOnClickListener { logDive() }
        findViewById<ImageView>(R.id.icon_logdive).setOnClickListener { logDive() }
        findViewById<RelativeLayout>(R.id.cont_logdive).setOnClickListener { logDive() }

        // Only GONE counts as hidden: a VISIBLE or INVISIBLE list becomes GONE, and a GONE list
        // becomes VISIBLE.
        val toggleNearby = View.OnClickListener { if(mnearbycenters.visibility== View.GONE) mnearbycenters.visibility= View.VISIBLE else mnearbycenters.visibility= View.GONE}
        findViewById<TextView>(R.id.nearlbl).setOnClickListener(toggleNearby)
        findViewById<ImageView>(R.id.btnshownear).setOnClickListener(toggleNearby)
        findViewById<RelativeLayout>(R.id.nearlblcont).setOnClickListener(toggleNearby)




        // The site name doubles as the shared-element transition name on the root layout.
        ViewCompat.setTransitionName(findViewById(R.id.drawer_layout), thesitename)
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.sitedetail)


        val ratingcont = findViewById<LinearLayout>(R.id.ratingcont)
        // rating must exist before parseSite runs, because the reply handler assigns
        // rating.rating.
        add_score(ratingcont)

        val scbar = findViewById<LinearLayout>(R.id.socialbar)
        // socialbar has to be built before the reply arrives, since parseSite sets mnumcomments
        // and calls parseLikes on it.
        socialbar =  socialBar(this,scbar,DB_TYPE_SITE,thesiteid.toInt())

        // Runs last, so every lateinit view and helper used by the callbacks is already assigned.
        loadDetails()


    }

    private fun add_score(cont:LinearLayout){
        rating = ratingButton(this,cont,getString(R.string.site_rating),true)
    }

    /**
     * Up navigation is routed through onBackPressed, so both paths end in finish.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed(){
        super.onBackPressed()
        finish()
    }

    private fun loadDetails(){
        // The request carries the site id, the user's password hash, email and language as query
        // values built by buildUrl.
        val url: URL =  buildUrl("https://api.divelog.example/apk/sitedetail.php",
            arrayOf(http_var("id", thesiteid),
                http_var("pw", globals.mypasswordhash),
                http_var("email", globals.myemail),
                http_var("lang", globals.mylang)))

        // Both callbacks make their view changes inside runOnUiThread, which runs at once on the
        // UI thread and posts otherwise.
        asyncLoadUrl(url,parseSite,networkError)

    }

    /**
     * If getMainObject returns null, nothing is updated and the spinner stays visible; a missing
     * name or desc key makes getString throw JSONException.
     */
    private val parseSite: (String) -> Unit = { result ->
        val mainObject = getMainObject(result,TAG,"parseSite error!")
        if(mainObject!=null) {
            val thename = mainObject.getString("name")
            val thedesc = mainObject.getString("desc")

            // The score is parsed to Double and shown as Float, so "4.5" gives a rating of 4.5f.
            try{
                val mnumscore = mainObject.getString("score").toDouble()
                // The result is discarded, so this line only matters when it throws: a non-numeric
                // numdives skips the rating update.
                mainObject.getString("numdives").toInt()
                runOnUiThread { rating.rating= mnumscore.toFloat() }
            }catch (e: Exception){
                Log.i(TAG,"WTF $e")
            }

            this.runOnUiThread {
                // The comment count is set on socialbar before updateCommentLabel reads it back
                // below.
                socialbar.mnumcomments  = mainObject.getString("comment").toInt()
                msitenamelabel.text = thename
                msitedescmemo.text = thedesc
                // Called after the text is set, so it works on the final description.
                setMultilineTxt(this,msitedescmemo)
                parsesiteAuthor(mainObject)
                parsePhotos(mainObject)
                updateCommentLabel(this,socialbar.mnumcomments )
                socialbar.parseLikes(mainObject)
                parseCenters(mainObject)

                // The spinner hides and the content shows only after every step above has run
                // without throwing.
                mspinner.visibility = View.GONE
                findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.contbar).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE
            }
        }

    }

    /**
     * Hides the content and bottom bar and shows the error panel; the spinner is hidden in both
     * outcomes.
     */
    private val networkError: (String) -> Unit = { errexc ->
        Log.i(TAG, "network exception:$errexc")
        this.runOnUiThread {
            findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.VISIBLE
            findViewById<ScrollView>(R.id.pagevscroller).visibility = View.GONE
            findViewById<LinearLayout>(R.id.contbar).visibility = View.GONE
            mspinner.visibility = View.GONE
        }


    }
    private fun parsesiteAuthor(mainObject: JSONObject){
        val userid = mainObject.getString("authorid")
        // An authorid of "-1" means no author, so the author row is left untouched.
        if (userid != "-1") {
            val authorname = mainObject.getString("authorname")
            findViewById<LinearLayout>(R.id.authorcnt).visibility = View.VISIBLE
            // Ids are compared as strings; a match shows "you" in place of the name and enables
            // the delete item through toggleMenu.
            if (userid == globals.myuserid) {
                setClickableAuthorText(
                    findViewById(R.id.siteauthor),
                    resources.getString(R.string.site_added_by) + " ",
                    "you",
                    userid
                )
                toggleMenu(true)
            }
            else{
                setClickableAuthorText(
                    findViewById(R.id.siteauthor),
                    resources.getString(R.string.site_added_by) + " ",
                    authorname,
                    userid
                )
            }
        }
    }

    private fun parseCenters(mainObject: JSONObject){
        val  allcenters = mainObject.getJSONArray("centers")
        // An empty array adds no rows, so the nearby list keeps only what the layout already
        // contains.
        if(allcenters.length()!=0){
            // shared by all rows: every click handler passes the most recently inflated row
            lateinit var newcheckItem: View
            // The range is inclusive, so three centers give indices 0, 1 and 2.
            val cntnum = allcenters.length()-1
            for (cnt in 0..cntnum) {
                val thiscentrobj = allcenters.getJSONObject(cnt)
                val thecentername = thiscentrobj.getString("name")
                val thecenterid = thiscentrobj.getString("id")
                val thecentertype = thiscentrobj.getString("type")
                val thecenterlat= thiscentrobj.getString("lat").toDouble()
                val thecenterlong = thiscentrobj.getString("lon").toDouble()
                // The distance string from the site to the center gets STR_KM appended.
                val thedistance = getDistanceStr(thesitelat, thesitelon,thecenterlat,thecenterlong)+STR_KM
                val inflater = LayoutInflater.from(this)
                // With a null parent, the row root's XML layout parameters are ignored, and
                // addView gives the row default parameters instead.
                newcheckItem = inflater.inflate(R.layout.nearbyshop_item, null)
                val newLabel = newcheckItem.findViewById<TextView>(R.id.namelbl)
                newLabel.text = thecentername
                val newdist = newcheckItem.findViewById<TextView>(R.id.distlbl)
                newdist.text = thedistance
                // The center id, type and name are vals captured per loop pass, so each row's
                // handler passes its own center data.
                val action = View.OnClickListener { showCenterDetail(this,newcheckItem,thecenterid,thecentertype,thecentername) }
                newLabel.setOnClickListener(action)
                newdist.setOnClickListener(action)
                newcheckItem.setOnClickListener(action)
                // Rows are appended after any rows added before, in the array's order.
                mnearbycenters.addView(newcheckItem)
            }
        }
    }

    /**
     * An empty photos array leaves the placeholder and upload button as they are.
     */
    private fun parsePhotos(mainObject: JSONObject){
        val  allimages = mainObject.getJSONArray("photos")
        if(allimages.length()!=0){
            // Three or more photos hide both the upload button and the placeholder; with two,
            // uploading stays possible.
            if(allimages.length()>=3){
                muploadnewImage.visibility= View.GONE
                mdefaultemptyimg.visibility= View.GONE
            }

            val cntnum = allimages.length()-1
            for (cnt in 0..cntnum) {
                val thisimgobj = allimages.getJSONObject(cnt)
                val imurl = thisimgobj.getString("url")
                val authorid = thisimgobj.getString("userid")
                val authorname = thisimgobj.getString("username")
                // Each photo is handed to loadPhoto with its url and its uploader's name and id.
                loadPhoto(this,TAG,imurl,authorname,authorid)
            }
            // The slider hint appears only when there is more than one photo to scroll through.
            if(allimages.length()>1) findViewById<ImageView>(R.id.galslider).visibility=View.VISIBLE
        }


    }


    private fun setClickableAuthorText( tv : TextView, prestring: String, author: String, authorid: String) {
        // The span covers just the author part: a 9-character prefix with the author "Ann" spans
        // indices 9 to 12.
        val startIndex = prestring.length
        val stopIndex = startIndex + author.length
        val spannableString = SpannableString(prestring+author)
        spannableString.setSpan(object: ClickableSpan() {
            override fun onClick(textView: View)    {
                // The activity is taken from the top-level msiteDetailActivity rather than this.
                openUserDetails(msiteDetailActivity,tv,authorid,author)
            }

            override fun updateDrawState(ds: TextPaint)         {
                super.updateDrawState(ds)
                // The link is drawn bold and without an underline, while it keeps the span's
                // default colour.
                ds.isUnderlineText = false
                ds.isFakeBoldText = true
            }

        }, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = spannableString
        // ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
        // highlight hides the press background.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.TRANSPARENT
    }

    /**
     * The request is sent only from the positive button; the negative button just dismisses the
     * dialog.
     */
    private fun deleteSite(){
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.confirmationrequesttxt))
            .setMessage(getString(R.string.areyousuredeletesite))
            .setPositiveButton(android.R.string.yes
            ) { _, _ ->  sendSiteDeleteRequest()}
            .setNegativeButton(android.R.string.no
            ) { _, _ -> }
            .setIcon(android.R.drawable.ic_dialog_info).show()
    }

    private fun showFullDeleteAlert(){
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.success))
            .setMessage(getString(R.string.divesitehasbeendeleted))
            .setPositiveButton(android.R.string.yes) { _, _ -> val intent = Intent(INTENT_UPDATE_MAP); LocalBroadcastManager.getInstance(this).sendBroadcast(intent); finish()}
            .setNegativeButton(android.R.string.no) { _, _ -> }
            .setIcon(android.R.drawable.ic_dialog_info).show()
    }

    /**
     * Reads the whole reply synchronously; any exception, including a failed connection, is only
     * logged, so no alert appears.
     */
    private fun sendSiteDeleteRequest(){
        val urlstr = "https://api.divelog.example/apk/delsit.php"

        val urlc = buildUrl(urlstr, arrayOf(
            http_var("id", thesiteid),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail)))

        (urlc.openConnection() as HttpURLConnection).run {
            try{
                val result = inputStream.bufferedReader().readText()
                val mainObject = getMainObject(result,TAG,"deletesite, error")
                if(mainObject!=null){
                   // The success alert depends only on getMainObject accepting the reply, not on
                   // any field inside it.
                   showFullDeleteAlert()
                }

            } catch (e: Exception) {
                Log.i(TAG,"deletesite exception:$e")
            }
            finally {
                // disconnect runs in finally, whether or not reading or parsing threw.
                disconnect()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code leaves the screen unchanged.
        if (requestCode==PICK_IMAGE_REQUEST_CODE && Activity.RESULT_OK == resultCode){
            mspinner.visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.upprog).visibility= View.VISIBLE
            findViewById<ImageView>(R.id.defaultemptyimg).visibility= View.GONE
            findViewById<ImageView>(R.id.uploadnewimage).visibility= View.GONE
            if (data != null) {
                try {
                    // A null data Uri makes the !! throw, which lands in the catch below and
                    // restores the placeholder and upload button.
                    mbitmap = decodeUri(this, data.data!!)
                    val bitmapBytes = getImageBytes(mbitmap!!)
                    // The site id has to parse as Int here as well; DB_TYPE_SITE marks the upload
                    // as belonging to a site.
                    uploadImage(this,TAG,bitmapBytes,thesiteid.toInt(),DB_TYPE_SITE)

                } catch (e: Exception) {
                    findViewById<ProgressBar>(R.id.upprog).visibility = View.GONE
                    findViewById<ImageView>(R.id.defaultemptyimg).visibility= View.VISIBLE
                    findViewById<ImageView>(R.id.uploadnewimage).visibility= View.VISIBLE
                }
            }
        }
    }

    private fun addEvent(){
        // addEvent and logDive pass the same site id, coordinates and name to their launchers.
        launchNewEvent(this,thesiteid,thesitelat,thesitelon,thesitename)
    }

    private fun logDive(){
        launchLogDive(this,thesiteid,thesitelat,thesitelon,thesitename)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_sitedetails, menu)
        // Stored so that toggleMenu can reach the delete item later.
        mainMenu = menu
        // The reply may have come first: the delete item shows for the author all the same.
        toggleMenu(showDelete)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * This only changes visibility of a menu already created; onCreateOptionsMenu applies it later.
     */
    private var showDelete = false
    /**
     * Records the flag first, so a menu created later by onCreateOptionsMenu still gets the right
     * visibility.
     */
    private fun toggleMenu(isvisible:Boolean){
        showDelete = isvisible
        mainMenu?.findItem(R.id.menu_delete)?.isVisible = isvisible

    }

}
