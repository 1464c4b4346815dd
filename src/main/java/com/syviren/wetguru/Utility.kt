/*
 * Groups stateless helpers used across the app: JSON string escaping, time formatting, image
 * downscaling and Base64 encoding, deletion of cache files, like and comment labels, and photo
 * gallery entries. The list builders read the cached items in globals and rebuild
 * globals.newsList, globals.diveList and globals.eventList, clearing each list first. Their caches
 * must be filled before they are called. Gallery entries are inflated, wired to profile and delete
 * actions, attached to the activity's gallery container and scroller, and then filled by an
 * asynchronous image download.
 */
package com.syviren.wetguru

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

/**
 * Escapes a string for use inside a JSON string literal without adding the surrounding quotes, and
 * returns "" for empty input.
 */
fun json_quote(string: String): String {
    if (string.length == 0) {
        return ""
    }
    var c = 0
    val len = string.length
    val sb = StringBuilder(len + 4)
    var t: String

    var i = 0
    while (i < len) {
        // Works on char codes, so each UTF-16 unit is checked on its own and characters at or
        // above space pass through unchanged.
        c = string[i].toInt()
        when (c) {
            '\\'.toInt(), '"'.toInt() -> {
                sb.append('\\')
                sb.append(c.toChar())
            }
            '/'.toInt() -> {
                sb.append('\\')
                sb.append(c.toChar())
            }
            '\b'.toInt() -> sb.append("\\b")
            '\t'.toInt() -> sb.append("\\t")
            '\n'.toInt() -> sb.append("\\n")
            '\r'.toInt() -> sb.append("\\r")
            else -> if (c < ' '.toInt()) {
                t = "000" + Integer.toHexString(c)
                sb.append("\\u" + t.substring(t.length - 4))
            } else {
                sb.append(c.toChar())
            }
        }

        i++
    }
    return sb.toString()
}

/**
 * Shows hours and minutes as "H:MM" when there is at least one hour, for example 135 gives "2:15",
 * and otherwise shows zero-padded minutes plus the localized minute suffix, for example 45 gives
 * "45 " followed by that suffix.
 */
fun minutes_totimestr(ctx: Context, minutestot: Int): String {
    val hours = minutestot / 60
    val divisor_for_minutes = minutestot % (60)
    var timestring: String
    val minutes = String.format("%02d", divisor_for_minutes)

    if (hours > 0) {
        timestring = hours.toString() + ":" + minutes
    } else {
        timestring = minutes
        timestring += " " + ctx.getString(R.string.min)
    }

    return timestring
}

/**
 * Compresses to JPEG at quality 50 and encodes with Base64 flag 0 (DEFAULT), whose output contains
 * line breaks.
 */
fun getImageBytes(bitmap: Bitmap): String {
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
    val byteArray = stream.toByteArray()
    return Base64.encodeToString(byteArray, 0)
}

/**
 * Loads the image in two passes because a content stream can be read only once: the first pass
 * reads only the dimensions, and the second decodes with the chosen sample size.
 */
@Throws(FileNotFoundException::class)
fun decodeUri(context: Context, selectedImage: Uri): Bitmap {

    // Decode image size
    val o = BitmapFactory.Options()
    // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth and
    // outHeight.
    o.inJustDecodeBounds = true
    var mImage = context.contentResolver.openInputStream(selectedImage).use {
        BitmapFactory.decodeStream(it, null, o)
    }

    // The new size we want to scale to
    val REQUIRED_SIZE = 800

    // Find the correct scale value. It should be the power of 2.
    var width_tmp = o.outWidth
    var height_tmp = o.outHeight
    var scale = 1
    // Halves the size while both halves stay at least 800, so the shorter side never drops below
    // 800. For 3200x2400, one halving gives 1600x1200 and scale 2, and the next check stops
    // because 600 is under 800.
    while (true) {
        if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
            break
        }
        width_tmp /= 2
        height_tmp /= 2
        scale *= 2
    }

    // Decode with inSampleSize
    val o2 = BitmapFactory.Options()
    o2.inSampleSize = scale
    mImage = context.contentResolver.openInputStream(selectedImage).use {
        BitmapFactory.decodeStream(it, null, o2)
    }

    // decodeStream returns null when the data can't be decoded, in which case this throws.
    return mImage!!
}

