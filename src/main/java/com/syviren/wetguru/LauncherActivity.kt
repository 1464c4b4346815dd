/*
 * Routes the user at startup to signup, login or the main screen, depending on the credentials
 * stored in preferences. On every resume it first recreates the dive, news and event caches and
 * starts filling them. It then resets the saved scroll positions, copies the stored identity into
 * globals and picks a destination. Each launch helper finishes this activity, so the launcher does
 * not stay behind the screen it opens.
 */
package com.syviren.wetguru

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.util.Log
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import com.syviren.wetguru.PreferenceHelper.logbookscrollY
import com.syviren.wetguru.PreferenceHelper.myEmail
import com.syviren.wetguru.PreferenceHelper.myPasswordhash
import com.syviren.wetguru.PreferenceHelper.myPasswordplain
import com.syviren.wetguru.PreferenceHelper.myUserid
import com.syviren.wetguru.PreferenceHelper.myUsername
import com.syviren.wetguru.PreferenceHelper.newsscrollY

private const val TAG = "LauncherActivity"

class LauncherActivity : Activity() {
    private var mLauncherActivity: Activity? = null
    private lateinit var prefs: SharedPreferences

    /**
     * Can be called from any thread because it switches to the UI thread before opening the login
     * screen with the error code "NETERR".
     */
    val networkError = {
        runOnUiThread {
            launchLogin("NETERR")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        // Lifts StrictMode restrictions for the main thread, so blocking work started from its
        // callbacks is not flagged.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        mLauncherActivity = this
    }

    override fun onResume() {
        super.onResume()
        initcache()
        // Must be assigned before loadVarsFromPrefs runs, because that method reads the lateinit
        // prefs.
        prefs = PreferenceHelper.customPreference(this, CUSTOM_PREF_NAME)
        loadVarsFromPrefs()
        val mypasswordhash = prefs.myPasswordhash.toString()
        val myemail = prefs.myEmail.toString()
        val mypassword = prefs.myPasswordplain.toString()

        // Example: an email of 6 characters with a 32-character hash goes to main after 500 ms.
        // The same email with no valid hash and a 7-character plain password goes to login. An
        // email of 4 characters goes to signup.
        if ((myemail.length >= 5) && ((mypasswordhash.length == 32) || (mypassword.length >= 6))) {
            if ((mypasswordhash.length != 32) && (mypassword.length >= 6))
                launchLogin()
            else
                Handler().postDelayed({
                    launchMain()
                }, 500)
        } else {
            Log.i(TAG, " starting SignupActivity because of missing credential")
            launchSignup()
        }
    }

    private fun initcache() {
        val fileContext = this
        // Cached files are cleared before the caches are created. Each get call then runs right
        // after its cache is assigned to globals.
        deleteCachedFiles(fileContext);

        // Dives and news are ordered newest first (sortAscending false), while events are ordered
        // ascending.
        globals.divecache = jsonCache(ctx = fileContext, cacheFilename = LOGBOOK_CACHEFILE, arrayKeyName = "dives", sortAscending = false)
        getLogbookList() //prolifera dati nella cache dei dati

        globals.newscache = jsonCache(ctx = fileContext, cacheFilename = NEWS_CACHEFILE, arrayKeyName = "news", sortAscending = false)
        getNewsList() //prolifera dati nella cache dei dati

        globals.eventcache = jsonCache(ctx = fileContext, cacheFilename = EVENTS_CACHEFILE, arrayKeyName = "events", sortAscending = true)
        getEventList() //prolifera dati nella cache dei dati
    }

    private fun loadVarsFromPrefs() {
        // Both scroll positions go back to 0, so the logbook and news lists open at the top after
        // each launch.
        prefs.logbookscrollY = 0
        prefs.newsscrollY = 0

        globals.mylang = Locale.getDefault().language //es. 'en', 'it', 'de', etc...

        //load starting vars from PreferenceHelper
        globals.mypasswordhash = prefs.myPasswordhash.toString()
        globals.myemail = prefs.myEmail.toString()
        globals.myuserid = prefs.myUserid.toString()
        globals.myusername = prefs.myUsername.toString()
    }

    /**
     * Returns the installed versionName, or "" if the package lookup throws NameNotFoundException.
     */
    private fun getVersionString(): String {
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            return pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(intent)
    }

    /**
     * When OK is pressed, the URL opens in a viewer, and 2000 ms later this activity finishes and
     * ExitActivity closes the app.
     */
    private fun notifyUpdate(url:String) {
        val title = getString(R.string.updateshort)
        val message = getString(R.string.updatelong)
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                openUrl(url)
                // close the app shortly after handing the update URL to the browser
                Timer().schedule(object : TimerTask() {
                    override fun run() {
                        this@LauncherActivity.finish()
                        ExitActivity.exitApplication(this@LauncherActivity)
                    }
                }, 2000)
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private fun launchSignup() {
        var mySignupActivity = Intent(this, SignupActivity::class.java)
        // NEW_TASK together with CLEAR_TOP, followed by finish(), starts signup without leaving
        // the launcher in the back stack.
        mySignupActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(mySignupActivity);
        finish()
    }

    private fun launchMain() {
        // Sets no flags, only a fade transition; finish() still removes the launcher.
        var mainIntent = Intent(this, mainActivity::class.java) //invio al MAIN
        startActivity(mainIntent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * Same as the overload without parameters, but it also puts errorID under INTENT_ERROR for
     * LoginActivity to read.
     */
    private fun launchLogin(errorID: String) {
        var myLoginActivity = Intent(this, LoginActivity::class.java)
        myLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        myLoginActivity.putExtra(INTENT_ERROR, errorID)
        startActivity(myLoginActivity)
        finish()
    }

    private fun launchLogin(){
        var myLoginActivity = Intent(this, LoginActivity::class.java)
        myLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(myLoginActivity)
        finish()
    }

}
