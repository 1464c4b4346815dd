/*
 * Map page of mainActivity: an osmdroid MapView with dive site markers for the visible area, a
 * search box with a results list, and two tabs that switch between the map and that list. Each
 * zoom or scroll restarts a 200 ms timer that calls updateMapBounds. That method either parses the
 * cached marker file (until the user touches the map) or requests the sites between the screen's
 * corner coordinates. doparseMarkers then reuses markers at identical positions, creates the rest,
 * replaces markerList and fills the list adapter on the UI thread. isUpdatingMapBounds and
 * shouldUpdateMapBounds together make movement during a load trigger one more load afterwards.
 * Searches for bare numbers or "lat,lon" pairs are handled locally; other search text goes to a
 * search service whose results become list rows.
 */
package com.syviren.wetguru

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import java.io.File
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray
import org.json.JSONObject
import org.osmdroid.api.IGeoPoint
import org.osmdroid.api.IMapController
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import org.osmdroid.views.overlay.infowindow.InfoWindow
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow
import com.syviren.wetguru.PreferenceHelper.mapType
import com.syviren.wetguru.PreferenceHelper.mapX
import com.syviren.wetguru.PreferenceHelper.mapY
import com.syviren.wetguru.PreferenceHelper.mapZoom

private const val TAG = "mainMapFragment"

private const val LISTVIEW_MARGINTOP_SRCMAP = 40
private const val LISTVIEW_MARGINTOP_SRCLIST = 100

class mainMapFragment : Fragment(), MapEventsReceiver {

    // variable declarations
    private lateinit var mcontext: mainActivity

    private var isUsingGPS = false
    /**
     * Becomes true on the first touch-down on the map or on any list pick. From then on,
     * updateMapBounds always requests markers from the network instead of reading the cache file.
     * init_vars resets it.
     */
    private var mhastouchedmap = false

    /**
     * Records which of the two tabs is showing; prepareTabsForSearch and the list click handler
     * branch on these two flags.
     */
    var isViewingMap = true
    var isViewingList = false

    lateinit var instance: mainMapFragment
    private var isCreated = false

    /**
     * True from the start of updateMapBounds until doparseMarkers finishes or networkError runs.
     * While it is true, map movement only sets shouldUpdateMapBounds and starts no timer.
     */
    private var isUpdatingMapBounds = false
    /**
     * Set by any zoom or scroll. If it is still true when a load finishes, doparseMarkers
     * schedules one more update.
     */
    private var shouldUpdateMapBounds = false
    private var hasInitedSrcEdit = false
    /**
     * When true, every marker load ends by drawing the coordinates marker again at
     * mhighlightedPosition. Picking a coordinates row sets it; a server search clears it.
     */
    private var mshouldshowCoordinates = false

    private var isSatelliteView = true

    //others vars
    private lateinit var minflater: LayoutInflater
    private lateinit var map: MapView
    lateinit var mapListview: ListView
    private lateinit var accuracyOverlay: AccuracyOverlay
    /**
     * Debounce timer for marker loads. A java.util.Timer cannot schedule again after cancel, so
     * each reschedule creates a new one.
     */
    private lateinit var timerUpdateMap: Timer
    /**
     * The single marker for searched coordinates. Before the first markCoordinates call it is
     * uninitialized, and clearmarkCoordinates relies on its catch for that case.
     */
    private lateinit var srccoordmarker: Marker


    // small buttons to center map on gps and ,on initial load,to show the look of the map (satellite or flat)
    private lateinit var mcenterhomelocation: ImageView
    private lateinit var mswitchviewbtn: ImageView
    private lateinit var mhighlightedPosition: GeoPoint

    private lateinit var editSearch: searchEdit
    private lateinit var tabbtns: tabButtons

    /**
     * True while the selected item is a coordinates marker. Its window is then shown after each
     * redraw, and setupInfoWindow does not auto-open site windows.
     */
    private var mshouldPopCoordinates = false

    private lateinit var tabbtncont: LinearLayout

    /**
     * Set by CustomInfoWindow.onOpen to the site of the marker whose window opened; the title
     * click handler reads it at click time.
     */
    private lateinit var mSelecteddivesite: divesite
    private lateinit var infowindow_marker: Marker
    private lateinit var mview: View

    private var hassetupmapposition = false

    /**
     * Markers on the map from the last load, plus the coordinates marker. doparseMarkers moves
     * reused markers out of it, removes whatever is left from the map, then refills it.
     */
    var markerList: ArrayList<Marker> = arrayListOf()

    /**
     * Set just before the search text is replaced from a list pick. The next prepareTabsForSearch
     * call then skips showing the list and clears the flag.
     */
    var isDeletingSrcContent = false
    /**
     * Id of the site whose window should open on the next marker load; -1 means none.
     */
    var mhighlightedlocationid: Int = -1


override fun onResume() {
    super.onResume()
}

/**
 * Cancels pending marker loads, stops GPS updates, saves the camera, hides the keyboard and shows
 * the activity's tabs again. All steps share one try, so the first failure (for example a lateinit
 * field not yet set) skips the rest.
 */
override fun onPause() {
    super.onPause()
    try {
        timerUpdateMap.cancel()
        timerUpdateMap.purge()
        mcontext.location.haltgps(locationListener)
        saveMapPosition()
        hideKeyboard(instance)
        mcontext.findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE
    } catch (e: Exception) {
    }
}

override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    avedInstanceState: Bundle?
): View {
    instance = this

    mview = inflater.inflate(R.layout.fragment_mainmap, container, false)
    minflater = inflater

    return mview
}

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // init_vars must run before init, because init uses the search box, map, list and tab buttons
    // that init_vars sets up.
    mcontext = getContext()!! as mainActivity
    init_vars()
    init()
}

