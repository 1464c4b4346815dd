/*
 * Checks a site's details screen against the replacement server: likes, nearby shops, picture
 * upload and deletion, and a shop's contact links. openSite opens a site from the main screen and
 * waits until its scroll page is visible, the sign that the page is ready to use. newSite creates
 * a site owned by the logged-in diver by calling the server directly and returns its id, so later
 * steps can work on a site that only this test owns. Several checks also query the server
 * afterwards, so they test what was stored and not only what the screen shows.
 */
package com.syviren.wetguru

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.syviren.wetguru.TestApp.click
import com.syviren.wetguru.TestApp.next
import com.syviren.wetguru.TestApp.waitUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.URL
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class SiteTest {
    /**
     * The caller's name and coordinates are passed straight to showSiteDetail, and the screen
     * loads the rest of the site from the server.
     */
    private fun openSite(main: mainActivity, id: String, name: String, lat: Double, lon: Double): siteDetailsActivity {
        showSiteDetail(main, main.findViewById(R.id.scroller), id, name, lat, lon)
        val site = next(main, siteDetailsActivity::class.java)
        waitUntil { site.findViewById<View>(R.id.pagevscroller).visibility == View.VISIBLE }
        return site
    }

    /**
     * A like counts as the diver's own when the label starts with either of the two texts that
     * include the diver.
     */
    private fun likedByMe(site: Activity) = site.findViewById<TextView>(R.id.likes_label).text.toString().let {
        it.startsWith(site.getString(R.string.youlikethis)) || it.startsWith(site.getString(R.string.youandnumlikes)) }

    /** A site of the diver's own, as the add-site form sends it. */
    private fun newSite(name: String): String = JSONObject(URL("https://www.divesites.example/apk/new_item.php?lat=28.1&lon=34.3&email=" +
            URLEncoder.encode(globals.myemail, "utf-8") + "&pw=${globals.mypasswordhash}&add=1&name=" + URLEncoder.encode(URLEncoder.encode(name, "utf-8"), "utf-8") +
            "&desc=Made%2Bfor%2Bthe%2Btest&type=2&type=1&highmin=0.0&highmax=0.0&bwatr=1&tags=%5B%5D").readText()).getString("id")

    @Test
    fun siteShowsDetailsLikesAndNearbyShop() {
        val main = TestApp.loggedIn()
        var site = openSite(main, "6", "Jackson Reef", 28.0003, 34.4658)
        assertEquals("Jackson Reef", site.findViewById<TextView>(R.id.sitename).text)
        assertTrue(site.findViewById<TextView>(R.id.sitedesc).text.startsWith("A reef in the Straits"))
        click(site, R.id.likebutton)
        waitUntil { likedByMe(site) }
        // The screen is closed and reopened, so the like seen next must come from the server and
        // not from the state of the first screen.
        site.finish()
        site = openSite(main, "6", "Jackson Reef", 28.0003, 34.4658)
        waitUntil { likedByMe(site) }
        click(site, R.id.likes_label)
        val likers = next(site, likesActivity::class.java)
        // The likers list must include the diver, shown as the "you" string.
        waitUntil { likers.getString(R.string.you) in TestApp.texts(likers.window.decorView) }
        val shops = site.findViewById<LinearLayout>(R.id.nearbycenterscnt)
        // The test expects the first entry in the nearby list to be this shop.
        val shop = shops.getChildAt(0)
        assertEquals("Tiran Tec Center", shop.findViewById<TextView>(R.id.namelbl).text)
        shop.performClick()
        next(site, shopDetailsActivity::class.java)
    }

    @Test
    fun pictureUploadAndDelete() {
        val main = TestApp.loggedIn()
        val id = newSite("Picture reef")
        val site = openSite(main, id, "Picture reef", 28.1, 34.3)
        val gallery = site.findViewById<LinearLayout>(R.id.gallerycontainer)
        val picture = File(TestApp.context.cacheDir, "reef.jpg")
        picture.outputStream().use { Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        // with a password changed elsewhere the server refuses the picture, and the upload button comes back
        val hash = globals.mypasswordhash
        // Swaps in a hash that does not match the account, so the upload is refused; the real hash
        // is kept and restored below.
        globals.mypasswordhash = "0".repeat(32)
        click(site, R.id.uploadnewimage)
        val refused = shadowOf(site).nextStartedActivityForResult
        // Answers the picker request with the picture file, as if the diver had chosen it.
        shadowOf(site).receiveResult(refused.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The upload button reappearing is the sign that the refused upload has been handled.
        waitUntil { site.findViewById<View>(R.id.uploadnewimage).visibility == View.VISIBLE }
        globals.mypasswordhash = hash
        click(site, R.id.uploadnewimage)
        val chooser = shadowOf(site).nextStartedActivityForResult
        shadowOf(site).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // Exactly one thumbnail must appear after the accepted upload.
        waitUntil { gallery.childCount == 1 }
        // Asks the server itself, so the test proves the photo was stored and not only drawn in
        // the gallery.
        val detail = JSONObject(URL("https://api.divelog.example/apk/sitedetail.php?id=$id&pw=${globals.mypasswordhash}&email=${URLEncoder.encode(globals.myemail, "utf-8")}").readText())
        assertEquals(1, detail.getJSONArray("photos").length())
        val close = gallery.getChildAt(0).findViewById<View>(R.id.btnclose)
        close.performClick()
        // Deleting asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { gallery.childCount == 0 }
    }

    @Test
    fun authorDeletesTheirSite() {
        val main = TestApp.loggedIn()
        val id = newSite("Short lived")
        val site = openSite(main, id, "Short lived", 28.1, 34.3)
        val delete = site.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_delete)
        // The delete item must become visible for the site's author once the page has loaded.
        waitUntil { delete.isVisible }
        site.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_delete, 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == site.getString(R.string.divesitehasbeendeleted) }
        // Asks for markers in a box from 28.0 to 28.2 north and 34.2 to 34.4 east, which contains
        // the new site at 28.1, 34.3.
        val markers = JSONArray(URL("https://www.divemaps.example/apk/ajax_loc.php?n=28.2&s=28.0&w=34.2&e=34.4").readText())
        // Each marker is an array with the site id at index 1, and none of them may carry the
        // deleted id.
        assertTrue((0 until markers.length()).none { markers.getJSONArray(it).getString(1) == id })
    }

    @Test
    fun shopContactsOpenTheirApps() {
        val main = TestApp.loggedIn()
        showCenterDetail(main, main.findViewById(R.id.scroller), "1", "2", "Dahab Divers")
        val shop = next(main, shopDetailsActivity::class.java)
        waitUntil { shop.findViewById<TextView>(R.id.centername).text == "Dahab Divers" }
        val contacts = shop.findViewById<View>(R.id.contactscont)
        // Records the contacts' visibility before the tap, so the check passes whichever way the
        // label toggles it.
        val shown = contacts.visibility
        click(shop, R.id.contactslbl)
        assertTrue(contacts.visibility != shown)
        val dial = Intent(Intent.ACTION_DIAL, Uri.parse("tel:+20 69 364 0001"))
        // Registers an activity for the dial intent, so that the intent resolves on the test
        // device.
        shadowOf(TestApp.context.packageManager).addResolveInfoForIntent(dial, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.example.dialer"; name = "Dialer" } })
        click(shop, R.id.telephone)
        assertEquals(Intent.ACTION_DIAL, shadowOf(shop).nextStartedActivity.action)
        click(shop, R.id.web)
        // The web button must open the shop's own address as the intent's data.
        assertEquals("http://www.dahab-divers.example", shadowOf(shop).nextStartedActivity.data.toString())
    }
}
