/*
 * Comment thread for one item whose id and type come from the Intent. onCreate shows the user's
 * own thumbnail and loads the thread through asyncLoadUrl. parseComments adds one row per comment
 * and queues an avatar entry for each comment by someone else. Avatars then download one at a
 * time: each success fills matching entries and starts the next one still without a picture.
 * Posting, liking and deleting send the ids with the stored email and password hash. A post reply
 * appends a row, a like reply redraws that row's heart and counter, and a confirmed delete removes
 * the row.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.makeramen.roundedimageview.RoundedImageView
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONArray

private const val TAG = "commentsActivity"
/**
 * Set in onCreate; the avatar click starts the settings screen through it.
 */
internal var mCommentsActivity: AppCompatActivity? = null

class commentsActivity : AppCompatActivity() {

    private lateinit var theitemid: String
    private lateinit var theitemtype: String
    private lateinit var mspinner : ProgressBar
    /**
     * Holds one entry per displayed comment by another user, in display order. Each entry holds
     * the user id, the row's userpic view and, once loaded, the picture.
     */
    private val avatarlist = java.util.ArrayList<avatar>()


    //lambdas
    private val parseAfterPostReply = { postresult: String ->
        val jsonObject = getMainObject(postresult,TAG,"parseJsonPostResult ERROR!")
        if (jsonObject != null) {
            // The reply nests the new comment under comment. It is drawn with an empty likes list
            // "[]", so its counter starts blank.
            val theResult = jsonObject.getJSONObject("comment")
            val commentid =  theResult.getString("id")
            val commentdate =  theResult.getString("date")
            val commentuserid =  theResult.getString("userid")
            val commentusername = theResult.getString("username")
            val commenttxt = theResult.getString("content")

            runOnUiThread {
                showComment(commentid, commentdate, commentuserid,commentusername,commenttxt,"[]")
                // Restarts the download chain from the first entry of avatarlist.
                startavatarDownload()
                findViewById<EditText>(R.id.commentedit).text.clear()

                val mScrollView = findViewById<ScrollView>(R.id.pagevscroller)
                // Posted so the scroll runs after the new row has been laid out.
                mScrollView.post { mScrollView.fullScroll(View.FOCUS_DOWN) }

                mspinner.visibility= View.GONE
                findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE

                // Focus and the keyboard return to the input, ready for another comment.
                showKeyboard()
            }
        }
    }


    /**
     * A null from getMainObject leaves the spinner running. An empty comments array only reveals
     * the page.
     */
    private val parseComments = { postresult: String ->
        val jsonObject = getMainObject(postresult,TAG,"parseComments site#" + theitemid + " not found!")
        if (jsonObject != null) {
            val commentarr = jsonObject.getJSONArray("comments")
            if (commentarr.length()>0) {
                runOnUiThread {
                    // Runs on the UI thread because showComment creates and adds views.
                    for (i in 0 until commentarr.length()) {
                        val acomment = commentarr.getJSONObject(i)
                        val commentid =  acomment.getString("id")
                        val commentdate =  acomment.getString("date")
                        val commentuserid =  acomment.getString("userid")
                        val commentusername = acomment.getString("username")
                        val commenttxt = acomment.getString("content")
                        val commentlikes = acomment.getString("likes")



                        showComment(commentid, commentdate, commentuserid,commentusername,commenttxt,commentlikes)

                    }
                    // Started once, after all rows exist, so the list holds every entry to fill.
                    startavatarDownload()
                    mspinner.visibility= View.GONE
                    findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE

                    showKeyboard()
                }

            } else {

                runOnUiThread {
                    mspinner.visibility= View.GONE
                    findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE
                }

            }
        }
    }

