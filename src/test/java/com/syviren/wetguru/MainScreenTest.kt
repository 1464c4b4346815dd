/*
 * Tests the main screen and settings under Robolectric with native graphics, so drawn bitmaps hold
 * real pixels for the QR decoding to read. The tests cover tab selection and swiping, saving the
 * profile, changing the password, the user's QR code, replacing the avatar, and another diver's
 * profile. settingsPage switches the settings pager and returns the resumed fragment for that
 * page. decode reads a QR code back from a bitmap with ZXing.
 */
package com.syviren.wetguru

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.syviren.wetguru.PreferenceHelper.myPasswordhash
import com.syviren.wetguru.PreferenceHelper.myUsername
import com.syviren.wetguru.TestApp.click
import com.syviren.wetguru.TestApp.next
import com.syviren.wetguru.TestApp.start
import com.syviren.wetguru.TestApp.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    private fun prefs() = PreferenceHelper.customPreference(TestApp.context, "User_data")

    private fun settingsPage(settings: settingsActivity, page: Int): Fragment {
        // The page index 0, 1 or 2 also picks the expected fragment class from the list below.
        settings.findViewById<ViewPager>(R.id.viewPager).currentItem = page
        TestApp.waitUntil { true }
        // Only a resumed fragment of that class is taken, since the pager can keep fragments of
        // other pages created.
        return settings.supportFragmentManager.fragments.first { it.isResumed && it.javaClass == listOf(
            settingsProfileFragment::class.java, settingsSecurityFragment::class.java, settingsExtraFragment::class.java)[page] }
    }

    @Test
    fun tabsShowTheirPagesAndAvatarOpensSettings() {
        val main = TestApp.loggedIn()
        for (id in listOf(R.id.idevents, R.id.idnews, R.id.idmap, R.id.idlogbook))
            // Waits until each page has been filled with its single child view.
            waitUntil { main.findViewById<android.view.ViewGroup>(id)?.childCount == 1 }
        // Events is the tab selected at start, so its text colour is the one that marks a selected
        // tab.
        val selected = main.findViewById<TextView>(R.id.txt_events).currentTextColor
        click(main, R.id.btn_logbook)
        assertEquals(selected, main.findViewById<TextView>(R.id.txt_logbook).currentTextColor)
        assertNotEquals(selected, main.findViewById<TextView>(R.id.txt_events).currentTextColor)
        // a swipe to the right from the logbook goes back one page, to the map
        val scroller = main.findViewById<SnapHorizontalScrollView>(R.id.scroller)
        val now = android.os.SystemClock.uptimeMillis()
        // Down at x=100, x=300 after 20 ms, up at x=500 after 40 ms: a quick 400-pixel swipe to
        // the right, all at y=300.
        for ((time, action, x) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, 100f), Triple(20L, MotionEvent.ACTION_MOVE, 300f),
                Triple(40L, MotionEvent.ACTION_UP, 500f)))
            scroller.dispatchTouchEvent(MotionEvent.obtain(now, now + time, action, x, 300f, 0))
        // The map tab now has the selected colour.
        assertEquals(selected, main.findViewById<TextView>(R.id.txt_map).currentTextColor)
        click(main, R.id.profile_pic)
        next(main, settingsActivity::class.java)
    }

    @Test
    fun profileIsSavedOnTheServerAndShortNamesRefused() {
        TestApp.loggedIn()
        val settings = start(settingsActivity::class.java)
        val profile = settingsPage(settings, 0).requireView()
        // Setting the text alone runs the check, with no button pressed, and a two-letter name is
        // refused.
        profile.findViewById<EditText>(R.id.et_username).setText("Al")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(settings.getString(R.string.notvalidname), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // Clears the recorded dialogs so that later checks are not satisfied by this one.
        ShadowAlertDialog.reset()
        profile.findViewById<EditText>(R.id.et_homelocation).setText("Marsa Alam")
        profile.findViewById<EditText>(R.id.et_username).setText("Captain Nemo")
        // The new name reaching the stored preferences marks that the save went through; only then
        // is the server copy read.
        waitUntil { prefs().myUsername == "Captain Nemo" }
        val user = JSONObject(URL("http://www.divelog.example/apk/userdet.php?id=" + globals.myuserid).readText())
        assertEquals("Captain Nemo", user.getString("name"))
        assertEquals("Marsa Alam", user.getString("home"))
    }

    @Test
    fun passwordChangeStoresTheNewHashForTheNextLogin() {
        val account = TestApp.Account("Pass Changer", "pc${System.nanoTime()}@test.example", "first password")
        TestApp.loggedIn(account)
        val oldHash = prefs().myPasswordhash
        val settings = start(settingsActivity::class.java)
        val security = settingsPage(settings, 1).requireView()
        security.findViewById<EditText>(R.id.et_password).setText("short")
        // The short password is refused with a dialog straight after the click.
        click(settings, R.id.btnchangepw)
        assertEquals(settings.getString(R.string.notvalidpassword), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.reset()
        security.findViewById<EditText>(R.id.et_password).setText("second password")
        click(settings, R.id.btnchangepw)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(settings.getString(R.string.passchanged), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNotEquals(oldHash, prefs().myPasswordhash)
        // The new password must not appear in the server's log of request URLs in its
        // twice-encoded form, where the space becomes %2B.
        assertTrue("second%2Bpassword" !in TestApp.serverLog())
        val login = start(LoginActivity::class.java)
        // Pressing login without typing anything must reach main, using what is stored after the
        // change.
        click(login, R.id.btn_login)
        next(login, mainActivity::class.java)
    }

    @Test
    fun myQrCodeHoldsMyUserId() {
        TestApp.loggedIn()
        val settings = start(settingsActivity::class.java)
        val extra = settingsPage(settings, 2).requireView()
        val bitmap = (extra.findViewById<ImageView>(R.id.qrcode).drawable as BitmapDrawable).bitmap
        // The code must hold the text WGURU:USER: followed by the user id.
        assertEquals("WGURU:USER:" + globals.myuserid, decode(bitmap))
    }

    @Test
    fun avatarDeleteAndUpload() {
        val main = TestApp.loggedIn()
        val avatar = File(main.filesDir, "avatar.jpg")
        // After login the avatar is downloaded into filesDir, so its presence is awaited first.
        waitUntil { avatar.exists() }
        val settings = start(settingsActivity::class.java)
        settingsPage(settings, 0)
        click(settings, R.id.avatar)
        // Confirming the dialog deletes the avatar file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { !avatar.exists() }
        val picture = File(TestApp.context.cacheDir, "me.jpg")
        // A 700 by 700 JPEG is written to the cache directory for the picker to return.
        picture.outputStream().use { Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        click(settings, R.id.avatar)
        val picker = shadowOf(settings).nextStartedActivityForResult
        // The picker's result comes back as RESULT_OK with the file's URI, as if the image had
        // been chosen.
        shadowOf(settings).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                android.content.Intent().setData(Uri.fromFile(picture)))
        waitUntil { avatar.exists() && avatar.length() > 0 }
        // The uploaded avatar must be readable from the server under the user id.
        assertTrue(URL("http://www.divelog.example/apk/upima/avatar_${globals.myuserid}.jpg").readBytes().isNotEmpty())
    }

    @Test
    fun otherDiversProfileShowsTheirDetails() {
        val main = TestApp.loggedIn()
        openUserDetails(main, main.findViewById(R.id.profile_pic), "1", "Anna Reef")
        val details = next(main, userDetailsActivity::class.java)
        // The hometown loads asynchronously; once it is set, the dive count text must contain 240.
        waitUntil { details.findViewById<TextView>(R.id.hometown)?.text?.toString() == "Dahab" }
        assertTrue(details.findViewById<TextView>(R.id.numdives).text.contains("240"))
    }

    companion object {
        /**
         * Copies the pixels into an int array, lets ZXing binarize them into black and white, and
         * decodes the result as a QR code. ZXing throws if it finds none.
         */
        fun decode(bitmap: Bitmap): String {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        }
    }
}