private fun init_vars() {
    mapListview = mview.findViewById(R.id.verbose_map_list_view)
    map = mview.findViewById(R.id.map)
    // globals.mhomelocation must be non-null here; the !! throws otherwise.
    this.accuracyOverlay = AccuracyOverlay(GeoPoint(globals.mhomelocation), globals.mhomelocation!!.accuracy)
    // Fresh timer, so onPause and the map listener always have one to cancel.
    timerUpdateMap = Timer()
    markerList.clear()
    isDeletingSrcContent = false
    isUsingGPS = false
    isSatelliteView = true
    isViewingMap = true
    isViewingList = false


    hasInitedSrcEdit = false
    editSearch = searchEdit(mcontext, instance, mview)

    tabbtncont = mview.findViewById(R.id.btncont)
    tabbtns = tabButtons(
        minflater,
        tabbtncont,
        getString(R.string.mapview),
        getString(R.string.listview),
        onclicktabbtn
    )

    mhastouchedmap = false

}


/**
 * Stores the map center, zoom and style (0 satellite, 1 flat) in the custom preferences; mapX
 * holds the latitude and mapY the longitude.
 */
private fun saveMapPosition() {

    val loc: IGeoPoint = map.getMapCenter()

    var savopref: SharedPreferences = PreferenceHelper.customPreference(mcontext, CUSTOM_PREF_NAME)
    savopref.mapX = loc.latitude.toFloat()
    savopref.mapY = loc.longitude.toFloat()
    savopref.mapZoom = map.zoomLevelDouble.toFloat()
    savopref.mapType = if (isSatelliteView) 0 else 1



}

/**
 * Uses the saved camera only when latitude, longitude and zoom are all non-zero. A saved position
 * lying exactly on latitude 0 or longitude 0 therefore falls back to the fixed default center at
 * zoom 16. Tile downloads are switched off while the center, style and zoom are set, and switched
 * back on afterwards.
 */
private fun restoreMapPosition() {
    var savopref: SharedPreferences = PreferenceHelper.customPreference(mcontext, CUSTOM_PREF_NAME)

    if (savopref.mapX != 0.0f && savopref.mapY != 0.0f && savopref.mapZoom != 0.0f
    ) {
        Log.i(TAG,"restoring map position X:" + savopref.mapX + " Y:" + savopref.mapY + " Z:" + savopref.mapZoom)
        try {
            map.setUseDataConnection(false)
            map.controller.setCenter(GeoPoint(savopref.mapX.toDouble(), savopref.mapY.toDouble()))
            // Only the flat style needs switching here, since setupMap has already selected
            // satellite.
            if (savopref.mapType==1)
                switchToFlatMapSource()
            map.controller.setZoom(savopref.mapZoom.toDouble())


            map.setUseDataConnection(true)
        } catch (e: Exception) {
            Log.i(TAG,"restoreMapPosition() " + e)
        }
    } else {
        Log.i(TAG,"restoring map position doesn't have position")
        try {
            map.setUseDataConnection(false)
            map.controller.setCenter(GeoPoint(28.0003, 34.4658))
            map.controller.setZoom(16)
            map.setUseDataConnection(true)
        } catch (e: Exception) {
            Log.i(TAG,"restoreMapPosition() " + e)
        }
    }

}

private fun init() {
    editSearch.setListeners()
    setupMapButtons()
    setupMap()
    map.visibility = View.VISIBLE
    // Runs after setupMap, so the saved style replaces the satellite default that setupMap chose.
    restoreMapPosition()
    isCreated = true
}

override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
}

/**
 * Configures gestures, zoom limits, wrapping, the listeners and the tile source. Tile downloads
 * are switched off here and switched back on by setInitialMapCenter or restoreMapPosition.
 */
private fun setupMap() {

    val mRotationGestureOverlay = RotationGestureOverlay(map)
    mRotationGestureOverlay.isEnabled
    map.setMultiTouchControls(true)
    map.overlays.add(mRotationGestureOverlay)
    map.setUseDataConnection(false)

    map.setMinZoomLevel(3.0);

    map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
    val mapEventsOverlay = MapEventsOverlay(mcontext, this)

    // Inserted at index 0, so it sits below every marker; osmdroid hands touches to the top
    // overlays first, so markers get taps before the single-tap and long-press handlers.
    map.overlays.add(0, mapEventsOverlay)
    switchToSatelliteView()
    map.setHorizontalMapRepetitionEnabled(true)
    map.setVerticalMapRepetitionEnabled(false)
    // Vertical scrolling is kept inside the tile system's latitude range, while horizontal
    // wrapping is on.
    map.setScrollableAreaLimitLatitude(MapView.getTileSystem().maxLatitude, MapView.getTileSystem().minLatitude, 0)
    map.setMapListener(maplistener)
    mapListview.choiceMode = ListView.CHOICE_MODE_SINGLE
    mapListview.setOnItemClickListener(listviewitemclicklistener) //clickListener
    map.setOnTouchListener(maptouchlisten)
    // The accuracy circle is added only when a fresh fix is already known.
    if (globals.hasfreshlocation) {
        setInitialMapCenter()
    }
}

/**
 * Zooms to 17.7 at the last known location; globals.mhomelocation must be non-null.
 */
private fun centerMapOnHomeLocation() {
    editSearch.unfocusSrc()
    val controller: IMapController = map.controller
    controller.setZoom(17.7)
    controller.setCenter(GeoPoint(globals.mhomelocation!!.latitude, globals.mhomelocation!!.longitude))

}

/**
 * The home button centers on the last known location and then asks location for fine updates. A
 * true answer switches its icon to gpson until locationListener receives an accurate fix. The
 * style button toggles between satellite and flat tiles.
 */
private fun setupMapButtons() {
    mcenterhomelocation = mview.findViewById<ImageView>(R.id.backhome)
    mcenterhomelocation.setOnClickListener(null)
    mcenterhomelocation.setOnClickListener {
        centerMapOnHomeLocation()
        if (mcontext.location.getFineLocation(locationListener))
            mcenterhomelocation.setImageResource(R.drawable.gpson)


    }

    mswitchviewbtn = mview.findViewById<ImageView>(R.id.mapviewstyle)
    mswitchviewbtn.setOnClickListener(null)
    mswitchviewbtn.setOnClickListener {
        editSearch.unfocusSrc()
        if (isSatelliteView) switchToFlatMapSource() else switchToSatelliteView()
    }
}

