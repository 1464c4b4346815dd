/*
 * Finds the device position and publishes it through the shared globals. The constructor sets a
 * fallback position. getLocation registers a network listener and a GPS listener. The first fix
 * from either one writes the globals, unregisters both listeners and saves latitude, longitude and
 * accuracy to preferences, which assignLastLocation can load again later. The activity must pass
 * its permission callback to permissionResult, which retries getLocation or opens the app
 * settings. getFineLocation and haltgps separately start and stop a caller-supplied GPS listener,
 * guarded by isUsingGPS.
 */
package com.syviren.wetguru

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.syviren.wetguru.PreferenceHelper.mapAccuracy
import com.syviren.wetguru.PreferenceHelper.mapX
import com.syviren.wetguru.PreferenceHelper.mapY

private const val TAG = "location class"

/**
 * ctx is kept as mctx and cast to Activity for permission requests and rationale checks, so those
 * paths need an Activity context.
 */
class myLocation(ctx: Context) {
    private var locationManager: LocationManager? = null
    private var mctx: Context
    /**
     * True while getLocation's listeners may be registered; the first fix or removeListeners
     * clears it.
     */
    var haslocationreceiver = false
    /**
     * Set only by getFineLocationGPS and cleared by haltgps, so the caller's GPS listener is not
     * registered twice.
     */
    private var isUsingGPS = false
    private var gpsStatus = false

    val locationListenernet: LocationListener = object : LocationListener {
        override fun onLocationChanged(thelocation: Location) {
            Log.i(TAG, "locationListener.onLocationChanged GOTFIX NET!")
            globals.mhomelocation = thelocation
            globals.haslocation = true
            globals.hasfreshlocation = true

            haslocationreceiver = false
            // Unregistering this listener and its GPS twin makes the first fix to arrive the only
            // one taken; errors from removing the twin are ignored.
            locationManager?.removeUpdates(this)

            try {
                locationManager?.removeUpdates(locationListenergps)
            } catch (e: Exception) {
            }

            // Runs after the globals are updated, because saveLastPosition reads
            // globals.mhomelocation.
            saveLastPosition()
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    val locationListenergps: LocationListener = object : LocationListener {
        override fun onLocationChanged(thelocation: Location) {
            Log.i(TAG, "locationListener.onLocationChanged GOTFIX GPS!")
            globals.mhomelocation = thelocation
            globals.haslocation = true
            globals.hasfreshlocation = true

            haslocationreceiver = false
            // Mirrors the network listener: a GPS fix stops both listeners so that a later network
            // fix does not overwrite it.
            locationManager?.removeUpdates(this)

            try {
                locationManager?.removeUpdates(locationListenernet)
            } catch (e: Exception) {
            }

            saveLastPosition()
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    init {
        locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        mctx = ctx
        // Gives mhomelocation a value before any fix, so the !! reads in saveLastPosition succeed;
        // haslocation is not set here.
        globals.mhomelocation = Location(LocationManager.GPS_PROVIDER) // default location until a fix arrives
        globals.mhomelocation!!.latitude = 28.0003
        globals.mhomelocation!!.longitude = 34.4658
        globals.mhomelocation!!.accuracy = 100f
    }

    fun assignLastLocation() {
        val  sharedPref = PreferenceHelper.customPreference(mmainActivity,CUSTOM_PREF_NAME)
        // If either stored coordinate is zero, no saved position is used and the current location
        // stays as it is.
        if ((sharedPref.mapX==0.0f) || (sharedPref.mapY==0.0f)) return

        globals.mhomelocation = Location(LocationManager.GPS_PROVIDER)
        globals.mhomelocation!!.latitude = sharedPref.mapX.toDouble()
        globals.mhomelocation!!.longitude = sharedPref.mapY.toDouble()
        globals.mhomelocation!!.accuracy =  sharedPref.mapAccuracy
        globals.haslocation = true
    }

    fun saveLastPosition() {
        val  sharedPref = PreferenceHelper.customPreference(mmainActivity,CUSTOM_PREF_NAME)
        // Latitude is stored under mapX and longitude under mapY, both narrowed to Float.
        sharedPref.mapX = globals.mhomelocation!!.latitude.toFloat()
        sharedPref.mapY = globals.mhomelocation!!.longitude.toFloat()
        sharedPref.mapAccuracy = globals.mhomelocation!!.accuracy
    }

    fun permissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is checked, which matches requestLocationPermission asking for a
        // single permission.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(mctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getLocation()
            }
        } else {
            // After a denial, a false rationale flag is taken to mean the prompt won't appear
            // again, so the user is sent to this app's details screen in settings.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mctx as Activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                mctx.startActivity(Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", mctx.packageName, null)))
            }
        }
    }