/**
 * Returns "" when the key is absent; a present key is read with getString, which can still throw
 * JSONException.
 */
@Throws(JSONException::class)
fun safegetJSONString(json: JSONObject, valuename: String): String {
    if (json.has(valuename)) {
        return json.getString(valuename)
    } else {
        return ""
    }
}

/**
 * Skips the delete when the path is a directory, and ignores whether the delete succeeded,
 * including when no file exists.
 */
fun deleteCachedMarkers(activity: Activity) {
    val mapcachefile = File(activity.filesDir, MARKER_CACHEFILE)
    if (!mapcachefile.isDirectory) {
        mapcachefile.delete()
    }
}

fun deleteCachedEvents(activity: Activity) {
    val cachefile = File(activity.filesDir, EVENTS_CACHEFILE)
    if (!cachefile.isDirectory) {
        cachefile.delete()
    }
}

fun deleteCachedDives(activity: Activity) {
    val cachefile = File(activity.filesDir, LOGBOOK_CACHEFILE)
    if (!cachefile.isDirectory) {
        cachefile.delete()
    }
}

/**
 * Inflates one gallery entry sized to the screen width by 200 dp and shows the uploader's name,
 * which opens their profile. The entry is attached to the gallery and the scroller before its
 * image starts downloading. The inflated root must be a LinearLayout because of the casts below.
 */
fun loadPhoto(activity: AppCompatActivity, TAG: String, url: String, user: String, userid: String) {

    val newView =LayoutInflater.from(activity).inflate(R.layout.gallery_pic, null)
    val picWidth = dp_to_pixels(activity, 200)
    val screenWidth = getScreenWidth(activity)
    newView.layoutParams = RelativeLayout.LayoutParams(screenWidth,picWidth)


        val pic = newView.findViewById<ImageView>(R.id.image)
        val txtauthor = newView.findViewById<TextView>(R.id.authortxt)
        txtauthor.setVisibility(View.VISIBLE)

        txtauthor.setText(user)
        txtauthor.setOnClickListener(View.OnClickListener() {

            openUserDetails(activity,txtauthor, userid, user);
        })
        // Only the current user's own pictures get a delete button, and finding one also hides the
        // empty-gallery placeholder.
        if (userid.equals(globals.myuserid)) {


            val btnclose = newView.findViewById<ImageView>(R.id.btnclose)
            btnclose.setVisibility(View.VISIBLE)
            btnclose.setOnClickListener(View.OnClickListener() {

                doDeletePicture(activity,TAG,url,newView);
            })

            val emptyimmcontainer = activity.findViewById<RelativeLayout>(R.id.emptyimmcnt)
            emptyimmcontainer.setVisibility(View.GONE)
        }

        val featured_scrollview = activity.findViewById<SnapHorizontalScrollView>(R.id.galleryscroller)
        featured_scrollview.setActivity(activity)

        // Own pictures go first in the gallery
        if (userid.equals(globals.myuserid)) {
            // Own pictures are inserted at index 0 and flagged true for the scroller, while others
            // are appended and flagged false.
            val gallerycontainer = activity.findViewById<LinearLayout>(R.id.gallerycontainer)
            gallerycontainer.addView(newView, 0);
            featured_scrollview.addFeatureItem(newView as LinearLayout, true)
        } else {
            val gallerycontainer = activity.findViewById<LinearLayout>(R.id.gallerycontainer)
            gallerycontainer.addView(newView);
            featured_scrollview.addFeatureItem(newView as LinearLayout, false)
        }

    val progressbar = newView.findViewById<RelativeLayout>(R.id.toolbarprogress)
    val imgcontainer = newView.findViewById<FrameLayout>(R.id.imgcnt)

    // The download task receives the progress view and container so it can update them when the
    // image arrives; the URL is built from the picture id plus ".jpg".
    DownloadImageFromInternet(progressbar,imgcontainer,pic).execute("http://www.divelog.example/apk/upima/"+ url +".jpg")

}