/**
 * Only stores the id. The window opens when the next marker load reaches that site in
 * setupInfoWindow or findOlderMarker. toInt throws NumberFormatException for non-numeric text.
 */
fun hightlightsite(siteid: String) {

    mhighlightedlocationid = siteid.toInt()

}

/**
 * Replaces any pending timer with one that deletes the marker cache and reloads after 200 ms;
 * doparseMarkers uses it when the map moved during a load.
 */
private fun scheduleAnotherMapUpdate() {
    Log.i(TAG,"scheduling map update")
    timerUpdateMap.cancel()
    timerUpdateMap.purge()
    timerUpdateMap = Timer()
    timerUpdateMap.schedule(object : TimerTask() {
        override fun run() {
            deleteCachedMarkers(mcontext)
            updateMapBounds()
        }
    }, 200)
}

/**
 * Adds the accuracy circle for globals.mhomelocation and enables tile downloads; the camera is not
 * moved.
 */
private fun setInitialMapCenter() {
    Log.i(TAG,"setInitialMapCenter()  has position")
    try {
        accuracyOverlay = AccuracyOverlay(GeoPoint(globals.mhomelocation), globals.mhomelocation!!.accuracy)
        map.overlays.add(accuracyOverlay)
        map.setUseDataConnection(true)
    } catch (e: Exception) {
    }
}

/**
 * At zoom 17.89 and above (the maximum set is 17.9), tiles are scaled to screen density; below
 * that they are drawn at their pixel size. Example: zoom 17.9 is scaled, zoom 17.5 is not.
 */
private fun checkMaxZoomSatellite() {
    if (map.zoomLevelDouble >= 17.89) {
         map.setTilesScaledToDpi(true)
    } else {
        map.setTilesScaledToDpi(false)
    }
    map.invalidate()
}

private fun switchToSatelliteView() {
    isSatelliteView = true
    mswitchviewbtn.setImageResource(R.drawable.flatmap)
    val lbl = mview.findViewById<TextView>(R.id.mapviewstylelbl)
    lbl.text = getString(R.string.mapview)
    lbl.setTextColor(Color.parseColor("#000000"))
    // The user agent is a global osmdroid Configuration setting, so it changes for all tile
    // requests along with the source.
    Configuration.getInstance().setUserAgentValue("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:107.0) Gecko/20100101 Firefox/107.0")
    map.setMaxZoomLevel(17.9)
    // imagery tiles are addressed as zoom/y/x
    val tileSource = object : OnlineTileSourceBase("Satellite", 0, 19, 256, "", arrayOf("https://server.arcgisonline.com/ArcGIS/rest/services/World_Imagery/MapServer/tile/")) {
        // Example: zoom 5, x 17, y 11 gives baseUrl + "5/11/17" with no file extension.
        override fun getTileURLString(pMapTileIndex: Long): String {
            return baseUrl + MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + mImageFilenameEnding
        }
    };
    map.setTileSource(tileSource);
}

/**
 * Switches to flat tiles; the button and label then offer satellite.
 */
private fun switchToFlatMapSource() {
    isSatelliteView = false
    mswitchviewbtn.setImageResource(R.drawable.satellite)
    val lbl = mview.findViewById<TextView>(R.id.mapviewstylelbl)
    lbl.text = getString(R.string.satellite)
    lbl.setTextColor(Color.parseColor("#FFFFFF"))
    Configuration.getInstance().setUserAgentValue("com.example.divemaps")
    map.setMaxZoomLevel(17.9)
    val tileSource = object : OnlineTileSourceBase("FlatMap", 0, 19, 256, ".png", arrayOf("https://tile.openstreetmap.org/")) {
        override fun getTileURLString(pMapTileIndex: Long): String {
            // Example: zoom 5, x 17, y 11 gives baseUrl + "5/17/11.png".
            return baseUrl + MapTileIndex.getZoom(pMapTileIndex) + "/" + MapTileIndex.getX(pMapTileIndex) + "/" + MapTileIndex.getY(pMapTileIndex) + mImageFilenameEnding
        }
    };
    map.setTileSource(tileSource);
}

/**
 * Returns false, so this overlay does not consume the tap.
 */
override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
    hideKeyboard(this)
    mcontext.findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE;
    return false;
}

/**
 * A long press anywhere closes open windows and starts creating a new site at that point.
 */
override fun longPressHelper(p: GeoPoint?): Boolean {
    InfoWindow.closeAllInfoWindowsOn(map);
    hideKeyboard(this)
    mcontext.findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE;
    launchNewSite(mcontext, p!!.latitude, p.longitude)
    return false;
}

/**
 * Removes the previous coordinates marker from both markerList and the map. Open windows are
 * closed only while mshouldPopCoordinates is true.
 */
private fun clearmarkCoordinates() {
    try {

        markerList.remove(srccoordmarker)
        map.overlays.remove(srccoordmarker)
        srccoordmarker.setInfoWindow(null);
        srccoordmarker.getRelatedObject()
        if (mshouldPopCoordinates) {
            InfoWindow.closeAllInfoWindowsOn(map);
        }
    } catch (e: Exception) {
    }

}

/**
 * Draws a position marker named "lat,lon" at the given point, with id -1, so tapping its window
 * leads to launchNewSite. It also joins markerList, so the next load removes it unless
 * mshouldshowCoordinates draws it again.
 */
private fun markCoordinates(newlat: Double, newlon: Double) {
    Log.i(TAG,"markcoordinates")
    val thename = newlat.toString()+","+newlon.toString()
    clearmarkCoordinates()
    srccoordmarker = addMarker(newlat, newlon,thename, true)
    setupMarkerListener(srccoordmarker, -1)

    val ds = divesite(MARKER_TYPE_COORDINATES, -1, -1, thename, newlat, newlon, "", null)

    setupInfoWindow(ds, srccoordmarker, -1)
    assignMarkerReferences(srccoordmarker, ds)

    map.overlays.add(srccoordmarker)
    markerList.add(srccoordmarker)


    if (mshouldPopCoordinates) {
        srccoordmarker.showInfoWindow()
    }
}

