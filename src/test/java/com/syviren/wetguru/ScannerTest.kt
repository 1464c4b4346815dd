/*
 * Scans QR codes with a camera that reads its frames from an image file, and checks where each
 * scanned code leads. cameraSees writes that file, as a rendered QR code or as a blank picture,
 * and records its path in a system property. scan then grants the camera permission, opens the
 * scanner and raises the surface-created callbacks, so the scanner starts its camera. The camera
 * decodes the file on a worker thread and passes the pixels to the detector. The last test covers
 * the full-screen image viewer instead.
 */
package com.syviren.wetguru

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.SurfaceView
import android.widget.ImageView
import com.syviren.wetguru.TestApp.click
import com.syviren.wetguru.TestApp.next
import com.syviren.wetguru.TestApp.waitUntil
import io.github.drasanix.qrcode.QRCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScannerTest {
    /** The camera looks at a picture of [text] (or at a plain picture when null). */
    private fun cameraSees(text: String?) {
        val picture = File(TestApp.context.cacheDir, "camera.png")
        // Renders the text as a QR code into the PNG; with no text, a blank 300 by 300 bitmap is
        // written instead.
        if (text != null) QRCode(text).render().writeImage(picture.outputStream())
        else picture.outputStream().use { Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // This property must be set before scan, because the camera reads the path when it starts.
        System.setProperty("wetguru.camera.image", picture.absolutePath)
    }

    private fun scan(main: mainActivity): qrscannerActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(main, R.id.qrcodebtn)
        val scanner = next(main, qrscannerActivity::class.java)
        // the device makes the camera's surface
        val surface = scanner.findViewById<SurfaceView>(R.id.cameraSurfaceView)
        // Robolectric never creates the surface on its own, so every registered callback is called
        // by hand to start the scanner's camera.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        return scanner
    }

    @Test
    fun buddyCodeOpensTheirProfile() {
        val main = TestApp.loggedIn()
        cameraSees("WGURU:USER:1")
        val scanner = scan(main)
        val profile = next(scanner, userDetailsActivity::class.java)
        assertEquals("1", profile.intent.getStringExtra("USER_ID"))
        // After handing the code to the profile screen, the scanner must close itself.
        waitUntil { scanner.isFinishing }
    }

    @Test
    fun diveCodeCopiesTheDiveAndLinksOpenTheBrowser() {
        val main = TestApp.loggedIn()
        cameraSees("WGURU:DIVE:77")
        val copy = next(scan(main), logDiveActivity::class.java)
        assertEquals("copy", copy.intent.getStringExtra("ACT"))
        assertEquals("77", copy.intent.getStringExtra("ITEM_ID"))
        // Overwrites the same file and property before the second scan, so the new scanner sees
        // the link and not the dive code.
        cameraSees("http://www.reef.example/page")
        val scanner = scan(main)
        var opened: Intent? = null
        // The browser intent leaves the app's package and next skips those intents, so the started
        // activity is read here directly.
        waitUntil { opened = shadowOf(scanner).nextStartedActivity; opened != null }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
    }

    @Test
    fun pictureWithoutCodeGivesNoDetection() {
        val main = TestApp.loggedIn()
        cameraSees(null)
        val scanner = scan(main)
        // Gives the worker thread time to decode and run detection; the single waitUntil pass then
        // runs anything it posted to the main thread.
        Thread.sleep(500)
        TestApp.waitUntil { true }
        assertFalse(scanner.isFinishing)
    }

    @Test
    fun pictureOpensFullScreenAndTapCloses() {
        val main = TestApp.loggedIn()
        val image = ImageView(main)
        cameraSees("WGURU:USER:1")
        // Shows the same picture cameraSees just wrote, so the viewer has a real bitmap to open.
        image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(System.getProperty("wetguru.camera.image")))
        openFullScreenImage(main, image)
        val full = next(main, fscreenImgActivity::class.java)
        val picture = full.findViewById<ImageView>(R.id.picture)
        waitUntil { picture.drawable != null }
        assertNotNull(picture.drawable)
        picture.performClick()
        waitUntil { full.isFinishing }
        // an image view with nothing in it opens the viewer too, and nothing fails on the way
        var failure: Throwable? = null
        // Failures on any thread without its own handler land in failure, not just failures on the
        // test thread.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failure = e }
        openFullScreenImage(main, ImageView(main))
        next(main, fscreenImgActivity::class.java)
        Thread.sleep(500)
        // The earlier handler is put back before asserting, so a failed assertion cannot leave the
        // capturing handler installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(null, failure)
    }
}
