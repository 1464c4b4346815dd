/*
 * Helper functions that build Intents and start screens from an Activity, or hand a request off to
 * another app. Most of them put string or double extras under the shared INTENT_* keys and pass a
 * scene transition that pairs a view with a transition name. The target screen must give its own
 * view the same name: likesActivity sets STR_YOU on its root, and logDiveActivity sets the site
 * name. openFullScreenImage writes the shown image to a fixed file on a background thread, sends
 * INTENT_IMG_READY through a local broadcast when done, and starts the viewer right away. The map,
 * dial, web and mail helpers use implicit intents.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.util.Pair
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

/**
 * The coordinates travel as strings, so the receiving screen must read them with getStringExtra.
 * launchLogDive, launchNewEvent and showSiteDetail put them as Double extras instead.
 */
fun launchNewSite(activity: Activity, latitude: Double, longitude: Double){
    Intent(activity, addSiteActivity::class.java).apply {
        putExtra(INTENT_ITEM_LATITUDE, latitude.toString())
        putExtra(INTENT_ITEM_LONGITUDE, longitude.toString())
        activity.startActivity(this)
    }
}

fun launchDiveDetails(activity: Activity, view: View, diveid: String) {
    Intent(activity, diveDetailsActivity::class.java).apply {
        putExtra(INTENT_ITEM_ID, diveid)
        // The dive id is both the extra and the shared element name, so the details screen must
        // give its matching view that same id as transition name.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, androidx.core.util.Pair(view, diveid))
        activity.startActivity(this, options.toBundle())
    }
}

/**
 * Opens the dive form in edit mode, where INTENT_ITEM_ID holds a dive id. The form loads that
 * record with all of its fields and saves it back through the edit request.
 */
fun launchEditDive(activity: Activity, diveid: String) {
    Intent(activity, logDiveActivity::class.java).apply {
        putExtra(INTENT_ACTION, INTENT_ACTION_EDIT)
        putExtra(INTENT_ITEM_ID, diveid)
        activity.startActivity(this)
    }
}

/**
 * Same screen and extras as launchEditDive, but with the copy action. The form loads the dive
 * without its personal and private fields and submits it as a new dive.
 */
fun launchcopyDive(activity: Activity, diveid: String) {
    Intent(activity, logDiveActivity::class.java).apply {
        putExtra(INTENT_ACTION, INTENT_ACTION_COPY)
        putExtra(INTENT_ITEM_ID, diveid)
        activity.startActivity(this)
    }
}

/**
 * In new mode, INTENT_ITEM_ID carries a site id, not a dive id. The form reads the site id and
 * name, and the name also becomes its transition name.
 */
fun launchLogDive(activity: Activity, thesiteid: String, thesitelat: Double, thesitelon: Double, thesitename: String) {
    Intent(activity, logDiveActivity::class.java).apply {
        putExtra(INTENT_ACTION, INTENT_ACTION_NEW)
        putExtra(INTENT_ITEM_ID, thesiteid)
        putExtra(INTENT_ITEM_LATITUDE, thesitelat)
        putExtra(INTENT_ITEM_LONGITUDE, thesitelon)
        putExtra(INTENT_ITEM_NAME, thesitename)
        // The calling layout must contain a view with id cont_logdive. It is paired with the site
        // name, which logDiveActivity sets on its root layout, so the animation links the two.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, androidx.core.util.Pair(activity.findViewById(R.id.cont_logdive), thesitename))
        activity.startActivity(this, options.toBundle())
    }
}

fun launchNewEvent(activity: Activity, thesiteid: String, thesitelat: Double, thesitelon: Double, thesitename: String) {
    Intent(activity, addEventActivity::class.java).apply {
        putExtra(INTENT_ITEM_ID, thesiteid)
        putExtra(INTENT_ITEM_LATITUDE, thesitelat)
        putExtra(INTENT_ITEM_LONGITUDE, thesitelon)
        putExtra(INTENT_ITEM_NAME, thesitename)
        // The calling layout must contain cont_addevent, and the site name is used as the shared
        // transition name.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, androidx.core.util.Pair(activity.findViewById(R.id.cont_addevent), thesitename))
        activity.startActivity(this, options.toBundle())
    }
}


