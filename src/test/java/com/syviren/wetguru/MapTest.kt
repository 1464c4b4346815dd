/*
 * Drives the map screen of a freshly signed-up diver through Robolectric and checks the map
 * against the replacement server's data. mapPage opens the map from the main screen and waits
 * until the map view exists. markers and rows read what the map and its result list hold. Each
 * test then waits with waitUntil, which runs the main looper in 20 ms slices for up to 15 seconds
 * while the app's worker threads answer. Site details are reached through next, which starts the
 * activity the app asked for and checks its class.
 */
package com.syviren.wetguru

import android.location.Location
import android.location.LocationManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.syviren.wetguru.PreferenceHelper.mapType
import com.syviren.wetguru.TestApp.click
import com.syviren.wetguru.TestApp.next
import com.syviren.wetguru.TestApp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MapTest {
    /**
     * Returns the main activity together with the map, because tests need both: the activity for
     * its other views and the map for its overlays and camera.
     */
    private fun mapPage(): Pair<mainActivity, MapView> {
        val main = TestApp.loggedIn()
        click(main, R.id.btn_map)
        var map: MapView? = null
        // The map view only exists once the map screen has been inflated after the tap, so the
        // lookup is retried inside waitUntil, and the captured var carries the result out of the
        // lambda.
        waitUntil { map = main.findViewById(R.id.map); map != null }
        return main to map!!
    }

    /**
     * Only Marker overlays count here, so other overlays, such as the accuracy circle, never
     * appear as sites.
     */
    private fun markers(map: MapView) = map.overlays.filterIsInstance<Marker>()

    /**
     * Before the first search the list may have no adapter, and then the result is an empty list.
     * Every item is cast to divesite, so an adapter holding any other type would throw here.
     */
    private fun rows(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) as divesite }

    @Test
    fun markerBubbleOpensTheSite() {
        val (main, map) = mapPage()
        waitUntil { markers(map).any { it.title == "Jackson Reef" } }
        val marker = markers(map).first { it.title == "Jackson Reef" }
        // Reads the marker's private click listener by reflection and calls it directly, which
        // runs the same handler a tap on the marker would without simulating touch events.
        val listener = Marker::class.java.getDeclaredField("mOnMarkerClickListener").apply { isAccessible = true }
        (listener.get(marker) as Marker.OnMarkerClickListener).onMarkerClick(marker, map)
        assertTrue(marker.infoWindow.isOpen)
        marker.infoWindow.view.findViewById<TextView>(R.id.bubble_title).performClick()
        val site = next(main, siteDetailsActivity::class.java)
        // Jackson Reef has id 6 on the server, so the details screen must receive "6" as ITEM_ID.
        assertEquals("6", site.intent.getStringExtra("ITEM_ID"))
    }

    @Test
    fun searchListsPlacesAndSitesAndTypedCoordinates() {
        val (main, map) = mapPage()
        waitUntil { markers(map).isNotEmpty() }
        val search = main.findViewById<EditText>(R.id.searchlocation)
        val list = main.findViewById<ListView>(R.id.verbose_map_list_view)
        search.setText("dah")
        // A partial name matches place names: "dah" must bring up Dahab among the rows.
        waitUntil { rows(list).any { it.name == "Dahab" } }
        search.setText("blue")
        // The list must hold exactly this one site, so any extra match makes the wait time out.
        waitUntil { rows(list).map { it.name } == listOf("Blue Hole") }
        search.setText("28.5,34.5")
        // A typed "lat,lon" pair gives a single row whose id is -1, a point rather than a stored
        // site.
        waitUntil { rows(list).size == 1 && rows(list)[0].id == -1 }
        search.setText("12")
        // "12" matches no name and is not a coordinate pair, so the list must end up empty.
        waitUntil { rows(list).isEmpty() }
    }

    @Test
    fun sitePickedAfterACountryIsCentredAtZoom16() {
        val (main, map) = mapPage()
        waitUntil { markers(map).isNotEmpty() }
        val search = main.findViewById<EditText>(R.id.searchlocation)
        val list = main.findViewById<ListView>(R.id.verbose_map_list_view)
        // Types the text, waits for the named row and clicks it using the row's real view and
        // position, as a tap on that row would.
        fun pick(typed: String, name: String) {
            search.setText(typed)
            waitUntil { rows(list).any { it.name == name } }
            val position = rows(list).indexOfFirst { it.name == name }
            list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        }
        // Picking the country first moves the map away, so the zoom and centre checked below can
        // only come from the site pick.
        pick("egy", "Egypt")
        pick("jackson", "Jackson Reef")
        waitUntil { map.zoomLevelDouble == 16.0 }
        // The centre must fall within 0.001 degrees of Jackson Reef's coordinates, 28.0003 by
        // 34.4658.
        assertEquals(28.0003, map.mapCenter.latitude, 0.001)
        assertEquals(34.4658, map.mapCenter.longitude, 0.001)
    }

    @Test
    fun listTabShowsTheVisibleSites() {
        val (main, map) = mapPage()
        waitUntil { markers(map).isNotEmpty() }
        click(main, R.id.btn2)
        val list = main.findViewById<ListView>(R.id.verbose_map_list_view)
        waitUntil { rows(list).any { it.name == "Jackson Reef" } }
        // Clicking position 0 must open a site details screen, and next fails if it does not.
        list.performItemClick(list, 0, 0)
        next(main, siteDetailsActivity::class.java)
    }

    @Test
    fun locateMeTakesTheFixAndMapTypeIsKept() {
        val (main, map) = mapPage()
        val gps = shadowOf(TestApp.context.getSystemService(LocationManager::class.java))
        // The GPS provider is enabled before the tap, so the app's request for updates finds a
        // working provider.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        click(main, R.id.backhome)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 28.5; longitude = 34.51; accuracy = 5f; time = System.currentTimeMillis() }
        gps.simulateLocation(fix)
        // The map follows the simulated fix, so its centre latitude must reach 28.5 to within
        // 0.001.
        waitUntil { Math.abs(map.mapCenter.latitude - 28.5) < 0.001 }
        assertTrue(map.overlays.any { it is AccuracyOverlay })
        val prefs = PreferenceHelper.customPreference(TestApp.context, "User_data")
        // Keeps the map type stored before the tap, so any change the style button makes ends the
        // wait.
        val type = prefs.mapType
        click(main, R.id.mapviewstyle)
        waitUntil { type != prefs.mapType }
    }

    @Test
    fun longPressAddsASiteThatTheMapShows() {
        val (main, map) = mapPage()
        waitUntil { markers(map).isNotEmpty() }
        val fragment = main.supportFragmentManager.fragments.first { it is mainMapFragment } as mainMapFragment
        // Long-presses a point 0.0005 degrees north-east of the centre, close to the existing
        // sites but not on top of one.
        fragment.longPressHelper(GeoPoint(map.mapCenter.latitude + 0.0005, map.mapCenter.longitude + 0.0005))
        val add = next(main, addSiteActivity::class.java)
        val form = add.findViewById<LinearLayout>(R.id.cont)
        val edits = TestApp.descendants(form).filterIsInstance<EditText>()
        val checks = TestApp.descendants(form).filterIsInstance<CheckBox>()
        edits[0].setText("Coral Garden North")
        edits[1].setText("Soft corals on a gentle slope.")
        checks[0].performClick()
        checks[4].performClick()
        click(add, R.id.btn_add)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(add.getString(R.string.newsiteadded2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The new site must come back from the server as a marker on the map still open underneath
        // the form.
        waitUntil { markers(map).any { it.title == "Coral Garden North" } }
    }

    @Test
    fun addSiteRefusesMissingFieldsInTurn() {
        val (main, map) = mapPage()
        val fragment = main.supportFragmentManager.fragments.first { it is mainMapFragment } as mainMapFragment
        fragment.longPressHelper(map.mapCenter as GeoPoint)
        val add = next(main, addSiteActivity::class.java)
        val form = add.findViewById<LinearLayout>(R.id.cont)
        val edits = TestApp.descendants(form).filterIsInstance<EditText>()
        val checks = TestApp.descendants(form).filterIsInstance<CheckBox>()
        // Each call taps Add and checks that the given message is among the texts the form shows.
        fun refused(message: Int) = TestApp.refused(add, R.id.btn_add, message)
        // With nothing filled in, the name check comes first, and each later step fills one field
        // so that the next check in the order is reached.
        refused(R.string.too_short_name)
        edits[0].setText("Reef")
        refused(R.string.too_short_desc)
        edits[1].setText("Ten letters and more")
        refused(R.string.site_entry_type_missing)
        checks[1].performClick()
        refused(R.string.site_water_type_missing)
        checks[2].performClick()
        refused(R.string.site_bodyofwater_type_missing)
    }

    @Test
    fun locateMeWithLocationOffAndNoPermissionAsksForBoth() {
        val (main, _) = mapPage()
        val gps = shadowOf(TestApp.context.getSystemService(LocationManager::class.java))
        // Location is off and fine location is denied, so a single tap on the locate button must
        // ask for both.
        gps.setLocationEnabled(false)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        click(main, R.id.backhome)
        // The dialog is read right after the tap without waiting, so it has to be shown while the
        // click is handled.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.open_location_settings), shadowOf(dialog).message)
        assertEquals(99, shadowOf(main).lastRequestedPermission.requestCode)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        var settings: android.content.Intent? = null
        // Confirming the dialog must open the system's location settings screen.
        waitUntil { settings = shadowOf(main).nextStartedActivity; settings?.action == android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS }
    }
}
