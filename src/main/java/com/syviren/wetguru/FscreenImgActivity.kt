/*
 * Full-screen, zoomable view of the picture stored as cachetemp.png in the app's files directory.
 * Until the picture has been shown once, onResume registers for the local INTENT_IMG_READY
 * broadcast and loads on that broadcast, or right away if the file is already there. After that,
 * resume and configuration changes reload it from the file. A tap on the picture closes the
 * screen.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ortiz.touchview.TouchImageView
import java.io.File

private const val TAG = "fscreenImgActivity"

class fscreenImgActivity : Activity() {

    /**
     * False until a load has run. It switches onResume from waiting for IMG_READY to reloading
     * from the file.
     */
    var hasLoadedImg = false
    private fun loadImage() {
        try {
            val picture = findViewById<TouchImageView>(R.id.picture)
            val imgFile = File("${this.getFilesDir().absolutePath}/cachetemp.png");
            // Without the file the picture stays empty, but the view is still shown and
            // hasLoadedImg is still set.
            if (imgFile.exists()) {
                picture.setImageBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
            }

            picture.setOnClickListener { view ->

                finish()
            };
            picture.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.toolbarprogress).visibility =
                View.GONE
            hasLoadedImg=true
        }
        catch(e: Exception)
        {
            Log.i(TAG, "fscreenImgActivity exception e.")
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Window features must be requested before setContentView, so this order matters.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            setContentView(R.layout.activity_fscreenimg)
        }
        catch(e:Exception)
        {
            Log.i(TAG,"exception "+e)
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if(hasLoadedImg)
        {
            loadImage()
        }
    }
    val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Define the behavior onReceive
        override fun onReceive(context: Context?, intent: Intent) {
            loadImage();
        }
    }
//register listener functions
    override fun onResume() {
        super.onResume()
        if(hasLoadedImg)
        {
            loadImage();
        }
        else
        {
            // Registered on each resume until the picture has been shown. onPause always
            // unregisters, so broadcasts are handled only while the screen is in front.
            register();
            // IMG_READY may have come before the receiver was registered: the picture is there.
            if (File("${this.getFilesDir().absolutePath}/cachetemp.png").exists()) loadImage()
        }
    }
    private fun register()
    {
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter(INTENT_IMG_READY))
        }
        catch(e:Exception)
        {
            Log.i(TAG, "register error " + e);
        }
    }
    private fun unregister()
    {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        catch(e:Exception)
        {
            Log.i(TAG, "unregister error " + e);
        }
    }
    override fun onPause() {
        super.onPause()
        unregister();
    }
    override fun onDestroy() {
        super.onDestroy()
        // Repeats the unregister from onPause.
        unregister();
    }
//end of listener functions
}