fun openFullScreenImage(activity: Activity, iw: ImageView) {

    try {
        iw.invalidate()
        val i = iw.drawable
        // A single fixed path in filesDir is reused by every call. Deleting the earlier copy first
        // means that, if the conversion below fails, the image from a previous call is not left at
        // that path.
        val f = File(activity.filesDir.absolutePath + "/cachetemp.png")
        if (f.exists()) {
            f.delete()
        }
        // Write the image to a temp file in the background and notify when it is ready
        thread(start = true) {
            // The drawable is read before the thread starts, and only the conversion and
            // compression run off the calling thread. An image that can't be converted writes no
            // file, and the ready broadcast is still sent.
            try {
                val b = i.toBitmap()
                val fos = FileOutputStream(f)
                b.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close();
            } catch (ex: Exception) {
                Log.i("openFullScreenImage", " exception!" + ex)
            }

            try {
                val intent = Intent(INTENT_IMG_READY)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
            } catch (ex: Exception) {
                Log.i("openFullScreenImage", " exception!" + ex)
            }
        }
        // The viewer is started at once and does not wait for the background write. The
        // INTENT_IMG_READY local broadcast is what marks the file as finished.
        val intent = Intent(activity, fscreenImgActivity::class.java)
        activity.startActivity(intent)
    } catch (e: Exception) {
        Log.i("openFullScreenImage", " exception!" + e)
    }

}

/**
 * The center type goes along as an extra, and the center name serves as both the displayed name
 * and the shared transition name.
 */
fun showCenterDetail(activity: Activity, item: View, centerId: String, centerType: String, centerName: String) {

    val intent = Intent(activity, shopDetailsActivity::class.java)
    intent.putExtra(INTENT_ITEM_ID, centerId)
    intent.putExtra(INTENT_ITEM_NAME, centerName)
    intent.putExtra(INTENT_ITEM_TYPE, centerType)
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(item, centerName))
    activity.startActivity(intent, options.toBundle())
}

/**
 * The ids are sent as decimal strings. The screen is started through the caller's registered
 * result launcher, so whatever the comments screen returns reaches that launcher's callback.
 */
fun startCommentActivity(activity: Activity, view: View, db_type: Int, db_id: Int, commentcountUpdater: ActivityResultLauncher<Intent>){

    Intent(activity, commentsActivity::class.java).apply {
        putExtra(INTENT_ITEM_TYPE, db_type.toString())
        putExtra(INTENT_ITEM_ID, db_id.toString())
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, STR_YOU))
        commentcountUpdater.launch(this, options)
    }
}

/**
 * Has the same body as the Activity overload. Kotlin picks this one whenever the caller's static
 * type is AppCompatActivity.
 */
fun startCommentActivity(activity: AppCompatActivity, view: View, db_type: Int, db_id: Int, commentcountUpdater: ActivityResultLauncher<Intent>){

    Intent(activity, commentsActivity::class.java).apply {
        putExtra(INTENT_ITEM_TYPE, db_type.toString())
        putExtra(INTENT_ITEM_ID, db_id.toString())
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, STR_YOU))
        commentcountUpdater.launch(this, options)
    }
}

/**
 * getApplicationInfo throws NameNotFoundException when the package is absent, and that maps to
 * false. Any other exception propagates to the caller.
 */
fun isGoogleMapsInstalled(activity: Activity): Boolean {
    return try {
        activity.packageManager.getApplicationInfo(GOOGLEMAP_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Without the maps app, the fallback is a web URL ending in "lat,lon". With it, lat "45.1", lon
 * "9.2" and name "Reef" give geo:45.1,9.2?q=45.1,9.2(Reef), a pin at the coordinates labelled with
 * the name.
 */
fun openGoogleMap(activity: Activity, name: String, lat: String, lon: String){

    if(!isGoogleMapsInstalled(activity)){
        val url = GOOGLE_MAP_URL + lat + "," + lon
        visitWeb(activity, url)
    }else {
        var gmmIntentUri: Uri
        gmmIntentUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + name + ")")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage(GOOGLEMAP_PACKAGE)
        activity.startActivity(mapIntent)
    }
}

fun openGoogleMap(activity: Activity, addr: String, lat: String, lon: String, name: String, organizer: String){

    if(!isGoogleMapsInstalled(activity)){
        val url = GOOGLE_MAP_URL + lat + "," + lon
        visitWeb(activity, url)
    }else {
        var gmmIntentUri: Uri
        // A non-empty organizer labels the pin instead of the name. The query is the address, not
        // the coordinates; it is encoded, as a geo URI asks.
        if (organizer.isNotEmpty()) {
            // For example, addr "Via Roma 1" and organizer "Club" encode to
            // q=Via%20Roma%201(Club). Uri.encode leaves parentheses as they are, so the label part
            // is still recognised.
            gmmIntentUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + Uri.encode(addr + "(" + organizer + ")"))
        } else {
            gmmIntentUri = Uri.parse("geo:" + lat + "," + lon + "?q=" + Uri.encode(addr + "(" + name + ")"))
        }
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage(GOOGLEMAP_PACKAGE)
        activity.startActivity(mapIntent)
    }
}

/**
 * ACTION_DIAL only opens the dialer with the number filled in and places no call. When no app
 * resolves the intent, the function does nothing.
 */
fun callNumber(activity: Activity, number: String){

    Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$number")
        if (resolveActivity(activity.packageManager) != null) {
            activity.startActivity(this)
        }
    }
}

