/*
 * Collects an email, password and name, checks them against local rules in a fixed order, and
 * posts them as a form to the sign-up endpoint through asyncPost. The reply is handled in
 * parseReply, or in networkError when the request fails, and both of them change views only inside
 * runOnUiThread. On an "OK" reply, the entered credentials and the returned hash and id are saved
 * through the preference extensions, and LoginActivity is started. The login link also starts
 * LoginActivity, but without registering. The fields are prefilled from the same preferences, so
 * the last saved values reappear.
 */
package com.syviren.wetguru

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.StrictMode
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import java.net.URL
import java.net.URLEncoder

import org.json.JSONException
import org.json.JSONObject
import com.syviren.wetguru.PreferenceHelper.myEmail
import com.syviren.wetguru.PreferenceHelper.myPasswordhash
import com.syviren.wetguru.PreferenceHelper.myPasswordplain
import com.syviren.wetguru.PreferenceHelper.myUserid
import com.syviren.wetguru.PreferenceHelper.myUsername

private const val TAG = "SignupActivity"
/**
 * Assigned in onCreate, so it always refers to the most recently created instance.
 */
internal var mSignupActivity: SignupActivity? = null

class SignupActivity : Activity(){

    /**
     * Must be set in onCreate before a reply arrives, because parseReply writes the saved
     * credentials through it.
     */
    private lateinit var prefs : SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        if (Build.VERSION.SDK_INT > 9) {
            // permitAll turns off every StrictMode check for the calling thread, which here is the
            // main thread.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        mSignupActivity = this
        prefs = PreferenceHelper.customPreference(this, CUSTOM_PREF_NAME)
        val etEmail: EditText = findViewById<View>(R.id.et_email) as EditText
        // Assigning filters replaces any input filters the field already had, such as those set in
        // the layout.
        etEmail!!.setText(prefs.myEmail.toString())
        etEmail!!.filters = EmojiFilter.filter
        val etPW: EditText = findViewById<View>(R.id.et_password) as EditText
        etPW!!.setText(prefs.myPasswordplain.toString())
        etPW!!.filters = EmojiFilter.filter
        val etName: EditText = findViewById<View>(R.id.et_name) as EditText
        etName!!.setText(prefs.myUsername.toString())
        etName!!.filters = EmojiFilter.filter
        // Runs after the saved password is placed in the field, and starts the field in the hidden
        // state.
        setupPasswordField(etPW)
        findViewById<Button>(R.id.btn_signup).setOnClickListener { doSignUp() }
        val loginlbl: TextView = findViewById<View>(R.id.loginlbl) as TextView
        loginlbl!!.setPaintFlags(loginlbl.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        // The login link passes what is currently typed in the fields, not the saved preference
        // values.
        loginlbl?.setOnClickListener {
            launchLogin(
                findViewById<EditText>(R.id.et_email).text.toString(),
                findViewById<EditText>(R.id.et_password).text.toString()
            )
        }
    }

    private fun doSignUp(){
        // When nothing has focus, a new View is passed, so hideKeyboard always gets a non-null
        // view.
        hideKeyboard(this,currentFocus?: View(this))
        val email= findViewById<EditText>(R.id.et_email).text.toString().trim()
        // The checks run in the order email, password, name. The first failure shows one dialog
        // and returns, so later fields are not checked.
        if (!isValidEmail(email)) {
            val alertTitle = getResources().getString(R.string.notvalidemail)
            val alertTxt = getResources().getString(R.string.notvalidemail2)
            showAlert(alertTitle,alertTxt)
            return
        }else{

            val passwordplain = findViewById<EditText>(R.id.et_password).text.toString().trim()
            // The length is measured after trim. For example, " secret " becomes "secret", which
            // has 6 characters, and 6 is compared with MIN_LEN_PASSWORD.
            if (passwordplain.length < MIN_LEN_PASSWORD) {
                val alertTitle = getResources().getString(R.string.notvalidpassword)
                val alertTxt = getResources().getString(R.string.notvalidpassword2)
                showAlert(alertTitle,alertTxt)
                return
            }else{
                // Password and name are URL-encoded as UTF-8, but the email is not. For example,
                // "a b&c" becomes "a+b%26c".
                val pwplain = URLEncoder.encode(passwordplain, STR_UTF8)
                val name= findViewById<EditText>(R.id.et_name).text.toString().trim()
                if (name.length < MIN_LEN_NAME) {
                    val alertTitle = getResources().getString(R.string.notvalidname)
                    val alertTxt = getResources().getString(R.string.notvalidname2)
                    showAlert(alertTitle,alertTxt)
                    return
                }else {
                    val nm= URLEncoder.encode(name, STR_UTF8)
                    if (isOnline(this)) {
                        // the password goes in the request's body, not in its URL
                        val params = buildParams(
                            arrayOf(http_var("email", email), http_var("pwplain", pwplain),http_var("name", nm))
                        )
                        // The progress bar is shown only after the request is started. Both
                        // parseReply and networkError hide it again.
                        asyncPost(URL("https://www.signup-service.example/apk/signup.php"), params, parseReply, { networkError() })
                        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.warnmsg).setText(getResources().getString(R.string.login_nointernet))
                        findViewById<TextView>(R.id.warnmsg).visibility = View.VISIBLE
                        // When offline, the warning stays visible until the timer finishes.
                        setEnableTimer()
                    }
                }
            }
        }
    }