/**
 * Asks for confirmation first; only the positive button sends the delete request, which receives
 * the entry's view.
 */
fun doDeletePicture(activity: AppCompatActivity,TAG: String, picurl: String, mview: View) {
    AlertDialog.Builder(activity)
            .setTitle( activity.getString(R.string.confirmationrequesttxt) )
            .setMessage( activity.getString(R.string.areyousuredeletepic) )


            // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.



            .setPositiveButton(android.R.string.yes) { dialog, which ->

                sendPictureDeleteRequest(activity, TAG, picurl,mview)


            }

            .setNegativeButton(android.R.string.no) { dialog, which ->

            }
            .setIcon(android.R.drawable.ic_dialog_info)
            .show()
}

/**
 * Builds the likes text, adding a bullet separator only when comments follow. For example, 3 likes
 * including yours with 2 comments gives the "you and" text, then " 2 ", the plural word, and " •
 * ".
 */
fun updateLikesLabel(activity: AppCompatActivity,numlikes: Int, mnumcomments:Int, likedbyYou:Boolean)
{
    var separator = " \u2022 "

    if (numlikes > 0) {

        // Without comments nothing follows the likes text, so the bullet is dropped.
        if (mnumcomments <= 0) separator = "";

        if (numlikes == 1) {
            if (likedbyYou) {
                activity.findViewById<TextView>(R.id.likes_label).text = activity.getString(R.string.youlikethis) + separator
            } else activity.findViewById<TextView>(R.id.likes_label).text = "1 "+activity.getString(R.string.like)+ separator
        } else {
            if (likedbyYou) {

                // Your own like is counted in the "you and" wording, so the number shown is
                // numlikes minus one.
                activity.findViewById<TextView>(R.id.likes_label).text = activity.getString(R.string.youandnumlikes) + " "+ (numlikes - 1) + " " + activity.getString(R.string.likes) + separator
            } else activity.findViewById<TextView>(R.id.likes_label).text = numlikes.toString() + " "+activity.getString(R.string.likes) + separator

        }
    } else {
        if (mnumcomments > 0) activity.findViewById<TextView>(R.id.likes_label).text = ""
        else activity.findViewById<TextView>(R.id.likes_label).text = activity.getString(R.string.bethefirsttolike)
    }

}

/**
 * Shows nothing for zero comments, the singular word for one, and the count with the plural word
 * otherwise.
 */
fun updateCommentLabel(activity: AppCompatActivity,mnumcomments: Int)
{
    if (mnumcomments == 0) activity.findViewById<TextView>(R.id.comments_label).text = ""
    else if (mnumcomments == 1) activity.findViewById<TextView>(R.id.comments_label).text = "1 "+activity.getString(R.string.comment)
    else activity.findViewById<TextView>(R.id.comments_label).text = mnumcomments.toString() + " "+activity.getString(R.string.comments)
}

/**
 * Removes the marker cache file like deleteCachedMarkers, but takes any Context instead of an
 * Activity.
 */
fun deleteCachedFiles(ctx: Context) {
    val mapcachefile = File(ctx.getFilesDir(), MARKER_CACHEFILE)
    if (!mapcachefile.isDirectory()) {
        mapcachefile.delete()
    }

}

/**
 * A null input is rejected before the platform email pattern is matched against the whole text.
 */
fun isValidEmail(target: CharSequence?): Boolean {
    return if (target == null) {
        false
    } else {
        Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }
}

