/*
 * Lets a user request a password reset by email. onCreate fills the email field from the saved
 * preferences and wires the send and cancel controls. Sending disables the button, builds a URL
 * with the email as a parameter, and hands parseReply and networkError to asyncLoadUrl. Both
 * callbacks do their UI work inside runOnUiThread, so they can be called from a worker thread.
 * Cancel, back and the success dialog's button all go through reLaunchLogin, which starts the
 * login screen and finishes this activity.
 */
package com.syviren.wetguru

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.json.JSONObject
import com.syviren.wetguru.PreferenceHelper.myEmail

private const val TAG = "resetPasswordActivity"

class resetPasswordActivity : Activity() {

    private lateinit var prefs: SharedPreferences
    private lateinit var mresetpwActivity: Activity

    /**
     * On a network failure the warning shows at once. The send button, disabled by resetPassword,
     * is enabled again only when setEnableTimer finishes 10 seconds later.
     */
    private val networkError = {
        runOnUiThread {
            val warnmsg = findViewById<TextView>(R.id.warnmsg)
            warnmsg.text = resources.getString(R.string.login_nointernet)
            warnmsg.visibility = View.VISIBLE
            setEnableTimer()
        }
    }

    /**
     * The reply must be a JSON object with a string field named result. "OK" leads to the success
     * dialog. Any other value shows the wrong-email warning and enables the button again at once,
     * with no delay.
     */
    private val parseReply = { content: String ->
        val json = JSONObject(content)
        val result = json.getString("result").toString()

        if (result == "OK") {
            runOnUiThread {
                showSuccess()
            }
        } else {
            runOnUiThread {
                val warnmsg = findViewById<TextView>(R.id.warnmsg)
                warnmsg.text = resources.getString(R.string.reset_wrong_email)
                warnmsg.visibility = View.VISIBLE
                val btn_send = findViewById<Button>(R.id.btn_send)
                btn_send.isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resetpw)
        mresetpwActivity = this
        prefs = PreferenceHelper.customPreference(this, CUSTOM_PREF_NAME)
        // toString() turns the nullable preference into a String for the field. With no saved
        // email, the empty default is shown.
        val myemail = prefs.myEmail.toString()

        val et_email = findViewById<EditText>(R.id.et_email)
        et_email.setText(myemail)
        val btn_send = findViewById<Button>(R.id.btn_send)
        btn_send.setOnClickListener(View.OnClickListener { resetPassword() })
        val cancel = findViewById<TextView>(R.id.cancel)
        cancel.setOnClickListener(View.OnClickListener { reLaunchLogin() })
    }

    private fun showSuccess() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.success))
            .setMessage(
                getString(R.string.password_reset_success)
            ) // Specifying a listener allows you to take an action before dismissing the dialog.
            // The dialog is automatically dismissed when a dialog button is clicked.
            .setPositiveButton(
                android.R.string.ok
            ) { dialog, which ->
                reLaunchLogin()
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private fun setEnableTimer() {
        // Runs for 10000 ms with 1000 ms ticks. Only onFinish acts: it enables the button and
        // hides the warning.
        object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // not used
            }

            override fun onFinish() {
                val btn_send = findViewById<Button>(R.id.btn_send)
                btn_send.isEnabled = true

                val warnmsg = findViewById<TextView>(R.id.warnmsg)
                warnmsg.visibility = View.GONE
            }
        }.start()
    }

    private fun resetPassword() {
        val et_email = findViewById<EditText>(R.id.et_email)
        val email = et_email.text.toString()

        val btn_send = findViewById<Button>(R.id.btn_send)
        // The button is disabled before the request so a second tap cannot start another request
        // while the first is pending.
        btn_send.setEnabled(false)

        val theurl =
            buildUrl("https://www.sample-host.example/apk/resetpw.php",
                arrayOf(
                    http_var("email", email))
            )
        asyncLoadUrl(theurl, parseReply, networkError)
    }

    private fun reLaunchLogin() {
        val i = Intent(this, LoginActivity::class.java)
        // With CLEAR_TOP, if a login activity already exists in the task, the activities above it
        // are closed instead of a new one being stacked. finish() then closes this screen.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
        finish()
    }

    override fun onBackPressed() {
        // super.onBackPressed() already finishes this activity. reLaunchLogin then opens the login
        // screen, so back always leads there.
        super.onBackPressed()
        reLaunchLogin()
    }
}
