/*
 * A screen that shows one user's profile. It reads the user id and name from the launching intent,
 * shows the name, and requests the details over the network through asyncLoadUrl. On success,
 * parseUserDetails fills the text views, starts an avatar download, and swaps the spinner for the
 * content. On failure, networkError swaps the spinner for the error panel. If the response holds
 * no user, neither swap happens and the spinner stays.
 */
package com.syviren.wetguru

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import com.makeramen.roundedimageview.RoundedImageView
import java.net.URL

private const val TAG = "userDetailActivity"

class userDetailsActivity : AppCompatActivity() {

    private lateinit var userid : String
    private lateinit var username : String
    private lateinit var mspinner: ProgressBar
    private lateinit var musernamelabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val intent = intent
        // A missing extra becomes the text "null", because toString is called on the nullable
        // result.
        userid = intent.getStringExtra(INTENT_USER_ID).toString()
        username = intent.getStringExtra(INTENT_USER_NAME).toString()

        setContentView(R.layout.activity_userdetail)

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar?
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            if (supportActionBar != null){
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }
        }


        musernamelabel = findViewById<TextView>(R.id.username)
        musernamelabel.setText(username)

        mspinner = findViewById<ProgressBar>(R.id.toolbarprogress)
        // The username serves as the transition name of the drawer layout.
        ViewCompat.setTransitionName(findViewById(R.id.drawer_layout), username);
        findViewById<Toolbar>(R.id.toolbar).setTitle(resources.getString(R.string.userdetails))

        loadUserDetails()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through the same path as the back button.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun loadUserDetails(){
        val http_vars = arrayOf(
            http_var("id", userid)
        )
        // parseUserDetails receives the response text, and networkError receives an error message.
        asyncLoadUrl(buildUrl("https://www.divelog.example/apk/userdet.php", http_vars), parseUserDetails, networkError)
    }

    /**
     * Views are touched only inside runOnUiThread, so this lambda may be called from a background
     * thread.
     */
    private val parseUserDetails: (String) -> Unit = { content ->
        val user = getMainObject(content, TAG, "parseUserDetails user#" + userid + " not found!")

        if(user != null) {
            val name :  String? = user?.getString("name")
            val home :  String? = user?.getString("home")
            val since :  String? = user?.getString("since")
            val numdives:  String? = user?.getString("numdives")
            var laston:  String? = user?.getString("last")
            val lang:  String? = user?.getString("lang")

            // The last-online timestamp becomes a relative label. A missing value becomes "null"
            // and makes the date parse throw.
            laston = dateverboseformat(this,laston.toString())
            val about: String? = user?.getString("about")
            runOnUiThread {
                findViewById<TextView>(R.id.username).text = name
                findViewById<TextView>(R.id.hometown).text = home
                findViewById<TextView>(R.id.divesince).text = getString(R.string.divingsince) + " " + since
                findViewById<TextView>(R.id.numdives).text = numdives + " " + getString(R.string.loggeddives)
                findViewById<TextView>(R.id.laston).text = getString(R.string.lastonline) + " " + laston
                findViewById<TextView>(R.id.language).text = getString(R.string.language) + " " + lang
                findViewById<TextView>(R.id.about).text = about

                //load avatar with image from remote url
                val theavatar = findViewById<RoundedImageView>(R.id.avatar)
                // A new avatar download starts each time details load successfully.
                DownloadAvatarFromInternet(theavatar).execute("http://www.divelog.example/apk/usimm.php?id=" + userid)

                // The visibility changes here are the mirror image of the ones in networkError.
                mspinner.visibility = View.GONE
                findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE

            }
        }
    }

    private val networkError: (String) -> Unit = {errormsg ->
        Log.i(TAG, "network exception:"+errormsg)
        runOnUiThread {
            mspinner.visibility = View.GONE
            findViewById<ScrollView>(R.id.pagevscroller).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.VISIBLE
        }
    }

    // DownloadAvatarFromInternet AsyncTask
    private inner class DownloadAvatarFromInternet(var theavatar: RoundedImageView) : AsyncTask<String, Void, Bitmap?>() {

        /**
         * Only the first URL is used, and any exception yields a null bitmap.
         */
        override fun doInBackground(vararg urls: String): Bitmap? {
            return try {
                val inputStream = URL(urls[0]).openStream()
                BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            // As an AsyncTask callback, this runs on the UI thread.
            theavatar.setImageBitmap(result)
        }
    }
}
