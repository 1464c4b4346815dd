/*
 * Hosts the app's four swipeable pages (events, news, map, logbook) inside a
 * SnapHorizontalScrollView, with a tab row whose icons and label colors follow the current page
 * through scrollerMoved. onCreate wires the tab buttons, the avatar and the QR button. The page
 * containers and their fragments are created only on the first onResume, by addFragments, which
 * also hands scrollerMoved to the scroller as its move callback. Every onResume registers two
 * local broadcast receivers; each one unregisters itself when it fires and forces a refresh of the
 * events or map fragment. The activity stores itself in the top-level mmainActivity, which the
 * receivers and openQRcodeScanner use as their context.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.AttrRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.makeramen.roundedimageview.RoundedImageView
import java.io.File

private const val TAG = "mainActivity"

/**
 * Set in onCreate to the current instance. It is lateinit, so reading it before the first onCreate
 * throws UninitializedPropertyAccessException.
 */
lateinit var mmainActivity: AppCompatActivity

class mainActivity : AppCompatActivity() {
    /**
     * Resolved from the theme's colorPrimary in onCreate and applied to the label of the selected
     * tab.
     */
    private var my_selected_color = 0
    /**
     * Captured from txt_events' own text colors before any tab is painted, so unselected labels go
     * back to the color the layout gave them.
     */
    private lateinit var my_unselected_color: ColorStateList
    /**
     * Created in onCreate. onResume, onPause, onBackPressed and onRequestPermissionsResult use it,
     * and mainMapFragment reaches it as mcontext.location for GPS updates.
     */
    lateinit var location : myLocation
    /**
     * Time of the last back press in epoch milliseconds; 0 means there has been none yet.
     */
    private var backPressedTime: Long = 0
    /**
     * Guards addFragments so that the page containers and fragments are added on the first
     * onResume only, not on every return to the activity.
     */
    private var hasInited: Boolean = false
    private val REQUEST_PERMISSIONS_REQUEST_CODE = 1

    /**
     * Repaints the tab row for page index pos (0 events, 1 news, 2 map, 3 logbook). The tab at pos
     * gets its _select drawable and the selected color, and every other tab is reset. Called
     * directly by the tab buttons and, once addFragments has run, by the scroller whenever the
     * page changes.
     */
    private val scrollerMoved = { pos: Int ->
        val scroller = findViewById<SnapHorizontalScrollView>(R.id.scroller)
        if (pos == 0) {
            findViewById<ImageView>(R.id.icon_events).setImageResource(R.drawable.calendar_select)
            findViewById<TextView>(R.id.txt_events).setTextColor(my_selected_color)
        } else {
            findViewById<ImageView>(R.id.icon_events).setImageResource(R.drawable.calendar)
            findViewById<TextView>(R.id.txt_events).setTextColor(my_unselected_color)
        }
        if (pos == 1) {
            findViewById<ImageView>(R.id.icon_news).setImageResource(R.drawable.magazine_select)
            findViewById<TextView>(R.id.txt_news).setTextColor(my_selected_color)
        } else {
            findViewById<ImageView>(R.id.icon_news).setImageResource(R.drawable.magazine)
            findViewById<TextView>(R.id.txt_news).setTextColor(my_unselected_color)
        }
        if (pos == 2) {
            // Swiping between pages is turned off only for pos 2 and turned back on for every
            // other page, so on the map page horizontal drags are not taken by the scroller.
            scroller.toggleScroll(false)
            findViewById<ImageView>(R.id.icon_map).setImageResource(R.drawable.map_select)
            findViewById<TextView>(R.id.txt_map).setTextColor(my_selected_color)
        } else {
            findViewById<ImageView>(R.id.icon_map).setImageResource(R.drawable.map)
            findViewById<TextView>(R.id.txt_map).setTextColor(my_unselected_color)
            scroller.toggleScroll(true)
        }
        if (pos == 3) {
            findViewById<ImageView>(R.id.icon_logbook).setImageResource(R.drawable.logdive_select)
            findViewById<TextView>(R.id.txt_logbook).setTextColor(my_selected_color)
        } else {
            findViewById<ImageView>(R.id.icon_logbook).setImageResource(R.drawable.logdive)
            findViewById<TextView>(R.id.txt_logbook).setTextColor(my_unselected_color)
        }
    }