/**
 * Parses the marker array on the calling thread, then does all map work inside runOnUiThread. For
 * each site it builds a divesite with a distance label when a location is known, tries to reuse a
 * marker at exactly the same position, and otherwise creates and adds a new marker. After the
 * loop, markers no site reused are removed and the list adapter is rebuilt from the sites.
 */
private fun doparseMarkers(markersfile: String) {

    val jarray = JSONArray(markersfile)
    var tmparr: JSONArray
    var thetype: String
    var thetypei: Int
    var theid: String
    var theidi: Int
    var thelat: String
    var thelon: String
    var thename: String

    var verbose: String
    var tmpmarkers: ArrayList<Marker> = arrayListOf()
    lateinit var marker: Marker
    lateinit var sites: ArrayList<divesite>
    lateinit var listadapter: verbosemapAdapter
    sites = arrayListOf()


    mcontext.runOnUiThread {

        try {
            InfoWindow.closeAllInfoWindowsOn(map);
        } catch (e: Exception) {
            Log.i(TAG,"parseMarkers exception on InfoWindow.closeAllInfoWindowsOn")
        }


        for (i in 0..jarray.length() - 1) {
            tmparr = jarray.get(i) as JSONArray
            thetype = tmparr.get(0) as String
            thetypei = thetype.toInt()
            theid = tmparr.get(1) as String
            theidi = theid.toInt()
            thelat = tmparr.get(2) as String
            thelon = tmparr.get(3) as String
            thename = tmparr.get(4) as String
            var thelati: Double = thelat.toDouble()
            var thelong: Double = thelon.toDouble()
            verbose = ""

            try {
                if (globals.haslocation) {
                    verbose =
                        getDistanceStr(
                            globals.mhomelocation!!.latitude,
                            globals.mhomelocation!!.longitude,
                            thelati,
                            thelong
                        ) + STR_KM
                }
            } catch (e: Exception) {
                Log.i(TAG,"doParseMarkers exception calculating verbose")
            }



            var ds = divesite(MARKER_TYPE_SITE, theidi, thetypei, thename, thelati, thelong, verbose, null)


            sites.add(ds)

            var markerfound = false

            try {
                markerfound = findOlderMarker(thelati, thelong, ds, theidi, tmpmarkers)
            } catch (e: Exception) {
                Log.i(TAG,"parseMarkers exception on findOlderMarker")
            }

            if (markerfound == false) {
                marker = addMarker(thelati, thelong, thename)
                assignMarkerReferences(marker, ds)
                setupMarkerListener(marker, ds.id)
                setupInfoWindow(ds, marker, ds.id)

                map.overlays.add(marker)
                tmpmarkers.add(marker)
            }


        }

        // fin del loop
        removeStaleMarkers()
        // By now markerList holds only the markers that no site reused, and removeStaleMarkers has
        // taken them off the map. tmpmarkers, holding both reused and new markers, becomes the new
        // markerList.
        addNewMarkers(tmpmarkers)
        map.invalidate()


        listadapter = verbosemapAdapter(mcontext, sites)
        mapListview.adapter = listadapter


        // Cleared on the UI thread after the new markers are in place.
        isUpdatingMapBounds = false

        if (mshouldshowCoordinates) {
            markCoordinates(mhighlightedPosition.latitude,mhighlightedPosition.longitude)
        }


        // The map moved while this load was running, so one more debounced load follows.
        if (shouldUpdateMapBounds) {
            Log.i(TAG,"recalling updateMapBound from updateMapBound()")
            scheduleAnotherMapUpdate()
        }


    }


}

/**
 * Two-way link: CustomInfoWindow.onOpen reads the marker's related object as a divesite.
 */
private fun assignMarkerReferences(marker: Marker, ds: divesite) {
    marker.setRelatedObject(ds);
    ds.marker = marker;
}

/**
 * A click closes every open window and opens this marker's window. It always returns true, so
 * osmdroid's default marker click handling does not run. A marker without a related object
 * consumes the click and opens nothing.
 */
private fun setupMarkerListener(marker: Marker, theid: Int) {
    marker.setOnMarkerClickListener(null);
    marker.setOnMarkerClickListener(object : Marker.OnMarkerClickListener {
        override fun onMarkerClick(item: Marker, arg1: MapView): Boolean {
            var mcontent: Any? = item.getRelatedObject()
            if (mcontent == null) {
                return true
            }
            InfoWindow.closeAllInfoWindowsOn(map);
            item.showInfoWindow();
            return true;
        }
    })

}

/**
 * Builds a new CustomInfoWindow for each call. Releasing a touch on the window opens site details
 * for a real site, or starts a new site for id -1. The touch listener always returns true after
 * passing the event to the view's own onTouchEvent.
 */
private fun setupInfoWindow(ds: divesite, marker: Marker, theid: Int) {
    val infoWindow = CustomInfoWindow(map, instance)

    infoWindow.view.setOnTouchListener(
        View.OnTouchListener { view, event ->

            if (event.action == MotionEvent.ACTION_UP) {
                editSearch.unfocusSrc()
                if (ds.id != -1) {
                    showSiteDetail(
                        mcontext,
                        infoWindow.view,
                        ds.id.toString(),
                        ds.name,
                        ds.lat,
                        ds.lon
                    )

                } else {
                    launchNewSite(mcontext, ds.lat, ds.lon)
                }
            }
            view.performClick()

            view.onTouchEvent(event)
            true
        }
    )

    marker.setInfoWindow(infoWindow);



    // Opens the window at once for the highlighted site, unless a coordinates window is pending.
    if ((mhighlightedlocationid != -1) && (theid == (mhighlightedlocationid)) && !mshouldPopCoordinates) {
        Log.i(TAG,"afterupdate item selected:" + mhighlightedlocationid + " ");
        marker.showInfoWindow()
    }
}

/**
 * Takes every marker still in markerList off the map and empties the list; it runs after
 * findOlderMarker has moved the reused markers out.
 */