    /**
     * Swaps the page for the error container.
     */
    private val networkError = { exceptionvalue: String ->
        Log.i(TAG, "exception: " + exceptionvalue)
        runOnUiThread {
            mspinner.visibility= View.GONE
            findViewById<ScrollView>(R.id.pagevscroller).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.VISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val calledactivity = intent

        // A missing extra becomes the text "null", which is then sent as the id or type.
        theitemid = calledactivity.getStringExtra(INTENT_ITEM_ID).toString()
        theitemtype = calledactivity.getStringExtra(INTENT_ITEM_TYPE).toString()




        setContentView(R.layout.activity_comments)
        // Create instance of this activity for later usage of startActivity() and other context-requiring functions
        mCommentsActivity = this@commentsActivity


        mspinner = findViewById(R.id.toolbarprogress)


        val myToolbar   = findViewById<Toolbar?>(R.id.toolbar)
        if (myToolbar != null) {
            setSupportActionBar(myToolbar)}

        if (myToolbar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val btnpost = findViewById<Button>(R.id.btnpost)
        btnpost.setOnClickListener {
            postComment()
        }

        val avatar = findViewById<RoundedImageView>(R.id.avatar)

        avatar.setOnClickListener {
            val settingsIntent = Intent(this, settingsActivity::class.java)
            mCommentsActivity?.startActivity(settingsIntent)
        }


        findViewById<Toolbar>(R.id.toolbar).title= getString(R.string.commentsactivity)

        // The shared-element name is the fixed STR_YOU.
        ViewCompat.setTransitionName(findViewById(R.id.drawer_layout), STR_YOU)
        loadMyAvatar(avatar)

        loadComments()


    }

    private fun loadMyAvatar(destImage :RoundedImageView) {

        // Uses the same name as AVATAR_THUMB_FILENAME. Without the file, the empty-avatar drawable
        // is shown.
        val myimgtnpath = File(this.filesDir, "avatar_thumb"+".jpg")
        if (myimgtnpath.exists()) {
            destImage.setImageBitmap(BitmapFactory.decodeFile(myimgtnpath.absolutePath))
        } else { destImage.setImageResource(R.drawable.emptyavatar)}

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_OK)
        finish()
    }


    //buttonclickhandlers

    private fun postComment() {
        //get edittext value
        val txtInput = findViewById<EditText>(R.id.commentedit).text.toString()
        // Empty input sends nothing; whitespace-only text is sent as typed.
        if (txtInput.isEmpty()) return
        val usecontent = URLEncoder.encode(txtInput, STR_UTF8)

        mspinner.visibility= View.VISIBLE
        // Uses the same endpoint as loadComments; the add value carries the encoded text.
        val url = buildUrl("https://www.commentsite.example/apk/comments.php", arrayOf(
            http_var("id", theitemid),
            http_var("type", theitemtype),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail),
            http_var("add", usecontent)
        ))
        asyncLoadUrl(url,parseAfterPostReply,networkError)
    }

    private fun showKeyboard() {
        val editText = findViewById<EditText>(R.id.commentedit)
        editText.isCursorVisible = true
        editText.requestFocus()
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun loadComments() {

        val url = buildUrl("https://www.commentsite.example/apk/comments.php", arrayOf(
            http_var("id", theitemid),
            http_var("type", theitemtype),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail)
        ))
        asyncLoadUrl(url,parseComments,networkError)

    }


    /**
     * Builds one row, appends it to commentcont and wires it by author. The user's own comments
     * get long-press delete on both the row and the text, the local thumbnail and the "you" label.
     * Others show the username and queue an avatar entry that has no picture yet.
     */
    private fun showComment(id:String,date: String,userid:String,username:String, txt:String, likes: String) {
        val ctx = this
        val v = LayoutInflater.from(ctx).inflate(R.layout.comment_item, null)

        //show userpic

        val userpic = v.findViewById<RoundedImageView>(R.id.userpic)
        userpic.setOnClickListener {
            openUserDetails(this, userpic, userid,username)
        }

        val userName = v.findViewById<TextView>(R.id.username)
        val comment = v.findViewById<TextView>(R.id.comment)
        comment.text = txt
        val commdate = v.findViewById<TextView>(R.id.date)
        commdate.text = dateverboseformat(ctx, date)


        findViewById<LinearLayout>(R.id.commentcont).addView(v)

        if (userid == globals.myuserid) {

            v.setOnLongClickListener {
                deleteComment(id, v)
                true
            }

            comment.setOnLongClickListener {
                deleteComment(id, v)
                true }

            loadMyAvatar(userpic)
            userName.text = getString(R.string.you)

            } else {

            userName.text = username

            // Integer.parseInt throws on a non-numeric user id.
            avatarlist.add(avatar(Integer.parseInt(userid),userpic,username).apply { this.avatar = null })

        }
        parseCommentLikes(v,id,likes)


    }