    private fun setEnableTimer(){
        // The timer runs for 10000 ms with ticks every 1000 ms. onTick is empty, so only onFinish
        // has an effect: it re-enables the button and hides the warning. Each call starts a
        // separate timer.
        object: CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<Button>(R.id.btn_signup).setEnabled(true)
                findViewById<TextView>(R.id.warnmsg).visibility = View.GONE
            }
        }.start()
    }

    private fun setupPasswordField(et_password: EditText) {
        val drawableEye = resources.getDrawable(com.syviren.wetguru.R.drawable.eye)
        val drawableEyenot = resources.getDrawable(com.syviren.wetguru.R.drawable.eyenot)
        // setCompoundDrawables uses the bounds set on each drawable, so the bounds are set to the
        // intrinsic size first.
        drawableEye.setBounds(0, 0, drawableEye.intrinsicWidth, drawableEye.intrinsicHeight)
        drawableEyenot.setBounds(0, 0, drawableEyenot.intrinsicWidth, drawableEyenot.intrinsicHeight)
        et_password.setCompoundDrawables(null, null, drawableEye, null)
        // The tag records the state: 0 means hidden with the eye icon, and 1 means shown with the
        // eyenot icon.
        et_password.tag = 0

        // a tap on the eye icon toggles the password between shown and hidden
        et_password.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // A press counts as a tap on the icon when it is right of width − paddingRight
                    // − icon width. For example, with a width of 600, paddingRight of 20 and an
                    // icon width of 48, it needs x > 532. The eye icon's width is used in both
                    // states.
                    if (event.x > et_password.width - et_password.paddingRight - drawableEye.intrinsicWidth) {
                        if (et_password.tag == 0) {
                            et_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                            et_password.setCompoundDrawables(null, null, drawableEyenot, null)
                            et_password.tag = 1
                        } else {
                            et_password.transformationMethod = PasswordTransformationMethod.getInstance()
                            et_password.setCompoundDrawables(null, null, drawableEye, null)
                            et_password.tag = 0
                        }
                        // Consuming the press keeps the field from also handling the touch on the
                        // icon.
                        return@setOnTouchListener true
                    }
                }
                // Touches anywhere else reach the EditText's normal handling.
                return@setOnTouchListener false
            }
    }

    private fun showAlert(alertTitle: String, alertTxt: String)
    {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(alertTitle)
        builder.setMessage(alertTxt)
        // The empty handler means OK only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok) { dialog, which -> }
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.show()
    }

    private fun launchLogin(email: String, password: String){
        val i = Intent(this,LoginActivity::class.java)
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra(INTENT_NAME_EMAIL, email)
        i.putExtra(INTENT_NAME_PASSWORD, password)
        startActivity(i)
        // finish() closes this screen after LoginActivity is started.
        finish()
    }

    /**
     * The JSON is parsed where the callback is invoked, and views change only inside
     * runOnUiThread. optString returns an empty result for a missing key, so a reply without
     * "result" reaches the final branch.
     */
    private val parseReply: (String) -> Unit = Fun@{
        // a reply that isn't JSON, or has no result, is shown as a failed sign-up
        val json= try { JSONObject(it) } catch (e: JSONException) { JSONObject() }
        val result=json.optString("result")
        if (result=="OK") {
            Log.i(TAG, "ok reply,new account registered")
            runOnUiThread({
                findViewById<ProgressBar>(R.id.progress).visibility=View.GONE
                // This saves the field contents at the time the reply is handled, without the
                // trimming used for the request.
                prefs.myPasswordplain = findViewById<EditText>(R.id.et_password).text.toString()
                val email=findViewById<EditText>(R.id.et_email).text.toString()
                prefs.myEmail = email
                // An "OK" reply must contain "hash" and "id", because getString requires both
                // keys.
                prefs.myPasswordhash = json.getString("hash").toString()
                prefs.myUserid = json.getString("id").toString()
                Log.i(TAG, "starting  login: response:")
                launchLogin(findViewById<EditText>(R.id.et_email).text.toString(), findViewById<EditText>(R.id.et_password).text.toString())
            })
        }else{
            // "ERR1" shows the email_already_registered message. Any other result, including an
            // empty one, shows signup_failed.
            if (result=="ERR1") {
                runOnUiThread({
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    findViewById<TextView>(R.id.warnmsg).setText(getResources().getString(R.string.email_already_registered))
                    findViewById<TextView>(R.id.warnmsg).visibility = View.VISIBLE
                })
                Log.i(TAG, "Email already registered, switch to Login?")
            }else{
                Log.i(TAG, "db error reply $result")
                runOnUiThread({
                    findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    findViewById<TextView>(R.id.warnmsg).setText(getResources().getString(R.string.signup_failed))
                    findViewById<TextView>(R.id.warnmsg).visibility = View.VISIBLE
                })
            }
        }
    }


    /**
     * Takes no argument. It shows the no-internet message and hides the progress bar on the UI
     * thread.
     */
    private val networkError: () -> Unit = {
        runOnUiThread{
            findViewById<TextView>(R.id.warnmsg).setText(getResources().getString(R.string.login_nointernet))
            findViewById<TextView>(R.id.warnmsg).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        }
    }



}