private fun removeStaleMarkers() {
    try {
        for (i in 0..markerList.size - 1) {
            val marker = markerList[i]
            map.overlays.remove(marker) //remove marker
        }
    } catch (e: Exception) {
        Log.i(TAG,"removeStaleMarkers exception")
    }
    markerList.clear()
}

/**
 * Appends every marker from this load to markerList, then empties tmpmarkers.
 */
private fun addNewMarkers(tmpmarkers: ArrayList<Marker>) {
    try {
        for (i in 0..tmpmarkers.size - 1) {
            val marker = tmpmarkers[i]
            markerList.add(marker)
        }
    } catch (e: Exception) {
        Log.i(TAG,"addNewMarkers exception")
    }
    tmpmarkers.clear()
}

/**
 * Looks in markerList for a marker at exactly the same latitude and longitude (Double equality, no
 * tolerance). A match is relinked to ds, gets a new listener and window, moves from markerList to
 * tmpmarkers, and stays on the map. Returning right after removeAt keeps the index loop valid.
 * Only one marker is reused per position, so a second site at identical coordinates gets a new
 * marker.
 */
private fun findOlderMarker(
    thelati: Double,
    thelong: Double,
    ds: divesite,
    theid: Int,
    tmpmarkers: ArrayList<Marker>
): Boolean {

    for (i in 0..markerList.size - 1) {
        var marker = markerList.get(i)

        val markerLocation = marker.position

        if ((markerLocation.latitude == thelati) && (markerLocation.longitude == thelong)) {
            //the marker is already on the map, reuse it for the new site


            assignMarkerReferences(marker, ds)
            setupMarkerListener(marker, ds.id)
            setupInfoWindow(ds, marker, ds.id)


            tmpmarkers.add(marker)
            markerList.removeAt(i) //remove marker

            // Unlike setupInfoWindow, this check opens the window even while a coordinates window
            // is pending.
            if ((mhighlightedlocationid != -1) && (theid == (mhighlightedlocationid))) {
                marker.showInfoWindow()
            }

            return true
        }

    }

    return false
}

/**
 * Creates a marker anchored at its bottom center, with the site icon, or the position icon for
 * searched coordinates. The caller adds it to the map.
 */
private fun addMarker(newlat: Double, newlon: Double, thename: String, isCoordinates: Boolean = false): Marker {
    val marker = Marker(map)
    marker.setPosition(GeoPoint(newlat, newlon))
    marker.setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
    if (!isCoordinates) {
        marker.setIcon(
            ResourcesCompat.getDrawable(
                mcontext.getResources(),
                R.drawable.markericon,
                null
            )
        )

    } else {
        marker.setIcon(
            ResourcesCompat.getDrawable(
                mcontext.getResources(),
                R.drawable.positionicon,
                null
            )
        )
    }
    marker.setTitle(thename)

    return marker
}

/**
 * Saves the camera, then loads markers. While the user has not touched the map and the cache file
 * exists, it parses that file; otherwise it requests sites between the top-left and bottom-right
 * screen corners. n and w come from pixel (0,0), s and e from (width,height). It is called from
 * timer threads as well as from the main thread.
 */
fun updateMapBounds() {


    var markersfile = ""

    var n: String
    var s: String
    var w: String
    var e: String

    //saving last map bounds

    saveMapPosition()

    val marked = File(mcontext.filesDir, MARKER_CACHEFILE)

    if ((marked.exists()) && !mhastouchedmap) {
        this.isUpdatingMapBounds = true
        shouldUpdateMapBounds = false;
        // The cache file is read and parsed synchronously, with no network request.
        markersfile = readFileDirectlyAsText(mcontext, MARKER_CACHEFILE)
        doparseMarkers(markersfile)
    } else {
        val projection = map.getProjection()
        val geopoints: IGeoPoint = projection.fromPixels(0, 0)
        val geopointe: IGeoPoint = projection.fromPixels(map.getWidth(), map.getHeight())
        n = geopoints.latitude.toString()
        s = geopointe.latitude.toString()
        w = geopoints.longitude.toString()
        e = geopointe.longitude.toString()

        this.isUpdatingMapBounds = true
        shouldUpdateMapBounds = false;


        var params: Array<http_var> = arrayOf(
            http_var("n", n),
            http_var("s", s),
            http_var("w", w),
            http_var("e", e)
        )


        var str = buildUrl("https://www.divemaps.example/apk/ajax_loc.php", params)
        asyncLoadUrl(str, parseMarkers, networkError)
    }

}

/**
 * Writes the raw response to the marker cache file before parsing it, so the next updateMapBounds
 * without a touch can reuse it.
 */
private val parseMarkers =
    fun(content: String): Unit {
        File(mcontext.filesDir, MARKER_CACHEFILE).writeText(content)
        doparseMarkers(content)

    }

/**
 * Used by both marker loads and searches. It only logs and clears isUpdatingMapBounds on the UI
 * thread, so a pending shouldUpdateMapBounds waits until the map moves again.
 */
private val networkError =
    fun(): Unit {
        mcontext.runOnUiThread {
            isUpdatingMapBounds = false

        }
        Log.i(TAG,"Network error")
    }

/**
 * Window bound to the fragment. onOpen records the opened marker and its site as the fragment's
 * selection and highlighted id. The title's click listener is attached once per window
 * (hasOnClickListeners check) and reads the selection at click time, not when it was attached.
 */