    /**
     * likes is a JSON array of user ids. The heart is reset to not liked first, because the same
     * row is redrawn after each like reply; it then turns pressed, with tag 1, if the user's id is
     * in the list. Example: [12, 40] with myuserid "40" gives a pressed heart and the label 2.
     */
    private fun parseCommentLikes(mview: View, id: String, likes: String) {
        val array = JSONArray(likes)
        val heart = mview.findViewById<ImageView>(R.id.likecmtbtn)
        heart.tag = 0
        heart.setImageResource(R.drawable.likehearticon)

        val lblike = mview.findViewById<TextView>(R.id.likelbl)
        lblike.setOnClickListener {
            startLikeActivity(this, lblike, DB_TYPE_COMMENTLIKE, Integer.parseInt(id))
        }

        for (i in 0 until array.length()) {
            val userID = array.get(i)
            // Ids must arrive as JSON numbers: a string "40" read from the array doesn't equal the
            // Int 40.
            if (userID == Integer.parseInt(globals.myuserid)) {
                //is liked, set tag to yes
                heart.tag = 1
                heart.setImageResource(R.drawable.likehearticon_pressed)
                break
            }
        }
        //handle heart number
        if (array.length() > 0) {
            // Any count shows as digits; only an empty array leaves the label blank.
            if (array.length() > 1) //multiple likes
            {
                val lblike = mview.findViewById<TextView>(R.id.likelbl)
                lblike.text = array.length().toString()


            } else { //1 like
                val lblike = mview.findViewById<TextView>(R.id.likelbl)
                lblike.text = "1"
            }
        } else {
            //no likes
            val lblike = mview.findViewById<TextView>(R.id.likelbl)
            lblike.text = ""
        }


        val heart2 = mview.findViewById<ImageView>(R.id.likecmtbtn)
        // Each redraw sets a new listener that replaces the one set before.
        heart2.setOnClickListener {

            likeComment(mview, heart2, id)
        }
    }

    /**
     * The tag says whether the user likes the comment now. sendLikeUpdate finishes first,
     * including its redraw, and the tag written here then takes over from the one
     * parseCommentLikes set.
     */
    private fun likeComment(thecommentview: View, heart: ImageView, commentId: String) {

        val likestate = heart.tag
        if (likestate == 1) {
            //is selected -> unlike
            sendLikeUpdate(false, thecommentview, commentId)
            heart.tag = 0
        } else {
            //not selected, add it
            sendLikeUpdate(true, thecommentview, commentId)
            heart.tag = 1
        }

    }

    private fun sendLikeUpdate(likestate: Boolean, thecommentview: View, commentId: String) {

        var callurl = buildUrl("https://www.commentsite.example/apk/comments.php", arrayOf(
            http_var("id", commentId),
            http_var("like", if(likestate) "1" else "0"),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail)
        ))