/**
 * Pairs cached news into rows: items at positions 0, 3, 6 and so on get single rows, and each
 * following pair shares a twin row. Five items give single, twin, single, twin.
 */
fun getNewsList() {
    globals.newsList.clear()
    var iscolleft = true
    var newsleft: news? = null
    var newsright: news
    var anews: jsonitem

    // Alternates single rows and twin rows of news
    var i = 0
    while (i <= globals.newscache.mlist.size - 1) {
        anews = globals.newscache.mlist[i]
        newsleft = news(anews.obj.getString("id"), anews.obj.getString("title"), anews.obj.getString("pics"))

        if (iscolleft) {
            val holder = news_holder(news_holdertype.news_type_single,newsleft,null)
            globals.newsList.add(holder)
            iscolleft = false;
        } else {
            // Advances to the right-hand item; if none remains, the left item is emitted as a
            // single row and the loop ends.
            i++
            if (i > globals.newscache.mlist.size - 1) {
                val holder = news_holder(news_holdertype.news_type_single,newsleft,null)
                globals.newsList.add(holder)
                break
            }
            anews = globals.newscache.mlist[i]
            newsright =
                    news(anews.obj.getString("id"), anews.obj.getString("title"), anews.obj.getString("pics"))
            val holder = news_holder(news_holdertype.news_type_twin,newsleft,newsright)
            globals.newsList.add(holder)
            iscolleft = true
        }


        i++
    }//end for each news
}

/**
 * Rebuilds the dive list in cache order; an id that is not an integer string throws
 * NumberFormatException.
 */
fun getLogbookList() {
    globals.diveList.clear()
    var adive: jsonitem
    var mydives: dive
    for (i in globals.divecache.mlist.indices) {

        adive = globals.divecache.mlist[i]

        // The raw "json" string is passed on unparsed.
        mydives = dive(adive.obj.getString("id").toInt(), adive.obj.getString("json"))
        globals.diveList.add(mydives)

    }
}

/**
 * Rebuilds the event list in cache order, inserting a separator entry before every run of events
 * whose day part differs from the previous event's.
 */
fun getEventList() {

    globals.eventList.clear()

    var lastday =  ""

    var anitem: jsonitem

    for (i in globals.eventcache.mlist.indices) {

        anitem = globals.eventcache.mlist[i]

        val type=  anitem.obj.getString("type")
        val id =  anitem.obj.getString("id")
        val date = anitem.obj.getString("date")
        val title =  anitem.obj.getString("title")
        val loc =  anitem.obj.getString("loc")
        val dist =   anitem.obj.getString("dist")

        // Expects the date to contain a space: the text before the first space is the day, and the
        // five characters after it are taken as the time.
        val posDate = date.indexOf(" ")

        val day = date.substring(0,posDate)
        val time = date.substring(posDate+1, posDate+6)

        // A day separator entry precedes the events of each new day
        if (!day.equals(lastday)) {

            // Separator entries carry the full date string.
            val separator = event(EVENT_TYPE_SEPARATOR,"","",date,"", "","")
            globals.eventList.add(separator)
            lastday = day

        }

        // The type is parsed from its string form, so a non-numeric type throws
        // NumberFormatException.
        val newevent = event(type.toInt(), id, title, date, time, loc, dist)
        globals.eventList.add(newevent)


    }
}

/**
 * Reads the whole named file from app-private storage as UTF-8; a missing file makes readText
 * throw.
 */
fun readFileDirectlyAsText(ctx: Context,fileName: String): String
        = File(ctx.filesDir, fileName).readText(Charsets.UTF_8)

/**
 * Rounds to six decimal places, for example 12.3456789 becomes 12.345679. The scaled value must
 * fit in an Int, which holds for magnitudes up to 180.
 */
fun roundOffCoord(number: Double) : Double {
    return (number * 1E06).roundToInt() / 1E06
}