class CustomInfoWindow(mapView: MapView, owner: mainMapFragment) :
    MarkerInfoWindow(R.layout.infowindow, mapView) {

    val mowner: mainMapFragment = owner
    override fun onOpen(item: Any?) {
        val title = mView.findViewById<TextView>(R.id.bubble_title)
        title.setTextColor(Color.BLACK)
        title.setBackgroundColor(Color.TRANSPARENT)

        if (!title.hasOnClickListeners()) {


            title.setOnClickListener {
                mowner.editSearch.unfocusSrc()
                if (mowner.mSelecteddivesite.id != -1) {
                    showSiteDetail(
                        mowner.mcontext,
                        this@CustomInfoWindow.view,
                        mowner.mSelecteddivesite.id.toString(),
                        mowner.mSelecteddivesite.name,
                        mowner.mSelecteddivesite.lat,
                        mowner.mSelecteddivesite.lon
                    )
                } else {
                    launchNewSite(
                        mowner.mcontext,
                        mowner.mSelecteddivesite.lat,
                        mowner.mSelecteddivesite.lon
                    )
                }
            }
        }

        mowner.infowindow_marker = item as Marker
        mowner.mSelecteddivesite = mowner.infowindow_marker.relatedObject as divesite

        mowner.mhighlightedlocationid = mowner.mSelecteddivesite.id

        // A real site shows its name. For id -1 the title shows "lat, lon", and
        // mshouldPopCoordinates is set so this window opens again after marker reloads.
        if (mowner.mSelecteddivesite.id != -1) {
            title.text = mowner.mSelecteddivesite.name
            mowner.mshouldPopCoordinates = false
            Log.i(TAG,"onOpen item selected:" + mowner.mhighlightedlocationid);
        } else {
            title.text = mowner.mSelecteddivesite.lat.toString()+", "+mowner.mSelecteddivesite.lon.toString()
            mowner.mshouldPopCoordinates = true

        }
    }

    override fun onClose() {
    }
}



/**
 * Turns the search service's JSON array into list rows. Country rows carry a bounding box, island
 * and city rows a point labeled with their country, and site rows a distance from home. Unknown
 * result types are skipped. An empty array clears the list. Any exception, including a null home
 * location for a site result, is logged and leaves the list as it was.
 */
private val parseSearchResults =
    fun(content: String): Unit {
        try {
            var resulttype = ""
            var name = ""
            var country = ""
            var lat = ""
            var lon = ""

            var sites: ArrayList<divesite>
            sites = arrayListOf()




            val searchResults = JSONArray(content)

            if (searchResults.length() == 0) {
                mcontext.runOnUiThread {
                    mapListview.adapter = null
                }
            } else {


                for (i in 0..searchResults.length() - 1) {
                    var result = searchResults.get(i) as JSONObject

                    resulttype = result.getString("result").toString()
                    name = result.getString("name").toString()

                    if (resulttype == "country") {
                        var bounds = result.getJSONArray("bounds")
                        // The bounds arrive as [north, west, south, east] and are reordered into
                        // BoundingBox(north, east, south, west). Example: [10, 1, 5, 4] gives
                        // north 10, east 4, south 5, west 1.
                        var bb: BoundingBox = BoundingBox(
                            bounds.getDouble(0),
                            bounds.getDouble(3),
                            bounds.getDouble(2),
                            bounds.getDouble(1)
                        )

                        sites.add(divesite(MARKER_TYPE_COUNTRY, -1, -1, name, 0.0, 0.0, this.getString(R.string.country), bb))


                    } else if (resulttype == "island") {
                        //name country lat lon
                        country = result.getString("country").toString()
                        lat = result.getString("lat")
                        var latitude = lat.toDouble()
                        lon = result.getString("lon")
                        var longitude = lon.toDouble()

                        sites.add(divesite(MARKER_TYPE_ISLAND, -1, -1, name, latitude, longitude, getString(R.string.island) + " " + country, null))


                    } else if (resulttype == "city") {
                        //name country lat lon
                        country = result.getString("country").toString()
                        lat = result.getString("lat")
                        var latitude = lat.toDouble()
                        lon = result.getString("lon")
                        var longitude = lon.toDouble()

                        sites.add(divesite(MARKER_TYPE_CITY, -1, -1, name, latitude, longitude, getString(R.string.city) + " " + country, null))

                    } else if (resulttype == "site") {
                        //type id lat lon
                        val type = result.getString("type").toString().toInt()
                        val id = result.getString("id").toString().toInt()
                        lat = result.getString("lat")
                        var latitude = lat.toDouble()
                        lon = result.getString("lon")
                        var longitude = lon.toDouble()
                        val distance =
                            getDistanceStr(
                                globals.mhomelocation!!.latitude,
                                globals.mhomelocation!!.longitude,
                                latitude,
                                longitude
                            ) + STR_KM

                        sites.add(divesite(MARKER_TYPE_SITE, id, type, name, latitude, longitude, distance, null))

                    }

                }


                mcontext.runOnUiThread {


                    var listadapter: verbosemapAdapter = verbosemapAdapter(mcontext, sites)
                    mapListview.adapter = listadapter
                }
            }


        } catch (e: Exception) {
            Log.i(TAG,"updateVerbose exception " + e)
        }


    }



fun performMapSrc(thesearchtext: String) {

    try {
        // Round-trip test: "42" matches, but "042" does not, so it falls through to the later
        // checks.
        if (thesearchtext.toInt().toString() == thesearchtext) {
            mapListview.adapter = null
            return
        }
    } catch (e: Exception) {

    }

    try {
        if (thesearchtext.toDouble().toString() == thesearchtext) {
            mapListview.adapter = null
            return
        }
    } catch (e: Exception) {

    }


    // indexOf > 0 means a comma that is not the first character; text that starts with a comma
    // goes to the server search.
    if (thesearchtext.indexOf(",")>0) {
        var ind= thesearchtext.indexOf(",")
        var lat = thesearchtext.substring(0,ind)
        var lon = thesearchtext.substring(ind+1, thesearchtext.length)

        try {
            var latf= lat.toDouble()
            var lonf= lon.toDouble()
            if ((latf.toString() == lat) && (lonf.toString() == lon)) {
                mapListview.adapter = null
                var sites = arrayListOf<divesite>()


                var verbose = getDistanceStr(
                    globals.mhomelocation!!.latitude,
                    globals.mhomelocation!!.longitude,
                    latf,
                    lonf
                ) + STR_KM
                var id = lat+","+lon
                var label = getString(R.string.position)+", "+getString(R.string.distance)+" "+verbose

                // The coordinates type with id -1 marks a bare coordinates entry; picking it goes to
                // creating a new site.
                sites.add(divesite(MARKER_TYPE_COORDINATES,-1,-1,id,latf,lonf,label,null))




                var listadapter: verbosemapAdapter = verbosemapAdapter(mcontext, sites)
                mapListview.adapter = listadapter



                return

            }
        } catch (e: Exception) {

        }

        Log.i(TAG,lat+":"+lon)
        mapListview.adapter = null
        return

    }

    mshouldshowCoordinates =false
    mshouldPopCoordinates = false

    // The server search needs globals.mhomelocation to be non-null, because of the !! below.
    val encodedword = URLEncoder.encode(thesearchtext, STR_UTF8)

    val lat=globals.mhomelocation!!.latitude
    val lon=globals.mhomelocation!!.longitude


    var params: Array<http_var> = arrayOf(
        http_var("s", encodedword),
        http_var("lat", lat.toString()),
        http_var("lon", lon.toString())
    )
    var str = buildUrl("https://www.divemaps.example/apk/searchloc.php", params)
    asyncLoadUrl(str, parseSearchResults, networkError)

    return
}





