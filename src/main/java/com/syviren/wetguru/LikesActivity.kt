/*
 * Shows who liked an item. onCreate reads the item id and type, loadLikes fetches the list
 * asynchronously, and parseLikes sets the count label and adds one inflated row per like on the UI
 * thread. Each row also adds an entry to avatarlist. startavatarDownload fetches the first
 * picture, and each successful download gives its bitmap to at most one other waiting row of the
 * same user, then starts the next entry still without a picture. Downloads therefore run one at a
 * time in list order, and a failed one ends the chain. A network error hides the list and shows
 * the error container.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import java.net.URL

/**
 * Set in onCreate to this activity, and replaced whenever another instance is created.
 */
internal lateinit var mLikesActivity: AppCompatActivity
private const val TAG = "commentsActivity"

class likesActivity : AppCompatActivity() {
    /**
     * Holds one entry per like row, in display order. An entry whose avatar is null has no picture
     * yet, which is what the download chain looks for.
     */
    private val avatarlist: ArrayList<avatar> = ArrayList<avatar>()
    private lateinit var theitemid:String
    private lateinit var theitemtype:String
    private lateinit var mspinner: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing extra turns into the text "null" instead of failing, and that text is then
        // sent in the request.
        theitemid = intent.getStringExtra(INTENT_ITEM_ID).toString()
        theitemtype = intent.getStringExtra(INTENT_ITEM_TYPE).toString()
        Log.i(TAG,"likes activity:$theitemid $theitemtype")
        setContentView(R.layout.activity_likes)
        // keep a reference to this activity
        mLikesActivity= this
        mspinner = findViewById(R.id.toolbarprogress)
        // toolbar with back button
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null)
        {
            setSupportActionBar(toolbar)
            if (supportActionBar!=null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Must match the STR_YOU name that startLikeActivity pairs with the tapped view.
        ViewCompat.setTransitionName(findViewById(R.id.drawer_layout), STR_YOU);
        findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.likesactvitiy))

        loadLikes()

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * All view changes are posted with runOnUiThread, so this works whichever thread invokes the
     * callback.
     */
    private val networkError: (String) -> Unit = { msg ->
        Log.i(TAG,"exception: $msg")
        runOnUiThread {
            mspinner.visibility= View.GONE
            findViewById<ScrollView>(R.id.pagevscroller).visibility= View.GONE
            findViewById<RelativeLayout>(R.id.error_cnt).visibility=View.VISIBLE
        }
    }

    /**
     * When getMainObject returns null, nothing on the page changes and the spinner stays visible.
     */
    private val parseLikes: (String) -> Unit = { htmlcontent: String ->
        val jsonObj=getMainObject(htmlcontent,TAG,"parseJsonLikes site#$theitemid not found!")
        if (jsonObj != null){
            this.runOnUiThread {
                val likesArray= jsonObj.getJSONArray("likes")
                // The label uses the singular string only for exactly one, so 0 gives "0 likes", 1
                // gives "1 like" and 3 gives "3 likes".
                if (likesArray.length()==0){
                    Log.i(TAG,"parseJsonLikes empty array!")
                    findViewById<TextView>(R.id.likeslbl).text = "0 "+getString(R.string.likes)
                }else{
                    if (likesArray.length()==1) {
                        findViewById<TextView>(R.id.likeslbl).text = "1 " + getString(R.string.like)
                    } else {
                        findViewById<TextView>(R.id.likeslbl).text =
                            likesArray.length().toString() + " " + getString(R.string.likes)
                    }
                }
                // The range is empty for an empty array. All rows are added before
                // startavatarDownload runs, because that call reads avatarlist[0].
                for (i in 0..(likesArray.length() - 1)) {
                    val lk=likesArray.getJSONObject(i)
                    val userid=lk.getString("userid")
                    val username=lk.getString("username")
                    loadLike(userid,username)
                }
                startavatarDownload()
                mspinner.visibility= View.GONE
                findViewById<ScrollView>(R.id.pagevscroller).visibility= View.VISIBLE
                findViewById<RelativeLayout>(R.id.error_cnt).visibility=View.GONE
            }
        }
    }

    private fun loadLikes() {
        val loadurl= buildUrl("https://www.app-host.example/apk/like.php", arrayOf(
            http_var("id",theitemid),
            http_var("type",theitemtype),
            http_var("refresh","1")))
        asyncLoadUrl(loadurl,parseLikes,networkError)
    }

    private fun loadLike(userid:String, username: String) {
        val myLikeLayout = LayoutInflater.from(this).inflate(R.layout.like_item, null)
        val iw =myLikeLayout.findViewById<ImageView>(R.id.userpic)
        iw.setOnClickListener{
            openUserDetails(this, iw, userid, username )
        }
        val txtusername = myLikeLayout.findViewById<TextView>(R.id.username)
        txtusername.setOnClickListener{
            openUserDetails(this, iw, userid, username )
        }

        findViewById<LinearLayout>(R.id.likescnt).addView(myLikeLayout)

        // The signed-in user's row shows the "you" string instead of their name, but still opens
        // settings through openUserDetails.
        if (globals.myuserid==userid) txtusername.text = getString(R.string.you)
        else txtusername.text = username
        //buffer this avatar
        val useridint=Integer.parseInt(userid)
        val theavatar= avatar(useridint, iw, username)
        theavatar.avatar = null
        avatarlist.add(theavatar)
    }
    private fun startavatarDownload() {
        //download the first avatar, the others follow one by one
        if (avatarlist.size > 0)
        { val theuserid: String = avatarlist[0].userid.toString()
            // Only the first entry is requested here. Each finished download starts the next one
            // through continueAvatarDownload.
            DownloadAvatarFromInternet(this.avatarlist[0]).execute("http://www.app-host.example/apk/usimm.php?thumb=1&id=" + theuserid) }
    }

    /**
     * Finds the first other entry with the same user id that still has no picture and gives it the
     * bitmap. The downloaded entry itself is skipped because its avatar is already set. With rows
     * A(7), B(9) and C(7), A's bitmap fills C, and B is fetched next.
     */
    private fun assignavatartoOthers(a_userid: Int, bmp: Bitmap) {
        val howmanyavatars = avatarlist.size
        var i = 0
        while (i < howmanyavatars) {
            val theavatar = avatarlist[i]
            if (theavatar.userid == a_userid) {
                if (theavatar.avatar == null) {
                    theavatar.iw.setImageBitmap(bmp)
                    theavatar.avatar = bmp
                    break
                }
            }
            i++
        }
    }

    /**
     * Picks the first entry in list order whose avatar is still null and downloads it. When every
     * entry has a picture, the chain stops.
     */
    private fun continueAvatarDownload() {
        val howmanyavatars = avatarlist.size
        var i = 0
        while (i < howmanyavatars) {
            val theavatar = avatarlist[i]
            if (theavatar.avatar == null) {
                val theuserid: String = theavatar.userid.toString()
                DownloadAvatarFromInternet(theavatar).execute("http://www.app-host.example/apk/usimm.php?thumb=1&id=" + theuserid)
                break
            }
            i++
        }
    }
    @SuppressLint("StaticFieldLeak")
    private inner class DownloadAvatarFromInternet(var theavatar: avatar) : AsyncTask<String, Void, Bitmap?>() {
        /**
         * decodeStream returns null for data it cannot decode, and any exception while opening or
         * reading also yields null.
         */
        override fun doInBackground(vararg urls: String): Bitmap? {
            val urldisplay = urls[0]
            var bitmap: Bitmap? = null
            try {
                val url = URL(urldisplay)
                val input = url.openStream()
                bitmap = BitmapFactory.decodeStream(input)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return bitmap
        }

        /**
         * A null result clears that row's image and ends the chain, so any later rows keep no
         * picture.
         */
        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                theavatar.userid
                theavatar.avatar = result
            }
            theavatar.iw.setImageBitmap(result)
            if (result != null) {
                assignavatartoOthers(theavatar.userid, result)
                continueAvatarDownload()
            }
        }
    }
}
