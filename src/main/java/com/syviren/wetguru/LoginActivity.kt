/*
 * Signs a user in and hands off to the main screen. onCreate fills in the email and password from
 * stored preferences, and signup intent extras override them. It then shows any error passed in
 * the intent or an offline warning, and wires up the password eye toggle, the login button and the
 * signup link. doLogin checks the input, disables the button and posts the credentials
 * asynchronously. parseReply or networkError receives the outcome and does its view work through
 * runOnUiThread. On an "OK" result, assignVars copies the reply into preferences and globals
 * before mainActivity starts, and each offline or network failure locks the button for ten seconds
 * through setEnableTimer.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import com.syviren.wetguru.PreferenceHelper.aboutmyself
import com.syviren.wetguru.PreferenceHelper.divingsince
import com.syviren.wetguru.PreferenceHelper.hometown
import com.syviren.wetguru.PreferenceHelper.myEmail
import com.syviren.wetguru.PreferenceHelper.myPasswordhash
import com.syviren.wetguru.PreferenceHelper.myPasswordplain
import com.syviren.wetguru.PreferenceHelper.myUserid
import com.syviren.wetguru.PreferenceHelper.myUsername
import com.syviren.wetguru.PreferenceHelper.numdives

private const val TAG = "LoginActivity"

class LoginActivity : Activity() {

    private lateinit var email: String
    private lateinit var passwordplain: String
    private lateinit var prefs: SharedPreferences
    private var mLoginActivity: Activity? = null

    /**
     * Runs with the raw server reply. A body that is not JSON, or that has no "result" key, throws
     * JSONException here before the spinner is hidden or the button re-enabled.
     */
    private val parseReply = { content: String ->
        //read the values into the strings
        val mainObject = JSONObject(content)
        val myresult = mainObject.getString("result").toString()

        //Check the returned values for success and do the events accordingly
        when (myresult) {
            "OK" -> {
                // On success the spinner and button are reset on the UI thread before this
                // activity finishes.
                runOnUiThread {
                    //set GUI
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    findViewById<Button>(R.id.btn_login).isEnabled = true
                    // assignVars must run before launchMain, because mainActivity builds its
                    // avatar and list requests from the globals it fills.
                    assignVars(mainObject)
                    launchMain()
                }
            }
            else -> { //WRONG PASSWORD option
                // Any result other than "OK" is treated as a wrong password and also reveals the
                // reset link, which the login and signup clicks hide again.
                runOnUiThread {
                    //set GUI
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    //show error message
                    val warnmsg = findViewById<View>(R.id.warnmsg) as TextView
                    warnmsg.text = resources.getString(R.string.login_wrong_password)
                    warnmsg.visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_login).isEnabled = true
                    //show password reset option
                    val resetpw = findViewById<TextView>(R.id.resetpw)
                    resetpw.visibility = View.VISIBLE
                    // setOnClickListener replaces any earlier listener, so repeated failures still
                    // leave a single handler.
                    resetpw.setOnClickListener {
                        //open resetpw activity
                        resetPassword()
                    }
                }
            }
        }
    }

    /**
     * Called when the post fails. Unlike after a wrong password, the button stays disabled here;
     * setEnableTimer re-enables it and hides the warning ten seconds later.
     */
    private val networkError = {
        runOnUiThread {
            //set GUI
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            val warnmsg = findViewById<View>(R.id.warnmsg) as TextView
            warnmsg.text = resources.getString(R.string.login_nointernet)
            warnmsg.visibility = View.VISIBLE
            setEnableTimer()
        }
    }

    /**
     * Reads the email and passwordplain fields that doLogin set, so it is valid only after a login
     * attempt. Preferences are written first and the globals are then copied back from them, so
     * both hold the same values.
     */
    private fun assignVars(mainObject: JSONObject) {
        //assign vars into shared prefs
        prefs.myEmail = email.toString()
        prefs.myUserid = mainObject.getString("id").toString()
        prefs.myUsername = mainObject.getString("name").toString()
        prefs.myPasswordhash = mainObject.getString("hash")
        // numdives and since arrive as strings. A non-integer value makes parseInt throw, which
        // leaves the preferences above written and the rest untouched.
        prefs.numdives = Integer.parseInt(mainObject.getString("numdives"))
        prefs.divingsince = Integer.parseInt(mainObject.getString("since"))
        prefs.hometown = mainObject.getString("home")
        prefs.aboutmyself = mainObject.getString("about")

        // populate global vars
        globals.myemail = prefs.myEmail.toString()
        globals.myuserid = prefs.myUserid.toString()
        globals.myusername = prefs.myUsername.toString()
        globals.mypasswordhash = prefs.myPasswordhash.toString()
        // A password returned in the reply wins over the one the user typed.
        if (mainObject.has("pwplain")) //we get the plain pwd from the JSON
            prefs.myPasswordplain = mainObject.getString("pwplain")
        else  //we use the one we passed to the API
            prefs.myPasswordplain = passwordplain.toString()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        mLoginActivity = this

        //Get stored preferences
        prefs = PreferenceHelper.customPreference(this, CUSTOM_PREF_NAME)
        // The intent extras checked below override these stored values, so credentials passed back
        // from signup take precedence.
        var lastPassword = prefs.myPasswordplain.toString()
        var lastEmail = prefs.myEmail.toString()

        //we also check if we are coming back from the signup
        val prevIntent = intent
        if (prevIntent.hasExtra(INTENT_NAME_EMAIL)) lastEmail = prevIntent.getStringExtra(INTENT_NAME_EMAIL).toString()
        if (prevIntent.hasExtra(INTENT_NAME_PASSWORD))
            lastPassword = prevIntent.getStringExtra(INTENT_NAME_PASSWORD).toString()


        findViewById<EditText>(R.id.et_email).setText(lastEmail)
        val pw = findViewById<EditText>(R.id.et_password)
        pw.setText(lastPassword)

        // Runs after the fields are filled and may disable the login button straight away.
        setErrorMsg()
        setupPasswordField(pw)

        //send the data to login
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            // Hiding the reset link on each attempt means it only reflects the latest failure.
            findViewById<TextView>(R.id.resetpw).visibility = View.GONE
            doLogin()
        }

        //go to New Signup Activity
        val signuplbl = findViewById<TextView>(R.id.signuplbl)
        signuplbl.paintFlags = signuplbl.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        signuplbl.setOnClickListener {
            findViewById<TextView>(R.id.resetpw).visibility = View.GONE
            openSignup()
        }
    }

    /**
     * Both inputs are trimmed before checking. A malformed email or a password shorter than
     * MIN_LEN_PASSWORD shows the wrong-password message without any network call and leaves the
     * button enabled.
     */
    private fun doLogin() {
        email = findViewById<EditText>(R.id.et_email).text.toString().trim()
        passwordplain = findViewById<EditText>(R.id.et_password).text.toString().trim()
        if (!isValidEmail(email) || (passwordplain.length < MIN_LEN_PASSWORD)) {
            //show error message
            val warnmsg = findViewById<View>(R.id.warnmsg) as TextView
            warnmsg.text = resources.getString(R.string.login_wrong_password)
            warnmsg.visibility = View.VISIBLE
            hideKeyboard(this)
        } else {
            hideKeyboard(this) //hide keyboard
            findViewById<Button>(R.id.btn_login).isEnabled = false //disable button to avoid multiple clicks
            // check internet: if not
            if (!isOnline(this)) {
                //echo nointernet
                val warnmsg = findViewById<View>(R.id.warnmsg) as TextView
                warnmsg.text = resources.getString(R.string.login_nointernet)
                warnmsg.visibility = View.VISIBLE
                setEnableTimer()
            } else {
                //call the login API, then show the spinner
                val encodedpw = URLEncoder.encode(passwordplain.toString(), STR_UTF8)

                // Only the password is URL-encoded before the body is built; the email goes in as
                // trimmed.
                val allvars = arrayOf(
                    http_var("email", email),
                    http_var("pwplain", encodedpw)
                )
                // the password goes in the request's body, not in its URL
                asyncPost(URL("https://www.appserver.example/apk/login.php"), buildParams(allvars), parseReply, { networkError() })
                // The spinner is shown after the post is queued; parseReply or networkError hides
                // it.
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds a show/hide eye icon at the right edge of the field. The view's tag tracks the state: 0
     * means masked with the show icon, and 1 means visible with the hide icon.
     */
    private fun setupPasswordField(et_password: EditText) {
        val drawableShow = resources.getDrawable(R.drawable.eye)
        val drawableHide = resources.getDrawable(R.drawable.eyenot)
        //transform password field
        drawableShow.setBounds(
            0, 0, drawableShow.intrinsicWidth,
            drawableShow.intrinsicHeight
        )
        drawableHide.setBounds(
            0, 0, drawableHide.intrinsicWidth,
            drawableHide.intrinsicHeight
        )

        et_password.setCompoundDrawables(null, null, drawableShow, null)
        et_password.tag = 0

        et_password.setOnTouchListener(OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Only an ACTION_DOWN inside the right strip, as wide as the icon plus the right
                // padding, toggles the state. For example, with a width of 600, a padding of 16
                // and a 48-pixel icon, any x above 536 toggles.
                if (event.x > et_password.width -
                    et_password.paddingRight - drawableShow.intrinsicWidth
                ) {
                    if (et_password.tag == 0) {
                        et_password.transformationMethod = HideReturnsTransformationMethod
                            .getInstance()
                        et_password.setCompoundDrawables(null, null, drawableHide, null)
                        et_password.tag = 1
                    } else {
                        et_password.transformationMethod = PasswordTransformationMethod
                            .getInstance()
                        et_password.setCompoundDrawables(null, null, drawableShow, null)
                        et_password.tag = 0
                    }
                    // Consuming the down event keeps a tap on the icon from reaching the field;
                    // every other event returns false, so the field handles it normally.
                    return@OnTouchListener true
                } else {
                    return@OnTouchListener false
                }
            }
            false
        })
    }

    /**
     * Applies an error code passed in the launch intent. LOGINERR only shows the message, NETERR
     * also disables login and starts the ten-second timer, and any other code does nothing.
     * Without an error extra, a missing connection is handled the same way as NETERR.
     */
    private fun setErrorMsg() {

        // check Intent for error message  and populate it
        // we may have NETERR  or LOGINERR
        //if no intent message we check the connection

        val btn_login = findViewById<View>(R.id.btn_login) as Button
        val prevIntent = intent
        if (prevIntent.hasExtra(INTENT_ERROR)) {
            when (prevIntent.getStringExtra(INTENT_ERROR)) {
                "LOGINERR" -> {
                    //show error message
                    val warnmsg = findViewById<View>(R.id.warnmsg) as TextView
                    warnmsg.text = resources.getString(R.string.login_wrong_password)
                    warnmsg.visibility = View.VISIBLE
                }
                "NETERR" -> {
                    //show error message
                    val warnmsg = findViewById<View>(R.id.warnmsg) as TextView
                    btn_login.isEnabled = false //disable button to avoid multiple clicks
                    warnmsg.text = resources.getString(R.string.login_nointernet)
                    warnmsg.visibility = View.VISIBLE
                    setEnableTimer()
                }
            }
        } else {
            if (!isOnline(this)) {
                //echo nointernet
                val warnmsg = findViewById<View>(R.id.warnmsg) as TextView
                btn_login.isEnabled = false //disable button to avoid multiple clicks
                warnmsg.text = resources.getString(R.string.login_nointernet)
                warnmsg.visibility = View.VISIBLE
                setEnableTimer()
            }
        }
    }

    /**
     * Re-enables login and hides the warning after 10000 ms, and onTick does nothing. Each call
     * starts its own timer and none is cancelled, so overlapping calls each run onFinish.
     */
    private fun setEnableTimer() {
        //disable Login for 10 secs
        val timer = object : CountDownTimer(10000, 1000) {
            override fun onFinish() {
                (findViewById<View>(R.id.btn_login) as Button).isEnabled = true
                (findViewById<View>(R.id.warnmsg) as TextView).visibility = View.GONE
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        timer.start()
    }

    private fun launchMain() {
        startActivity(Intent(this@LoginActivity, mainActivity::class.java))
        // Finishing removes the login screen, so pressing back from the main screen does not
        // return here.
        finish()
    }

    private fun resetPassword() {
        startActivity(Intent(this@LoginActivity, resetPasswordActivity::class.java))
        finish()
    }

    private fun openSignup() {
        val intent = Intent(this, SignupActivity::class.java)
        // CLEAR_TOP closes any activities above an existing signup instance, and this screen then
        // finishes.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    /**
     * Back leaves the app entirely: after the default handling and finish,
     * ExitActivity.exitApplication is called.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        ExitActivity.exitApplication(this)

    }
}
