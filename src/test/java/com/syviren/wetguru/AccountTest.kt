/*
 * Drives the account screens under Robolectric: sign-up and login, the sign-up field checks, a
 * wrong password leading to a password reset, log-out, and the back key closing the app through
 * ExitActivity. Most tests start from an account that TestApp has signed up and logged in. They
 * then check what the screens and the stored preferences show.
 */
package com.syviren.wetguru

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.syviren.wetguru.PreferenceHelper.myPasswordhash
import com.syviren.wetguru.TestApp.click
import com.syviren.wetguru.TestApp.next
import com.syviren.wetguru.TestApp.start
import com.syviren.wetguru.TestApp.type
import com.syviren.wetguru.TestApp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The nanoTime suffix gives each run its own e-mail, so sign-up is not refused because of an
     * address left from an earlier run.
     */
    private val account = TestApp.Account("Nemo Diver", "nemo${System.nanoTime()}@test.example", "deep blue sea")

    @Before
    fun online() = TestApp.online()

    private fun prefs() = PreferenceHelper.customPreference(TestApp.context, "User_data")

    @Test
    fun signUpLogInAndStartAgainToMain() {
        val main = TestApp.loggedIn(account)
        // The stored credential is a 32-character hash rather than the password itself.
        assertEquals(32, prefs().myPasswordhash.length)
        // the password went in the requests' bodies, and the server's log of their URLs holds none
        assertFalse(TestApp.serverLog().contains(URLEncoder.encode(URLEncoder.encode(account.password, "utf-8"), "utf-8")))
        val launcher = start(LauncherActivity::class.java)
        // With a hash stored, the launcher goes straight to the main screen instead of sign-up or
        // login.
        next(launcher, mainActivity::class.java)
        main.finish()
    }

    @Test
    fun signUpChecksItsFieldsAndTakenEmail() {
        TestApp.loggedIn(account)
        val signup = start(SignupActivity::class.java)
        type(signup, R.id.et_name, account.name)
        // The fields are broken one at a time, and each is fixed before the next click, so every
        // click shows the dialog for just that field: e-mail, then password, then the two-letter
        // name.
        type(signup, R.id.et_email, "not an e-mail")
        type(signup, R.id.et_password, account.password)
        click(signup, R.id.btn_signup)
        assertEquals(signup.getString(R.string.notvalidemail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        type(signup, R.id.et_email, account.email)
        type(signup, R.id.et_password, "short")
        click(signup, R.id.btn_signup)
        assertEquals(signup.getString(R.string.notvalidpassword), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        type(signup, R.id.et_password, account.password)
        type(signup, R.id.et_name, "Al")
        click(signup, R.id.btn_signup)
        assertEquals(signup.getString(R.string.notvalidname), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        type(signup, R.id.et_name, account.name)
        // All fields now pass the local checks, so only the server can refuse. It does, because
        // loggedIn already registered this e-mail; the warning appears asynchronously, hence the
        // wait.
        click(signup, R.id.btn_signup)
        val warning = signup.findViewById<TextView>(R.id.warnmsg)
        waitUntil { warning.visibility == View.VISIBLE }
        assertEquals(signup.getString(R.string.email_already_registered), warning.text)
    }

    @Test
    fun wrongPasswordOffersResetThatGoesBackToLogin() {
        TestApp.loggedIn(account)
        val login = start(LoginActivity::class.java)
        type(login, R.id.et_password, "not my password")
        click(login, R.id.btn_login)
        val warning = login.findViewById<TextView>(R.id.warnmsg)
        // The reset link shows only after the password was refused, so its visibility marks that
        // the answer has arrived.
        waitUntil { login.findViewById<View>(R.id.resetpw).visibility == View.VISIBLE }
        assertEquals(login.getString(R.string.login_wrong_password), warning.text)
        click(login, R.id.resetpw)
        val reset = next(login, resetPasswordActivity::class.java)
        type(reset, R.id.et_email, "nobody@test.example")
        click(reset, R.id.btn_send)
        val resetWarning = reset.findViewById<TextView>(R.id.warnmsg)
        waitUntil { resetWarning.visibility == View.VISIBLE }
        assertEquals(reset.getString(R.string.reset_wrong_email), resetWarning.text)
        type(reset, R.id.et_email, account.email)
        click(reset, R.id.btn_send)
        // Only the registered address gets this dialog, and its OK button leads back to login.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        next(reset, LoginActivity::class.java)
    }

    @Test
    fun logOutSendsTheNextStartToLogin() {
        TestApp.loggedIn(account)
        val settings = start(settingsActivity::class.java)
        settings.logout()
        // Logging out empties the stored hash, which makes the next launcher start pick login.
        assertEquals("", prefs().myPasswordhash)
        next(start(LauncherActivity::class.java), LoginActivity::class.java)
    }

    @Test
    fun backOnLoginAndTwiceOnMainCloseTheApp() {
        val login = start(LoginActivity::class.java)
        login.onBackPressed()
        assertTrue(login.isFinishing)
        next(login, ExitActivity::class.java)
        val main = TestApp.loggedIn(account)
        main.onBackPressed()
        // The first back press on main leaves it running; only the second one exits.
        assertTrue(!main.isFinishing)
        main.onBackPressed()
        next(main, ExitActivity::class.java)
    }
}
