/*
 * Lets the user change the account password. The field is filled with the stored plain password
 * and gets an eye icon that toggles visibility. The change button starts disabled and is enabled
 * by the first real edit. updatePassword checks the length and posts the current hash, the email
 * and the new password. parseUpdatePasswordReply then stores the returned hash in preferences and
 * globals, together with the typed password. is_updating_edit lets the visibility toggle change
 * the field without enabling the button.
 */
package com.syviren.wetguru

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.annotation.Nullable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.net.URL
import java.net.URLEncoder
import com.syviren.wetguru.PreferenceHelper.myPasswordhash
import com.syviren.wetguru.PreferenceHelper.myPasswordplain

private const val TAG = "settingsSecurityFragment"

class settingsSecurityFragment : Fragment()  {
    private lateinit var mview : View
    /**
     * True only while the eye toggle swaps the transformation method. The text watcher ignores
     * changes while it is set.
     */
    private var is_updating_edit = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, avedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settingssecurity, container, false)
        mview = view
        val btn_changepw = view.findViewById<Button>(R.id.btnchangepw)
        // Stays disabled until the text watcher sees an edit, so an unchanged password is not sent
        // again.
        btn_changepw.isEnabled=false
        btn_changepw.setOnClickListener { updatePassword() }
        return view
    }

    override fun onActivityCreated(@Nullable savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val MyPreferences = PreferenceHelper.customPreference(requireActivity().applicationContext, CUSTOM_PREF_NAME)
        val p1 = MyPreferences.myPasswordplain.toString()
        val et_password = mview.findViewById<EditText>(R.id.et_password)
        // setText runs before setupPasswordField adds the text watcher, so filling in the stored
        // password does not enable the button.
        et_password.setText(p1)
        setupPasswordField(et_password)
    }

    private fun hideKeyboard(et: EditText, activity: AppCompatActivity){
        // Any failure while hiding the keyboard, such as having no focused view, is swallowed.
        try {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            var view = activity.getCurrentFocus()!!
            if (view == null) {
                view = View(activity)
            }
            view.clearFocus()
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (ex:Exception){}
    }

    private fun showAlert(alertTitle: String, alertTxt: String){
        val myctx = getActivity() as settingsActivity
        AlertDialog.Builder(myctx)
            .setTitle(alertTitle)
            .setMessage(alertTxt)
            .setPositiveButton(android.R.string.ok) { dialog, whichButton ->
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    private fun updatePassword() {
        val myctx = getActivity() as settingsActivity
        val et_password = mview.findViewById<EditText>(R.id.et_password)
        hideKeyboard(et_password, myctx)
        // The button is disabled before validation. A password that is too short returns with the
        // button still disabled until the next edit enables it again.
        mview.findViewById<Button>(R.id.btnchangepw).isEnabled=false

        var newpw = et_password.getText().toString()
        if(newpw.length < MIN_LEN_PASSWORD){
            val alertTitle = getResources().getString(R.string.notvalidpassword)
            val alertTxt = getResources().getString(R.string.notvalidpassword2)
            showAlert(alertTitle, alertTxt)
            return
        }
        newpw = URLEncoder.encode(newpw.toString(), STR_UTF8)
        myctx.mspinner.setVisibility(View.VISIBLE)
        val url = "https://www.app-host.example/apk/updpw.php"
        // The current hash from globals authenticates the request together with the email.
        var pw1 = globals.mypasswordhash
        var email = globals.myemail
        var vars = arrayOf(http_var("pw", pw1), http_var("email", email), http_var("new",newpw))
        // the new password goes in the request's body, not in its URL
        asyncPost(URL(url), buildParams(vars), this.parseUpdatePasswordReply, networkError)
    }

    /**
     * Failures are only logged.
     */
    private val networkError = fun(error: String) {
        Log.i(TAG, "exception: "+error)
    }

    private val parseUpdatePasswordReply = fun(content : String) {
        val error_str = "updateName() error "+content
        val mainObject = getMainObject(content, TAG, error_str)
        if (mainObject != null) {
            // The reply's hash field becomes the new credential. Storing it in both preferences
            // and globals means later requests, such as profile updates, use it at once.
            val passhash = mainObject.getString("hash").toString()
            val myctx : settingsActivity = getActivity() as settingsActivity

            myctx.runOnUiThread() {
                var mypw = PreferenceHelper.customPreference(myctx.applicationContext, CUSTOM_PREF_NAME)
                // The plain password saved is the field's current text, which onActivityCreated
                // shows again the next time the tab is built.
                mypw.myPasswordplain = mview.findViewById<EditText>(R.id.et_password).text.toString()
                mypw.myPasswordhash = passhash
                globals.mypasswordhash = passhash
                showPasswordChangeSuccess()
                myctx.mspinner.setVisibility(View.GONE)
            }
        }
    }

    private fun showPasswordChangeSuccess() {
        val myctx = getActivity() as settingsActivity
        AlertDialog.Builder(myctx)
            .setTitle(getString(R.string.success))
            .setMessage(getString(R.string.passchanged))
            .setPositiveButton(android.R.string.yes) { dialog, whichButton ->

            }
            .setNegativeButton(android.R.string.no) { dialog, whichButton ->
            }
            .setIcon(android.R.drawable.ic_dialog_info)
            .show()
    }

    private fun setupPasswordField(et_password: EditText) {
        val icon_show = getResources().getDrawable(R.drawable.eye)
        val icon_noshow = getResources().getDrawable(R.drawable.eyenot)
        icon_show.setBounds(0, 0, icon_show.getIntrinsicWidth(), icon_show.getIntrinsicHeight())
        icon_noshow.setBounds(0, 0, icon_noshow.getIntrinsicWidth(), icon_noshow.getIntrinsicHeight())
        et_password.setCompoundDrawables(null, null, icon_show, null)
        // The tag records the state: 0 means hidden text with the open-eye icon, 1 means visible
        // text with the crossed-eye icon.
        et_password.setTag(0)
        et_password.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press counts as an icon tap when its x falls within the icon's width just
                    // inside the right padding. For example, with width 600, padding 20 and a
                    // 48-pixel icon, taps with x above 532 toggle. Other touches return false and
                    // reach the EditText normally.
                    if (event.getX() > et_password.getWidth() - et_password.getPaddingRight() - icon_show.getIntrinsicWidth()) {
                        if (et_password.getTag() == 0) {
                            is_updating_edit = true
                            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                            et_password.setCompoundDrawables(null, null, icon_noshow, null)
                            et_password.setTag(1)
                            is_updating_edit = false
                        } else {
                            is_updating_edit = true

                            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance())

                            et_password.setCompoundDrawables(null, null, icon_show, null)

                            et_password.setTag(0)
                            is_updating_edit = false
                        }
                        // Returning true consumes the press, so the EditText does not also handle
                        // it.
                        return true
                    }
                }
                return false
            }
        })
        //this listener enables the change button when the password is edited
        et_password.addTextChangedListener( object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Changes made by the eye toggle are skipped, so only typing enables the change
                // button.
                if (is_updating_edit==false){
                    mview.findViewById<Button>(R.id.btnchangepw).isEnabled=true
                }
            }
        })

    }
}
