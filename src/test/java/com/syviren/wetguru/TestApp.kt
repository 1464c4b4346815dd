package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.Socket
import java.util.UUID
import java.util.concurrent.TimeUnit

/** What the tests share: the replacement server, a device on Wi-Fi, waiting, accounts. */
object TestApp {
    init {
        // Android's VM: Retrofit then hands its callbacks to the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        val running = try { Socket("127.0.0.1", 443).close(); true } catch (e: Exception) { false }
        if (!running) check(ProcessBuilder("bash", "stubs/server/run.sh", "start").inheritIO().start().waitFor() == 0)
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** The URLs of the requests that the server answered, as its log keeps them. */
    fun serverLog() = java.io.File("target/server/server.log").readText()

    /** The device is on Wi-Fi, as the app's isOnline asks, and the user allows its location. */
    fun online() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** Runs the main thread's work until [done] holds, while the app's worker threads go on. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        return controller.get()
    }

    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<*>>()

    /** The screen comes back to the front, as when the activity above it finishes. */
    fun backTo(activity: Activity) {
        controllers.getValue(activity).pause().resume()
    }

    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        // system screens, such as a permission request, are not the app's
        waitUntil { started = shadowOf(from).nextStartedActivity; started != null && started!!.component?.packageName == context.packageName }
        assertEquals(type.name, started!!.component!!.className)
        return start(type, started)
    }

    fun descendants(view: View): List<View> = listOf(view) +
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    /** A form field of a screen, as the user reaches it by looking at the screen. */
    fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** Every text that the screen shows. */
    fun texts(view: View): List<String> = if (view is android.view.ViewGroup)
        (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? android.widget.TextView)?.text?.toString())

    /** Opens Jackson Reef's screen from the main screen and taps [button] there; returns the screen it opens. */
    fun <T : Activity> fromSite(main: mainActivity, button: Int, type: Class<T>): T {
        showSiteDetail(main, main.findViewById(R.id.scroller), "6", "Jackson Reef", 28.0003, 34.4658)
        val site = next(main, siteDetailsActivity::class.java)
        click(site, button)
        return next(site, type)
    }

    /** Tapping [button] shows [message] on the form. */
    fun refused(form: Activity, button: Int, message: Int) {
        click(form, button)
        org.junit.Assert.assertTrue(form.getString(message) in texts(form.window.decorView))
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    class Account(val name: String, val email: String, val password: String)

    /** Starts the app, signs a new diver up and logs in, as a user does; returns the main screen. */
    fun loggedIn(account: Account = Account("Diver " + UUID.randomUUID().toString().take(6),
            "d" + UUID.randomUUID().toString().take(12) + "@test.example", "long enough")): mainActivity {
        online()
        val signup = next(start(LauncherActivity::class.java), SignupActivity::class.java)
        type(signup, R.id.et_name, account.name)
        type(signup, R.id.et_email, account.email)
        type(signup, R.id.et_password, account.password)
        click(signup, R.id.btn_signup)
        val login = next(signup, LoginActivity::class.java)
        click(login, R.id.btn_login)
        return next(login, mainActivity::class.java)
    }
}