    /**
     * Launcher for settingsActivity. The result code is ignored and the avatar is always reloaded
     * on return. It is created as a property initializer because the Activity Result API requires
     * registration before the activity is started.
     */
    private val settingrefreshelistener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val imageLarge = findViewById<RoundedImageView>(R.id.profile_pic)
        loadMyAvatar(imageLarge)
    }

    @SuppressLint("RtlHardcoded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else so that code reading mmainActivity during this onCreate already
        // sees this instance.
        mmainActivity = this
        setContentView(R.layout.activity_main)
        // location must exist before onResume, which calls init_location on it, and before the map
        // fragment asks it for fine updates.
        location = myLocation(this)
        location.assignLastLocation()
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        fun Context.getColorFromAttr(
            @AttrRes attrColor: Int,
            typedValue: TypedValue = TypedValue(),
            resolveRefs: Boolean = true
        ): Int {
            theme.resolveAttribute(attrColor, typedValue, resolveRefs)
            return typedValue.data
        }

        // SYNC COLOR
        my_unselected_color = findViewById<TextView>(R.id.txt_events).textColors
        // colorPrimary is resolved against the theme of the txt_events view.
        my_selected_color = MaterialColors.getColor(
            findViewById<TextView>(R.id.txt_events), R.attr.colorPrimary)
        // NAVIGATION
        val s = findViewById<SnapHorizontalScrollView>(R.id.scroller)
        // Each tab button scrolls to its page index and repaints the tabs itself through
        // scrollerMoved.
        findViewById<LinearLayout>(R.id.btn_events).setOnClickListener {
            s.setIdx(0)
            scrollerMoved(0)
        }
        findViewById<LinearLayout>(R.id.btn_news).setOnClickListener {
            s.setIdx(1)
            scrollerMoved(1)
        }
        findViewById<LinearLayout>(R.id.btn_map).setOnClickListener {
            s.setIdx(2)
            scrollerMoved(2)
        }
        findViewById<LinearLayout>(R.id.btn_logbook).setOnClickListener {
            s.setIdx(3)
            scrollerMoved(3)
        }
        // Paints page 0 as selected at start; the containers the buttons scroll to are only added
        // later, in onResume.
        scrollerMoved(0)
        // ADD TOUCH LISTENER
        val imageLarge = findViewById<RoundedImageView>(R.id.profile_pic)
        // Opening settings through the launcher makes the avatar reload when settings returns.
        imageLarge.setOnClickListener {
            openSettings()
        }
        // AND LOAD IMAGE
        loadMyAvatar(imageLarge)
        // OPEN QRCODE SCANNER ACTIVITY
        findViewById<ImageView>(R.id.qrcodebtn).setOnClickListener {
            if (checkCameraPermission()) {
                openQRcodeScanner()
            } else {
                // Uses MY_PERMISSIONS_REQUEST_CAMERA, which onRequestPermissionsResult matches to open the
                // scanner once the permission is granted.
                requestCameraPermission()
            }
        }
    }

    /**
     * Builds one page container that is exactly one screen wide (display width in pixels from the
     * system resources) and as tall as parentparams, gives it the id a fragment will be added to,
     * and appends it to pager. Example: on a 1080-pixel-wide display, each of the four pages is
     * 1080 px wide, so the pager is 4320 px wide.
     */
    private fun createLinearLayout(pager: LinearLayout, id: Int, parentparams: ViewGroup.LayoutParams): LinearLayout {
        val newcont = LinearLayout(this)
        // Params are set first so they can be read back and edited on the following lines.
        newcont.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val params = newcont.layoutParams
        params.width = Resources.getSystem().displayMetrics.widthPixels
        // Copies the scroller's height as it stands; a MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // value is copied unchanged.
        params.height = parentparams.height
        newcont.layoutParams = params
        // The id must be set before addFragments' transaction adds fragments into R.id.idevents
        // and the other containers.
        newcont.id = id
        pager.addView(newcont)
        return newcont
    }

    /**
     * Creates the four page containers in R.id.pager, registers each with the scroller, adds one
     * fragment to each container in a single transaction, and only then installs scrollerMoved as
     * the move callback. The scroller's layout params are read for the page height. If the pager
     * has not been laid out yet or has a layout pending, this work waits for the next layout
     * change; otherwise it runs at once. Both branches do the same steps in the same order.
     */
    private fun addFragments() {

        // ADD FEATURES CONTAINERS INTO SCROLLVIEW
        // FEATURE 1 - EVENTS
        val s = findViewById<SnapHorizontalScrollView>(R.id.scroller)
        val mypager = findViewById<LinearLayout>(R.id.pager)
        // isLaidOut is false before the first layout pass, and isLayoutRequested is true while a
        // new pass is pending.
        if (!ViewCompat.isLaidOut(mypager) || mypager.isLayoutRequested) {
            mypager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v:View, left:Int, top: Int, right: Int, bottom: Int,
                                            leftWas:Int, topWas:Int, rightWas:Int, bottomWas:Int) {
                    // Removed first so the containers and fragments are added once, even though
                    // every later layout change would call this listener again.
                    v.removeOnLayoutChangeListener(this)
                    val parentparams= s.layoutParams
                    s.addFeatureItem(createLinearLayout(mypager, R.id.idevents, parentparams), false)
                    // FEATURE 2 - NEWS
                    s.addFeatureItem(createLinearLayout(mypager, R.id.idnews, parentparams), false)
                    // FEATURE 3 - MAP
                    s.addFeatureItem(createLinearLayout(mypager, R.id.idmap, parentparams), false, false)
                    // FEATURE 4 - LOGBOOK
                    s.addFeatureItem(createLinearLayout(mypager, R.id.idlogbook, parentparams), false)
                    // ADD FRAGMENTES TO CONTAINERS
                    val fragmentManager = supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.add(R.id.idevents, mainEventsFragment())
                    fragmentTransaction.add(R.id.idnews, mainNewsFragment())
                    fragmentTransaction.add(R.id.idmap, mainMapFragment())
                    fragmentTransaction.add(R.id.idlogbook, mainLogbookFragment())
                    // commitAllowingStateLoss does not throw if the activity state is already
                    // saved; in that case the transaction is not part of the saved state.
                    fragmentTransaction.commitAllowingStateLoss()
                    // Installed after the containers and fragments are in place; until now the
                    // scroller has no callback for repainting the tabs.
                    s.setmoveCallback(scrollerMoved)
                }
            })
        } else {
            val parentparams = s.layoutParams
            s.addFeatureItem(createLinearLayout(mypager, R.id.idevents, parentparams), false)
            // FEATURE 2 - NEWS
            s.addFeatureItem(createLinearLayout(mypager, R.id.idnews, parentparams), false)
            // FEATURE 3 - MAP
            s.addFeatureItem(createLinearLayout(mypager, R.id.idmap, parentparams), false, false)
            // FEATURE 4 - LOGBOOK
            s.addFeatureItem(createLinearLayout(mypager, R.id.idlogbook, parentparams), false)

            // ADD FRAGMENTES TO CONTAINERS
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.idevents, mainEventsFragment())
            fragmentTransaction.add(R.id.idnews, mainNewsFragment())
            fragmentTransaction.add(R.id.idmap, mainMapFragment())
            fragmentTransaction.add(R.id.idlogbook, mainLogbookFragment())
            fragmentTransaction.commitAllowingStateLoss()
            s.setmoveCallback(scrollerMoved)
        }
    }

    /**
     * True only when the CAMERA permission is currently granted.
     */
    private fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The answer arrives in onRequestPermissionsResult under MY_PERMISSIONS_REQUEST_CAMERA.
     */
    private fun requestCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            MY_PERMISSIONS_REQUEST_CAMERA
        )
    }

    /**
     * Shows the cached avatar thumbnail from filesDir when it exists. Otherwise it downloads the
     * thumbnail for globals.myuserid on a background task. Back on the UI thread, it shows the
     * thumbnail if the file now exists and only then starts a second background download of the
     * full-size avatar into avatar.jpg. If the thumbnail is still missing, the empty-avatar
     * drawable is shown.
     */
    private fun loadMyAvatar(destImage: RoundedImageView) {
        val f = File(filesDir, AVATAR_THUMB_FILENAME)
        if (f.exists()) {
            destImage.setImageBitmap(
                BitmapFactory.decodeFile(f.absolutePath)
            )
        } else {
            doAsync {
                // The download target is written as filesDir plus avatar_thumb.jpg, while the
                // existence checks use AVATAR_THUMB_FILENAME, so the two must name the same file.
                download("http://www.divelog.example/apk/usimm.php?id=${globals.myuserid}&thumb=1", "$filesDir/avatar_thumb.jpg")
                runOnUiThread {
                    // Checked again after the download, since a failed download leaves no file.
                    val f = File(filesDir, AVATAR_THUMB_FILENAME)
                    if (f.exists()) {
                        destImage.setImageBitmap(
                            BitmapFactory.decodeFile(f.absolutePath)
                        )
                        // The full-size avatar is fetched only after a thumbnail exists; nothing
                        // in this method displays it.
                        doAsync {
                            download(
                                "http://www.divelog.example/apk/usimm.php?id=${globals.myuserid}",
                                "$filesDir/avatar.jpg"
                            )
                        }.execute()
                    } else {
                        destImage.setImageResource(R.drawable.emptyavatar)
                    }
                }
            }.execute()
        }
    }

    private fun openSettings() {
        val intent = Intent(this, settingsActivity::class.java).apply {
        }
        settingrefreshelistener.launch(intent)
    }

    private fun openQRcodeScanner() {
        val intent = Intent(this, qrscannerActivity::class.java).apply {
        }
        // Started through mmainActivity, which is this activity once onCreate has run.
        mmainActivity.startActivity(intent)
    }

    /**
     * Exits on two back presses within 3000 ms; any other press only shows a toast. Example:
     * presses at t=10000 and t=12500 give 10000+3000 > 12500, so the app exits. A single press
     * after a gap of more than 3 s only shows the toast. The timestamp is updated on every press,
     * so each press starts a new window.
     */
    override fun onBackPressed() {
        if (backPressedTime + 3000 > System.currentTimeMillis()) {
            super.onBackPressed()
            // Location listeners are removed before the activity finishes and
            // ExitActivity.exitApplication runs.
            location.removeListeners()
            finish()
            ExitActivity.exitApplication(this)
        } else {
            Toast.makeText(this, resources.getString(R.string.press_again_to_exit), Toast.LENGTH_LONG)
            .show()
        }
        backPressedTime = System.currentTimeMillis()
    }

    /**
     * Restarts location unless a fresh fix is already known, builds the pages once, and registers
     * both receivers on every resume. Because each receiver unregisters itself when it fires, this
     * is what arms it again.
     */
    override fun onResume() {
        super.onResume()
        if(!globals.hasfreshlocation)
            location.init_location()
        if (!hasInited) {
            hasInited = true
            addFragments()
            // The tabs, app bar and scroller are made visible here, together with the first
            // addFragments call.
            findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE
            findViewById<AppBarLayout>(R.id.appBarLayout).visibility = View.VISIBLE
            findViewById<SnapHorizontalScrollView>(R.id.scroller).visibility = View.VISIBLE
        }
        registerEventReceiver()
        registerMapReceiver()
    }

    override fun onPause() {
        super.onPause()
        // Listeners are removed only when location reports that one is registered. The broadcast
        // receivers stay registered until onDestroy.
        if(location.haslocationreceiver)
            location.removeListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // LocalBroadcastManager ignores a receiver that is not registered, so this is fine after a
        // receiver has already removed itself.
        unregisterMapReceiver()
        unregisterEventReceiver()
    }

    /**
     * Fires on INTENT_UPDATE_EVENT. It deletes the cached events, unregisters itself until the
     * next onResume, scrolls to the events page and asks the first mainEventsFragment it finds to
     * refresh. A failure inside refreshevents is logged; any other exception is dropped.
     */
    val mUpdateEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            deleteCachedEvents(mmainActivity)
            unregisterEventReceiver()
            val s = findViewById<SnapHorizontalScrollView>(R.id.scroller)
            s.setIdx(0)
            try {
                for (fragment in supportFragmentManager.fragments) {
                    if (fragment is mainEventsFragment) {
                        try {
                            fragment.refreshevents()
                        } catch(e: Exception) {
                            Log.i(TAG, "mUpdateEventReceiver Exception $e")
                        }
                        break
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun unregisterEventReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateEventReceiver)
    }

    private fun registerEventReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mUpdateEventReceiver, IntentFilter(INTENT_UPDATE_EVENT)
        )
    }

    /**
     * Fires on INTENT_UPDATE_MAP. It deletes the cached markers, unregisters itself until the next
     * onResume, scrolls to the map page and updates the first mainMapFragment it finds. An
     * INTENT_HIGHTLIGHT_ITEM extra, turned into text, becomes the site id whose window opens on
     * the next marker load. hightlightsite parses that id with toInt, so a non-numeric value
     * throws, is logged, and updateMapBounds is skipped for that broadcast.
     */
    val mUpdateMapReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                deleteCachedMarkers(mmainActivity)
                unregisterMapReceiver()
                val s = findViewById<SnapHorizontalScrollView>(R.id.scroller)
                s.setIdx(2)
                for (fragment in supportFragmentManager.fragments) {
                    if (fragment is mainMapFragment) {
                        try {
                            if (intent.extras != null) {
                                val got = intent.extras!![INTENT_HIGHTLIGHT_ITEM]
                                if (got != null) {
                                    Log.i(TAG, "mUpdateMapReceiver id:$got")
                                    fragment.hightlightsite(got.toString())
                                }
                            }
                            fragment.updateMapBounds()
                        } catch (e: Exception) {
                            Log.i(TAG, "mUpdateMapReceiver Exception $e")
                        }
                        break
                    }
                }
            } catch(ef: Exception) {
                Log.i(TAG, "mUpdateMapReceiver fail $ef")
            }
        }
    }

    private fun registerMapReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mUpdateMapReceiver, IntentFilter(INTENT_UPDATE_MAP)
        )
    }

    private fun unregisterMapReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateMapReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Location results are passed to location. After the camera request, the scanner
        // opens only when the first result is granted.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // Location request results are handed to location unchanged; request codes other than
            // location and camera are ignored after the superclass call.
            location.permissionResult(requestCode, permissions, grantResults)
        } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openQRcodeScanner()
            }
        }
    }
}