/**
 * Tab index 0 shows the map; any other index shows the list.
 */
private val onclicktabbtn = fun(i: Int) {
    if (i == 0 ) {
        editSearch.unfocusSrc()
        setUserClickedMap()
    } else {
        editSearch.unfocusSrc()
        setUserClickedList()
    }
}

/**
 * Public entry that marks the map tab active, highlights tab button 0 and shows the map controls.
 */
fun setUserClickedMap() {
    isViewingMap = true
    isViewingList = false
    tabbtns.toggleButton(0)

    showMap()

}
    /**
     * Shows the map, its buttons and the tab row, and hides the result list.
     */
    private fun showMap() {

        mswitchviewbtn.visibility = View.VISIBLE
        mview.findViewById<TextView>(R.id.mapviewstylelbl).visibility = View.VISIBLE
        mcenterhomelocation.visibility = View.VISIBLE
        mapListview.visibility = View.GONE
        map.visibility = View.VISIBLE
        tabbtncont.visibility=View.VISIBLE

    }

private fun setUserClickedList() {
    isViewingMap = false
    isViewingList = true
    showVerboseList()
}

/**
 * Hides the map and its buttons and shows the result list; the tab row is left as it is.
 */
private fun showVerboseList() {

    mswitchviewbtn.visibility = View.GONE
    mview.findViewById<TextView>(R.id.mapviewstylelbl).visibility = View.GONE
    mcenterhomelocation.visibility = View.GONE
    mapListview.visibility = View.VISIBLE
    map.visibility = View.GONE

}


/**
 * Marks the row checked, sets mhastouchedmap so the next marker load skips the cache, and drops
 * search focus before acting on the row type.
 */
val listviewitemclicklistener = AdapterView.OnItemClickListener { parent, view, position, id ->
    mapListview.setItemChecked(position, true)
    val dataItem = mapListview.adapter.getItem(position);
    mhastouchedmap = true
    editSearch.unfocusSrc()

    var selDivesite = dataItem as divesite
    // The same codes pick the row icons in verbosemapAdapter.
    when (selDivesite.display_type) {
        // Country, city, island and coordinates rows put their name into the search box (with
        // isDeletingSrcContent, so the edit does not reopen the list) and switch to the map tab
        // first.
        MARKER_TYPE_COUNTRY -> {

            isDeletingSrcContent = true;
            editSearch.medit.setText(dataItem.name.toCharArray(), 0, dataItem.name.length)
            setUserClickedMap()


            mcontext.findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE;
            // Animated fit of the country's bounding box with a 100-pixel border.
            map.zoomToBoundingBox(selDivesite.bb, true, 100)

        }
        MARKER_TYPE_CITY -> {
            isDeletingSrcContent = true;
            editSearch.medit.setText(dataItem.name.toCharArray(), 0, dataItem.name.length)
            setUserClickedMap()

            mcontext.findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE;

            val startPoint = GeoPoint(selDivesite.lat, selDivesite.lon)
            map.controller.setZoom(15)
            map.controller.setCenter(startPoint);


        }
        // On the map tab, a site row zooms to 16 on the site and marks it as highlighted, so its
        // window opens on the next marker load. On the list tab, it opens the site detail instead.
        MARKER_TYPE_SITE -> {
            if (isViewingMap) {
                editSearch.resetEditSrc()

                val startPoint = GeoPoint(selDivesite.lat, selDivesite.lon)
                map.controller.setZoom(16)
                map.controller.setCenter(startPoint);
                mhighlightedlocationid = selDivesite.id
                tabbtncont.visibility = View.VISIBLE
                showMap()
            } else {
                editSearch.unfocusSrc()
                showSiteDetail(
                    mcontext,
                    view,
                    selDivesite.id.toString(),
                    selDivesite.name,
                    selDivesite.lat,
                    selDivesite.lon
                )
            }
        }
        MARKER_TYPE_ISLAND -> {
            isDeletingSrcContent = true;
            editSearch.medit.setText(dataItem.name.toCharArray(), 0, dataItem.name.length)
            setUserClickedMap()


            mcontext.findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE;
            val startPoint = GeoPoint(selDivesite.lat, selDivesite.lon)
            // Islands use zoom 11 and cities zoom 15; the coordinates case below keeps the current
            // zoom.
            map.controller.setZoom(11)
            map.controller.setCenter(startPoint);


        }

        MARKER_TYPE_COORDINATES -> {
            isDeletingSrcContent = true;
            editSearch.medit.setText(dataItem.name.toCharArray(), 0, dataItem.name.length)
            setUserClickedMap()

            mcontext.findViewById<LinearLayout>(R.id.tabs).visibility = View.VISIBLE;
            val startPoint = GeoPoint(selDivesite.lat, selDivesite.lon)
            map.controller.setCenter(startPoint);
            // The position marker is drawn and its window opened by markCoordinates at the end of
            // the next marker load.
            mshouldshowCoordinates=true
            mshouldPopCoordinates = true
            mhighlightedPosition = GeoPoint(selDivesite.lat, selDivesite.lon)

        }

    }//when


}