fun visitWeb(activity: Activity, url: String){
    var url = url
    if (!(url.indexOf("http") == 0)) {
        url = "https://$url"
    }
    Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
        activity.startActivity(this)
    }
}

fun emailTo(activity: Activity, emailaddr: String) {
    val selectorIntent = Intent(Intent.ACTION_SENDTO)
    // Uri.fromParts encodes the address as the scheme-specific part. ACTION_SENDTO with a mailto
    // URI restricts the chooser to mail apps.
    selectorIntent.data = Uri.fromParts("mailto", emailaddr, null)
    activity.startActivity(Intent.createChooser(selectorIntent, activity.getString(R.string.sendemail)))
}

/**
 * The coordinates are sent as Double extras, and the name doubles as the transition name shared
 * with the tapped marker view.
 */
fun showSiteDetail(activity: Activity, baloon: View, id: String, name: String, lat: Double, lon: Double) {

    val intent = Intent(activity, siteDetailsActivity::class.java)
    intent.putExtra(INTENT_ITEM_ID, id)
    intent.putExtra(INTENT_ITEM_NAME, name)
    intent.putExtra(INTENT_ITEM_LATITUDE, lat)
    intent.putExtra(INTENT_ITEM_LONGITUDE, lon)
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(baloon, name))
    activity.startActivity(intent, options.toBundle())

}


fun openUserDetails(activity: Activity, view: View, userid: String, username: String) {

    // Tapping one's own user opens the settings screen, with no extras, instead of the profile
    // screen.
    if (userid == globals.myuserid) {
        Intent(activity, settingsActivity::class.java).apply {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, username))
            activity.startActivity(this, options.toBundle())
        }
    }else {
            Intent(activity, userDetailsActivity::class.java).apply {
                putExtra(INTENT_USER_ID, userid)
                putExtra(INTENT_USER_NAME, username)

                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, username))
                activity.startActivity(this, options.toBundle())
            }
        }
    }

/**
 * Has the same body as the Activity overload. Kotlin selects it when the caller's static type is
 * AppCompatActivity.
 */
fun openUserDetails(activity: AppCompatActivity, view: View, userid: String, username: String) {

    if (userid == globals.myuserid) {
        Intent(activity, settingsActivity::class.java).apply {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, username))
            activity.startActivity(this, options.toBundle())
        }
    }else {
            Intent(activity, userDetailsActivity::class.java).apply {
                putExtra(INTENT_USER_ID, userid)
                putExtra(INTENT_USER_NAME, username)

                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, username))
                activity.startActivity(this, options.toBundle())
            }
    }
}

/**
 * STR_YOU is the transition name that likesActivity sets on its root layout, so the animation
 * connects the tapped view to that screen.
 */
fun startLikeActivity(activity: Activity, view: View, db_type: Int, db_id: Int){

    Intent(activity, likesActivity::class.java).apply {
        putExtra(INTENT_ITEM_TYPE, db_type.toString())
        putExtra(INTENT_ITEM_ID, db_id.toString())
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, STR_YOU))
        activity.startActivity(this, options.toBundle())
    }
}

/**
 * Has the same body as the Activity overload and is chosen for callers typed as AppCompatActivity.
 */
fun startLikeActivity(activity: AppCompatActivity, view: View, db_type: Int, db_id: Int){

    Intent(activity, likesActivity::class.java).apply {
        putExtra(INTENT_ITEM_TYPE, db_type.toString())
        putExtra(INTENT_ITEM_ID, db_id.toString())
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, STR_YOU))
        activity.startActivity(this, options.toBundle())
    }
}

/**
 * The title is both the extra and the transition name shared with the tapped view.
 */
fun openNews(activity: Activity, view: View, id: String, title: String) {

    Intent(activity, newsActivity::class.java).apply {
        putExtra(INTENT_ITEM_ID, id)
        putExtra(INTENT_ITEM_NAME, title)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, title))
        activity.startActivity(this, options.toBundle())
    }
}

/**
 * Like openNews: the event title is sent as the name extra and used as the transition name.
 */
fun openEventDetails(activity: Activity, view: View, eventId: String, title: String) {
    Intent(activity, eventdetailsActivity::class.java).apply {
        putExtra(INTENT_ITEM_ID, eventId)
        putExtra(INTENT_ITEM_NAME, title)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair(view, title))
        activity.startActivity(this, options.toBundle())
    }
}