    fun getFineLocation(locationListener: LocationListener): Boolean {
        // Returns false when the caller's GPS listener is already active, rather than registering
        // it again.
        if (isUsingGPS) return false

        // The comparison with true turns the nullable result into a plain Boolean.
        gpsStatus = locationEnabled(mctx) == true
        if (!gpsStatus) {
            Log.i(TAG, "showing loc settings ")
            // The settings dialog does not block, so the permission check below runs right away.
            showLocationSettings(mctx)
        }

        // checkLocationPermission is called with isFine=false, so when permission is granted it
        // also starts getLocation's own listeners before the caller's GPS listener is registered.
        if (checkLocationPermission()) return getFineLocationGPS(locationListener)
        return false
    }

    @SuppressLint("MissingPermission")
    private fun getFineLocationGPS(locationListener: LocationListener): Boolean {
        Log.i(TAG, "getFineLocation")
        try {
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
                // Marks GPS as in use and returns true in one step.
                return true.also { isUsingGPS = it }
            }
        } catch (e: SecurityException) {
            Log.i(TAG, "getFineLocation() Security Exception, no location available")
        }
        return false
    }

    /**
     * Only takes effect after a successful getFineLocation, and the same listener must be passed
     * in for removeUpdates to match it.
     */
    fun haltgps(locationListener: LocationListener) {
        if (isUsingGPS) {
            isUsingGPS = false
            try {
                locationManager?.removeUpdates(locationListener)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Prompts for location settings if they are off, then checks the permission; when it is
     * already granted, this starts getLocation.
     */
    fun init_location() {
        gpsStatus = locationEnabled(mctx) == true
        if (!gpsStatus) {
            Log.i(TAG, "showing loc settings ")
            showLocationSettings(mctx)
        }

        checkLocationPermission()
    }

    /**
     * Removes both internal listeners only if getLocation registered one and no fix has arrived
     * yet.
     */
    fun removeListeners() {
        if (haslocationreceiver) {
            try {
                locationManager?.removeUpdates(locationListenernet)
            } catch (e: Exception) {
            }
            try {
                locationManager?.removeUpdates(locationListenergps)
            } catch (e: Exception) {
            }
            haslocationreceiver = false
        }
    }

    fun showLocationSettings(ctx: Context) {
        try {
            AlertDialog.Builder(ctx)
                    .setMessage(ctx.getString(R.string.open_location_settings))
                    .setPositiveButton(ctx.getString(R.string.settings)) { paramDialogInterface: DialogInterface?, paramInt: Int -> ctx.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                    .show()
        } catch (e: Exception) {
        }
    }

    /**
     * Both branches produce a Boolean; callers still compare the result with true.
     */
    fun locationEnabled(ctx: Context): Boolean? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            lm.isLocationEnabled
        } else {
            // older releases: read the location mode setting
            Settings.Secure.getInt(ctx.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
        }
    }

    /**
     * Returns true only when permission is already granted. isFine=true checks without starting
     * updates. A rationale dialog, a request or a caught exception all return false.
     */
    fun checkLocationPermission(isFine: Boolean = false): Boolean {
        try {
            if (ActivityCompat.checkSelfPermission(mctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (!isFine) getLocation()
                return true
            }

            if (ActivityCompat.shouldShowRequestPermissionRationale(mctx as Activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder(mctx)
                        .setTitle(mctx.getString(R.string.gps_network_not_enabled))
                        .setMessage(mctx.getString(R.string.thisappneedsloca))
                        .setPositiveButton(mctx.getString(R.string.settings)) { _: DialogInterface?, _: Int -> requestLocationPermission() }.create().show()
            } else {
                requestLocationPermission()
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    fun requestLocationPermission() {
        // The answer arrives in the activity's permission callback under
        // MY_PERMISSIONS_REQUEST_LOCATION and should be passed to permissionResult.
        ActivityCompat.requestPermissions((mctx as Activity), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MY_PERMISSIONS_REQUEST_LOCATION)
    }

    fun getLocation() {
        if (ActivityCompat.checkSelfPermission(mctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                val isNetworkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                val isGPSEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                // The network provider is used only when isOnline also holds. Both providers can
                // be registered with zero time and distance limits, and whichever fires first
                // wins.
                if (isNetworkEnabled == true && isOnline(mctx)) {
                    haslocationreceiver = true
                    locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0F, locationListenernet)
                }
                if (isGPSEnabled == true) {
                    haslocationreceiver = true
                    locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0F, locationListenergps)
                }
            } catch (e: SecurityException) {
                Log.d(TAG, "getLastKnownLocation() Security Exception, no location available")
            }
        } else {
            // Without the permission, this asks for it instead; a later grant reaches getLocation
            // through permissionResult.
            requestLocationPermission()
        }
    }
}