/**
 * Each fix replaces globals.mhomelocation, marks it fresh and redraws the accuracy circle. A fix
 * more accurate than 8 m stops GPS updates, saves the position and centers the map, and the home
 * button returns to its normal icon. Example: fixes at 25 m, 12 m and then 6 m accuracy; only the
 * third stops GPS.
 */
val locationListener = object : LocationListener {

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onLocationChanged(thelocation: Location) {

        Log.i(TAG, "Finelocation GOTFIX GPS!")
        globals.mhomelocation = thelocation
        globals.hasfreshlocation = true
        try {
            map.overlays.remove(accuracyOverlay);
            accuracyOverlay = AccuracyOverlay(GeoPoint(globals.mhomelocation), globals.mhomelocation!!.accuracy)
            map.overlays.add(accuracyOverlay);
            map.invalidate()
        } catch (e: Exception) {
        }
        if (thelocation.accuracy < 8) {
            try {
                Log.i(TAG, "getFineLocation accuracy<8mt removing updates")
                mcontext.location.haltgps(this)
                mcontext.location.saveLastPosition()
                centerMapOnHomeLocation()
            } catch (e: Exception) {
            }
            isUsingGPS = false

            mcenterhomelocation.setImageResource(R.drawable.home)
        }
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
    }
}

/**
 * Zoom and scroll share the same handling: cancel the pending timer, drop search focus, adjust
 * tile scaling, mark an update as wanted, and start a new 200 ms timer only when no load is
 * running. Continuous movement keeps cancelling the timer, so a load starts 200 ms after the
 * movement stops.
 */
val maplistener = object : MapListener {
    override fun onZoom(e: ZoomEvent): Boolean {
        timerUpdateMap.cancel()
        timerUpdateMap.purge()
        editSearch.unfocusSrc()
        checkMaxZoomSatellite()
        shouldUpdateMapBounds = true
        if (!isUpdatingMapBounds) {
            timerUpdateMap = Timer()
            timerUpdateMap.schedule(object : TimerTask() {
                override fun run() {
                    deleteCachedMarkers(mcontext)
                    updateMapBounds()
                }
            }, 200)
        }
        return true
    }


    override fun onScroll(e: ScrollEvent): Boolean {
        timerUpdateMap.cancel()
        timerUpdateMap.purge()
        editSearch.unfocusSrc()
        checkMaxZoomSatellite()
        shouldUpdateMapBounds = true
        if (!isUpdatingMapBounds) {
            timerUpdateMap = Timer()
            timerUpdateMap.schedule(object : TimerTask() {
                override fun run() {
                    //scrolled
                    deleteCachedMarkers(mcontext)
                    updateMapBounds()
                }
            }, 200)
        }
        return true
    }
}




/**
 * Sets the search icon and the tab row for the current tab. On the map tab, the tab row is hidden
 * and the icon is an X when there is text, or a back icon otherwise. On the list tab, the tab row
 * stays and the icon is an X or a search icon. The result list is then shown unless
 * isDeletingSrcContent is set, and that flag is cleared either way.
 */
fun prepareTabsForSearch() {


    var s : String =editSearch.medit.text.toString().trim()

    if (isViewingMap) {
        if (s.length > 0)
            editSearch.putXIconOnEdit()
        else
            editSearch.putBackIconOnSearch()
        tabbtncont.visibility = View.GONE
    }
    else if (isViewingList) {
        tabbtncont.visibility = View.VISIBLE
        if (s.length > 0) {
            editSearch.putXIconOnEdit()
        }
        else {
            editSearch.putSearchIconOnEdit()
        }
    }

    if (!isDeletingSrcContent) showVerboseList()
    isDeletingSrcContent = false

}

private val hasTouchedMap = fun() {
    mhastouchedmap = true
}

val maptouchlisten = object : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The event is still passed to the map's own handler so panning
        // and zooming keep working.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Only touch-down counts; it makes the next marker load go to the network.
            hasTouchedMap();
        }
        return v?.onTouchEvent(event) ?: true
    }
}

/**
 * Adapter for search and marker rows. Each call inflates a new row and stores it on the divesite,
 * and the icon is chosen by display_type.
 */
class verbosemapAdapter(private val context: Context, dataSource: ArrayList<divesite>) : BaseAdapter() {
    private val dataSource: ArrayList<divesite>

    private val inflater: LayoutInflater

    init {
        this.dataSource = dataSource
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }


    override fun getCount(): Int {
        return dataSource.size
    }


    override fun getItem(position: Int): Any {
        return dataSource.get(position)
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Resolves a drawable by name at run time through getIdentifier, then sets the view's
     * visibility.
     */
    fun ImageView.loadDrawableFromName(name: String, ctx: Context, visible:Int=View.VISIBLE) {
        this.setImageResource(ctx.resources.getIdentifier(name, "drawable", ctx.packageName))
        this.visibility = visible
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val rowView = inflater.inflate(R.layout.divesite_list_item, parent, false)


        val titleTextView = rowView.findViewById<TextView>(R.id.name)

        val subtitleTextView = rowView.findViewById(R.id.subtitle) as TextView
        val thumbnailImageView = rowView.findViewById(R.id.thumbnail) as ImageView


        val sites = getItem(position) as divesite
        sites.view = rowView

        titleTextView.text = sites.name
        subtitleTextView.text = sites.label


        if (sites.display_type == MARKER_TYPE_ISLAND) {
            thumbnailImageView.loadDrawableFromName("@drawable/islandicon",parent.context)
        } else if (sites.display_type == MARKER_TYPE_COUNTRY) {
            thumbnailImageView.loadDrawableFromName("@drawable/countryicon",parent.context)
        } else if (sites.display_type == MARKER_TYPE_CITY) {
            thumbnailImageView.loadDrawableFromName("@drawable/cityicon",parent.context)
        } else if (sites.display_type == MARKER_TYPE_COORDINATES) {
            thumbnailImageView.loadDrawableFromName("@drawable/positionicon",parent.context)
        } else {
            // MARKER_TYPE_SITE and any unknown type use the site marker icon.
            thumbnailImageView.loadDrawableFromName("@drawable/markericon",parent.context)
        }


        return rowView
    }


}



} // fine mainMapFragment
