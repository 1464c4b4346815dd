/*
 * Shows one shop's details for the id, name and type that arrive as intent extras: name, contact
 * rows, photos, comment count and likes. onCreate wires the toolbar, the collapsible contacts
 * block and the photo upload button, builds the socialBar from the numeric id and type, and calls
 * loadDetails. loadDetails requests the shop from the server. parseShop then fills the views on
 * the UI thread, while networkError replaces the page with an error panel. A picked image comes
 * back through onActivityResult, where it is decoded, compressed and passed to uploadImage.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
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
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "shopDetaislActivity"
/**
 * Set to the current instance in onCreate, so code outside this class can reach the activity.
 */
internal var mshopDetailActivity : AppCompatActivity? = null

class shopDetailsActivity: AppCompatActivity() {

    // member vars
    private var mcontactsvisible: Boolean = true
    /**
     * Shop coordinates from the reply. They are kept in fields because the address click handler
     * reads them when tapped.
     */
    private var mcenterlat: Double = 0.0
    private var mcenterlon: Double = 0.0
    private lateinit var theshopid: String
    private lateinit var theshopname: String
    private lateinit var theshoptype: String
    private lateinit var socialbar: socialBar
    private lateinit var mspinner: ProgressBar
    private lateinit var mgallerycontainer: LinearLayout
    private lateinit var mscroller: HorizontalScrollView
    private var mScreenWidth: Int = 0
    private lateinit var muploadnewImage : ImageView
    private lateinit var mdefaultemptyimg : ImageView
    private lateinit var mbitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // getStringExtra returns null for a missing extra, which toString turns into "null". Id
        // and type must be numeric strings, because onCreate converts them with toInt, which
        // otherwise throws NumberFormatException.
        theshopid = intent.getStringExtra(INTENT_ITEM_ID).toString()
        theshopname = intent.getStringExtra(INTENT_ITEM_NAME).toString()
        theshoptype = intent.getStringExtra(INTENT_ITEM_TYPE).toString()

        setContentView(R.layout.activity_shopdetail)
        mshopDetailActivity = this


        mspinner = findViewById(R.id.toolbarprogress)

        val toolbar: Toolbar? = findViewById(R.id.toolbar)

        if (toolbar != null) {
            setSupportActionBar(toolbar)

            val ab = supportActionBar
            ab?.setDisplayHomeAsUpEnabled(true)

        }


        mgallerycontainer = findViewById(R.id.gallerycontainer)
        mscroller = findViewById(R.id.galleryscroller)
        mScreenWidth = getScreenWidth(this)

        // set the slider cont to proper size
        val relLayout= findViewById<RelativeLayout>(R.id.emptyimmcnt) as RelativeLayout
        val params = relLayout.layoutParams
        // The empty-image container is made as wide as the screen.
        params.width = mScreenWidth


        muploadnewImage = findViewById(R.id.uploadnewimage)
        muploadnewImage.setOnClickListener {
            // The image request code is what onActivityResult checks to recognise the picked
            // image.
            val intent = Intent(Intent.ACTION_PICK,  MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // The request code is what onActivityResult checks to recognise the picked image.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image)), PICK_IMAGE_REQUEST_CODE)
        }



        mdefaultemptyimg =  findViewById(R.id.defaultemptyimg)

        Log.i(TAG,"onCreate " + theshopid + " " + theshopname + " " + theshoptype )

        // handler to collapse and uncollapse contact details:
        val clicklistener: View.OnClickListener  = View.OnClickListener { toggleContacts(mcontactsvisible) }
        // The arrow, the label and the label's container all toggle the same block, each passing
        // the current visibility flag.
        findViewById<ImageView>(R.id.btnshowcontacts).setOnClickListener(clicklistener)
        findViewById<TextView>(R.id.contactslbl).setOnClickListener(clicklistener)
        findViewById<RelativeLayout>(R.id.contactlblcont).setOnClickListener(clicklistener)


        val rootView: View = findViewById(R.id.drawer_layout)
        // The root view's transition name is set to the shop name, so a shared-element transition
        // can match it by that name.
        ViewCompat.setTransitionName(rootView,theshopname)

        var mtoolbar = findViewById<View>(R.id.toolbar) as Toolbar
        mtoolbar.title = getString(R.string.shopdetail)

        val _theshoptype: Int = theshoptype.toInt()
        val _theshopid: Int = theshopid.toInt()

        socialbar = socialBar(this, findViewById<LinearLayout>(R.id.socialbar), _theshoptype, _theshopid)

        loadDetails()
    }

    /**
     * isVisible is the state before the tap. false shows the contacts and turns the arrow to 90
     * degrees; true hides them and turns it to 270. The flag starts true, so the first tap hides
     * the block, and the flag is then flipped to match.
     */
    private fun toggleContacts(isVisible: Boolean) {
        if (isVisible==false) {
            findViewById<ImageView>(R.id.btnshowcontacts).rotation = 90F
            findViewById<LinearLayout>(R.id.contactscont).visibility = View.VISIBLE
        }
        else
        {
            findViewById<ImageView>(R.id.btnshowcontacts).rotation = 270F
            findViewById<LinearLayout>(R.id.contactscont).visibility = View.GONE
        }
        mcontactsvisible = !mcontactsvisible
    }


    override  fun onSupportNavigateUp(): Boolean{
        onBackPressed()
        return true
    }

    override fun onBackPressed() {

        super.onBackPressed()
        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for PICK_IMAGE_REQUEST_CODE starts an upload. The progress bars
        // show and the placeholders hide before decoding begins.
        if (requestCode == PICK_IMAGE_REQUEST_CODE && RESULT_OK == resultCode) {
            mspinner.visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.upprog).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.defaultemptyimg).visibility = View.GONE
            findViewById<ImageView>(R.id.uploadnewimage).visibility = View.GONE

