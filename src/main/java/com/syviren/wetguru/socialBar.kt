/*
 * Inflates a bar of like and comment controls into a container and keeps it in step with the
 * server for one item, given by db_type and db_id. parseLikes applies a server reply to the heart
 * icon, labels and like state and arms the like button, whose taps send the flipped state and feed
 * the reply back through parseLikes. Returning from the comment screen refreshes the comment
 * count, and a network failure replaces the page with an error view.
 */
package com.syviren.wetguru

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import java.net.HttpURLConnection
import kotlin.concurrent.thread

import org.json.JSONObject

class socialBar(val activity: AppCompatActivity, container: LinearLayout, val db_type: Int, val db_id: Int) {
  private var mnumlikes   =     0
  var    mnumcomments     =     0
  private var mlikestate  =     false




    // creator puts the socialbar into the provided container and take care of all the buttons

  init {
      val soclbar_view = LayoutInflater.from(activity).inflate(R.layout.socialbar, null)

      val comment_button = soclbar_view.findViewById<ImageView>(R.id.commentbutton)
      // Both the icon and the label open the comment screen through commentcountUpdater, so coming
      // back from it refreshes the count.
      comment_button.setOnClickListener { startCommentActivity(activity, comment_button, db_type, db_id, commentcountUpdater) }
      val comments_label_button = soclbar_view.findViewById<TextView>(R.id.comments_label)
      comments_label_button.setOnClickListener { startCommentActivity(activity, comments_label_button, db_type, db_id, commentcountUpdater) }


      val likes_label_button = soclbar_view.findViewById<TextView>(R.id.likes_label)
      // The likes list opens only once parseLikes has stored a count above zero.
      likes_label_button.setOnClickListener { if (mnumlikes > 0) { startLikeActivity(activity, likes_label_button, db_type, db_id) } }



      container.addView(soclbar_view)

  }

    /**
     * The like button is looked up in the whole activity, not in the bar's view, and gets its
     * click handler only here, so it does nothing until a first reply is parsed. Call on the UI
     * thread, as it changes views.
     */
    fun parseLikes(mainObj: JSONObject){
        val likes = mainObj.getJSONObject("likes")
        mnumlikes = likes.getInt("num")

        val you = likes.getString("you")
        val likeb = activity.findViewById<ImageView>(R.id.likebutton)
        if (you == "yes") {
            likeb.setImageResource(R.drawable.likehearticon_pressed)
            updateLikesLabel(activity,  mnumlikes, mnumcomments, true)
            mlikestate = true
      } else {
            likeb.setImageResource(R.drawable.likehearticon)
            updateLikesLabel(activity,  mnumlikes, mnumcomments, false)
            mlikestate = false
        }

        likeb.setOnClickListener { likeShop() }

    }
    /**
     * Flips the local state at once and sends the new one; the reply later resets it from the
     * server's you field.
     */
    private fun likeShop() {
        if (mlikestate) {
            sendLikeUpdate(false)
            mlikestate = false
        } else {
            sendLikeUpdate(true)
            mlikestate = true
        }
    }

    private fun sendLikeUpdate(likestate: Boolean) {
        val likeInt = if (likestate) "1" else "0"
        val url = buildUrl("https://www.service-host.example/apk/like.php", arrayOf(
            http_var("id", db_id.toString()),
            http_var("type", db_type.toString()),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail),
            http_var("like", likeInt)
        ))


        // The request runs off the UI thread, and the reply is shown on it.
        thread {
            with(url.openConnection() as HttpURLConnection) {
                try {

                    val respTxt = inputStream.bufferedReader().readText()
                    // A reply without a main object is dropped without touching the UI; any
                    // exception is swallowed, and the connection is closed either way.
                    val mainObj: JSONObject = getMainObject(respTxt, "activity", "sendLikeUpdate, error") ?: return@thread
                    activity.runOnUiThread { parseLikes(mainObj) }

                } catch (e: Exception) {
                    // failed updates are ignored
                } finally {
                    disconnect()
                }
            }
        }
    }


    private fun refreshCommentcount() {
        activity.findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.VISIBLE
      val url = buildUrl( "https://www.service-host.example/apk/comments.php", arrayOf(
            http_var("id", db_id.toString()),
            http_var("type", db_type.toString()),
            http_var("refresh", "1")
        ))
       asyncLoadUrl(url, parseRefreshedComments, networkError)
    }


    private val parseRefreshedComments: (String) -> Unit = parseRefreshedComments@{
      val mainObj: JSONObject = getMainObject(it, "activity", "parseRefreshedComments ites#" + db_id + " not found!") ?: return@parseRefreshedComments
      mnumcomments = mainObj.getString("comment").toInt()
      activity.runOnUiThread {
        updateCommentLabel(activity, mnumcomments)
        // The likes label is redrawn too, since updateLikesLabel also takes the comment count.
        updateLikesLabel(activity,  mnumlikes, mnumcomments, mlikestate)

        activity.findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
      }

    }

    /**
     * Hides the page scroller and shows the error container, so a failed refresh replaces the
     * whole page.
     */
    private val networkError: (String) -> Unit = {
      activity.runOnUiThread {
        activity.findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
        activity.findViewById<ScrollView>(R.id.pagevscroller).visibility = View.GONE
          activity.findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.VISIBLE

      }

    }

    /**
     * Refreshes on any result, whatever its code; registering after the activity has started
     * throws, so the bar must be built before then.
     */
    private val commentcountUpdater = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      refreshCommentcount()
    }


}