        // A return on an invalid reply still passes through finally, so disconnect always runs.
        // Exceptions are only logged and leave the row as it was.
        with(callurl.openConnection() as HttpURLConnection) {
            try {

                val inputSD: InputStream = inputStream
                val result = inputSD.bufferedReader(Charsets.UTF_8).readText()
                val theResult = getMainObject(result,TAG,"sendLikeUpdate, error") ?: return

                // The reply carries the updated likes list, which redraws this row.
                val likes = theResult.getString("likes")
                parseCommentLikes(thecommentview, commentId, likes)

            } catch (e: Exception) {
                Log.i(TAG, "sendLikeUpdate exception:" + e)
            } finally {
                disconnect()
            }

        }

    }

    /**
     * Nothing is sent unless the user confirms; yes shows the spinner before the request.
     */
    private fun deleteComment(commentId: String,theView:View) {

        AlertDialog.Builder(this)
            .setTitle(getString(R.string.confirmationrequesttxt))
            .setMessage(getString(R.string.areyousuredeletecmt))
            .setPositiveButton(android.R.string.yes) { _, _ ->
                mspinner.visibility= View.VISIBLE
                sendCommentDeleteRequest(commentId,theView) }
            .setNegativeButton(android.R.string.no) { _, _ -> }
            .setIcon(android.R.drawable.ic_dialog_info)
            .show()



    }

    private fun sendCommentDeleteRequest(commentId: String,theView:View) {

        val callurl = buildUrl("https://www.commentsite.example/apk/delcmt.php", arrayOf(
            http_var("id", commentId),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail)
        ))

        with(callurl.openConnection() as HttpURLConnection) {
            try {

                val inputSD: InputStream = inputStream
                val result = inputSD.bufferedReader(Charsets.UTF_8).readText()

                // An invalid reply returns here, through finally, keeping the row and leaving the
                // spinner shown.
                getMainObject(result,TAG,"deletecmt, error") ?: return

                removeCommentView(theView)

                mspinner.visibility= View.GONE


            } catch (e: Exception) {
                Log.i(TAG, "deletecmt exception:" + e)
            } finally {
                disconnect()
            }

        }

    }

    private fun removeCommentView(theView:View) {
        val cntlayout = findViewById<LinearLayout>(R.id.commentcont)
        cntlayout.removeView(theView)
        for (i in avatarlist.indices) {
            if (avatarlist[i].iw == theView) { avatarlist.removeAt(i); break }
        }
    }

    // loading avatar Thumbanails
    private fun startavatarDownload() {
        // With no entries, nothing is requested.
        if (avatarlist.size > 0) {
            val aTAvatar = avatarlist[0]
            val iduser = aTAvatar.userid.toString()
            // Requests the thumbnail for that user id.
            DownloadAvatarFromInternet(aTAvatar).execute("http://www.commentsite.example/apk/usimm.php?thumb=1&id=" + iduser)
        }
    }

    /**
     * Fills only the first other entry of the same user that still has no picture, then stops.
     * With three comments by user 7 as the only entries, the first download fills entry one, this
     * call fills entry two, and continueAvatarDownload fetches for entry three.
     */
    private fun assignavatartoOthers(userid: Int, image: Bitmap) {
        for (aTAvatar in avatarlist) {


            if ((aTAvatar.userid == userid) && (aTAvatar.avatar == null)) {
                aTAvatar.iw.setImageBitmap(image)
                aTAvatar.avatar = image
                break
            }
        }
    }

    private fun continueAvatarDownload() {
        for (aTAvatar in avatarlist) {

            // The first entry without a picture is next; when none is left, the chain ends.
            if (aTAvatar.avatar == null) {
                val iduser = aTAvatar.userid.toString()
                DownloadAvatarFromInternet(aTAvatar).execute("http://www.commentsite.example/apk/usimm.php?thumb=1&id=" + iduser)
                break
            }
        }
    }


    /**
     * An inner class, so it can call the activity's avatar methods from onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class DownloadAvatarFromInternet(var theavatar: avatar) : AsyncTask<String, Void, Bitmap?>() {
        override fun doInBackground(vararg params: String): Bitmap? {

            val imageURL = params[0]
            // Any failure opening or decoding gives null.
            val mImage = try {
                val inputStream = URL(imageURL).openStream()
                BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            return mImage

        }


        override fun onPostExecute(result: Bitmap?) {

            if (result != null) {
                val iduser = theavatar.userid
                theavatar.avatar = result
            }

            // On failure the userpic is cleared with a null bitmap and the chain stops, so later
            // entries stay without pictures.
            theavatar.iw.setImageBitmap(result)
            if (result != null) {
                assignavatartoOthers(theavatar.userid, result)
                continueAvatarDownload()
            }

        }
    }



}