            data?.let {
                // Any exception from decoding, compressing or uploading hides the upload progress
                // bar and shows the placeholder and upload button again.
                try {
                     mbitmap = decodeUri(this, data.data!!)
                     val byteArray =  getImageBytes(mbitmap)
                     uploadImage(this,TAG,byteArray,theshopid.toInt(), theshoptype.toInt())

                } catch (e: Exception) {
                    // error
                    findViewById<ProgressBar>(R.id.upprog).visibility = View.GONE
                    findViewById<ImageView>(R.id.defaultemptyimg).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.uploadnewimage).visibility = View.VISIBLE
                }
            }

        }

    }


    private fun loadDetails() {

        // Declared locally and passed by reference to asyncLoadUrl. It hides the page and shows
        // the error panel on the UI thread.
        fun networkError(msg:String) {
            Log.i(TAG, "network exception:" + msg )
            runOnUiThread() {
                mspinner.visibility = View.GONE
                findViewById<ScrollView>(R.id.pagevscroller).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.VISIBLE
            }
        }

        fun parseShop(content: String) {
            // If getMainObject returns null, parseShop changes nothing.
            val mainobj = getMainObject(content,TAG, "parseShop error!")

            mainobj?.let {

                // get some var defs in background thread
                val _name = it.getString("name")
                // getDouble throws if lat or lon is missing or not numeric, which stops parsing
                // before any view changes.
                mcenterlat =  it.getDouble("lat")
                mcenterlon =  it.getDouble("lon")
                val _address = it.getString("addr")
                val _phone = it.getString("phone")
                val _email = it.getString("email")
                val _web = it.getString("web")

                runOnUiThread() {

                    val _numcomments: String = it.getString("comment")
                    // The comment count arrives as a string field and must hold an integer, or
                    // toInt throws inside the UI task.
                    socialbar.mnumcomments = _numcomments.toInt()

                    findViewById<TextView>(R.id.centername).text = _name

                    findViewById<TextView>(R.id.email).apply {
                        text = _email
                        // Each contact row is made visible and clickable only when its value is
                        // non-empty. An empty value leaves the row as the layout defines it.
                        if (_email.isNotEmpty()) {
                            this@shopDetailsActivity.findViewById<LinearLayout>(R.id.emailcnt).visibility = View.VISIBLE
                            setOnClickListener() {
                                emailTo(this@shopDetailsActivity,_email)
                            }
                        }
                    }

                    findViewById<TextView>(R.id.telephone).apply {
                        text = _phone
                        if (_phone.isNotEmpty()) {
                            this@shopDetailsActivity.findViewById<LinearLayout>(R.id.telephonecnt).visibility = View.VISIBLE
                            setOnClickListener() {
                                callNumber(this@shopDetailsActivity,_phone)
                            }
                        }
                    }

                    findViewById<TextView>(R.id.web).apply {
                        text = _web
                        if (_web.isNotEmpty()) {
                            this@shopDetailsActivity.findViewById<LinearLayout>(R.id.webcnt).visibility = View.VISIBLE
                            setOnClickListener() {
                                visitWeb(this@shopDetailsActivity,_web)
                            }
                        }
                    }

                    findViewById<TextView>(R.id.address).apply {
                        text = _address
                        if (_address.isNotEmpty()) {
                            this@shopDetailsActivity.findViewById<LinearLayout>(R.id.addrcnt).visibility = View.VISIBLE
                            setOnClickListener() {
                                // The map is opened with the shop name and the coordinates stored
                                // from this reply.
                                openGoogleMap(this@shopDetailsActivity, _name, mcenterlat.toString(),mcenterlon.toString())
                            }
                        }
                    }

                    // handle other data:
                    parsePhotos(it)

                    // present number of comments:
                    updateCommentLabel(this@shopDetailsActivity, socialbar.mnumcomments)

                    // handle likes:
                    socialbar.parseLikes(it)

                    // The page is shown and the error panel hidden only after every field, photo
                    // and like has been set.
                    findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE
                    mspinner.visibility = View.GONE
                }
            }
        }

        // The request carries the shop id and type, plus the password hash and email from globals.
        val params = arrayOf(
            http_var("id", theshopid),
            http_var("type", theshoptype),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail)
        )
        val url =  buildUrl("https://www.diveshops.example/apk/shopdet.php",params)
        // parseShop and networkError are passed as function references, and each one makes its
        // view changes inside runOnUiThread.
        asyncLoadUrl(url,::parseShop,::networkError)
    }


    private fun parsePhotos(mainobj: JSONObject){

        val imgarr: JSONArray  = mainobj.getJSONArray("photos")
        val numimg: Int = imgarr.length()

        // With no photos, the upload button and the empty placeholder stay visible.
        if (numimg == 0) return;

        // With three or more photos, the upload button and placeholder are hidden. With one or two
        // they stay; for example, two photos keep the upload button and also show the slider.
        if (numimg >= 3) {
            muploadnewImage.visibility = View.GONE
            mdefaultemptyimg.visibility = View.GONE
        }

        for (i in  0..numimg-1) {
            val imgobj: JSONObject = imgarr.getJSONObject(i)
            val theurl = imgobj.getString("url")
            val theuserid = imgobj.getString("userid")
            val theusername = imgobj.getString("username")
            // The user name is passed before the user id.
            loadPhoto(this,TAG,theurl,theusername, theuserid)
        }

        // The slider indicator appears only when there is more than one photo.
        if (numimg > 1) findViewById<ImageView>(R.id.galslider).visibility = View.VISIBLE
    }


}
