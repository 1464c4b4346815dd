/*
 * Scans a barcode with the camera, acts on the first value read and then closes. onCreate inflates
 * the layout, wires taps for the info and own-QR overlays and starts the scan-line animation.
 * setupControls builds the detector and camera source, ties the camera to the surface lifecycle
 * and installs a processor. When a frame holds exactly one barcode, the processor posts a
 * UI-thread run that stops the camera, passes the value to parseScannedValue behind
 * mwaitingForResult, and finishes. onDestroy releases the camera.
 */
package com.syviren.wetguru

import android.os.Bundle
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.syviren.wetguru.databinding.ActivityQrscannerBinding
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.io.IOException

private const val TAG = "qrscannerActivity"

class qrscannerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityQrscannerBinding
    private lateinit var view: View
    private val requestCodeCameraPermission = 1001
    private lateinit var cameraSource: CameraSource
    private lateinit var barcodeDetector: BarcodeDetector
    private var scannedValue = ""
    /**
     * Starts true and is cleared by the first posted run that parses. Later runs queued from other
     * frames before finish takes effect skip the parse.
     */
    private var mwaitingForResult=true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrscannerBinding.inflate(layoutInflater)
        view = binding.root
        setContentView(view)

        setupControls()

        // Tapping an overlay hides only that overlay. Tapping the hint container or the camera
        // surface hides both overlays through hideHints.
        view.findViewById<ImageView>(R.id.info).setOnClickListener(){showInfo()}
        createMyQRCode(this, view.findViewById<ImageView>(R.id.myqrimg))
        view.findViewById<ImageView>(R.id.myqrcode).setOnClickListener(){showMyQR()}
        view.findViewById<LinearLayout>(R.id.infowindow).setOnClickListener(){view.findViewById<LinearLayout>(R.id.infowindow).visibility=View.GONE}
        view.findViewById<LinearLayout>(R.id.qrwindow).setOnClickListener(){view.findViewById<LinearLayout>(R.id.qrwindow).visibility=View.GONE}
        view.findViewById<LinearLayout>(R.id.conthint).setOnClickListener(){hideHints()}
        view.findViewById<SurfaceView>(R.id.cameraSurfaceView).setOnClickListener(){hideHints()}
        val animation =  AnimationUtils.loadAnimation(this, R.anim.scanner_animation)
        binding.barcodeLine.startAnimation(animation)

    }

    private fun showInfo() {
        view.findViewById<LinearLayout>(R.id.infowindow).visibility=View.VISIBLE
    }

    private fun showMyQR() {
        view.findViewById<LinearLayout>(R.id.qrwindow).visibility=View.VISIBLE
    }

    private fun hideHints() {
        view.findViewById<LinearLayout>(R.id.infowindow).visibility=View.GONE
        view.findViewById<LinearLayout>(R.id.qrwindow).visibility=View.GONE
    }

    private fun setupControls() {
        barcodeDetector = BarcodeDetector.Builder(this)
            .setBarcodeFormats(Barcode.ALL_FORMATS).build()

        cameraSource = CameraSource.Builder(this, barcodeDetector)
            .setRequestedPreviewSize(1920, 1080)
            .setAutoFocusEnabled(true)
            .build()

        // Camera output follows the surface. It starts when the surface is created or changed and
        // stops when the surface is destroyed.
        binding.cameraSurfaceView.holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceCreated(holder: SurfaceHolder) {
                try {
                    cameraSource.start(holder)
                } catch (ie: IOException) {
                    Log.i(TAG, ie.toString())
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                try {
                    cameraSource.start(holder)
                } catch (ie: IOException) {
                    Log.i(TAG, ie.toString())
                }
            }

            // Exceptions from stop are ignored so surface teardown always completes.
            override fun surfaceDestroyed(holder: SurfaceHolder) {
                try {
                    cameraSource.stop()
                } catch (ie: Exception) {
                }
            }

        })

        // release is empty, so the processor holds nothing that needs freeing.
        barcodeDetector.setProcessor(object : Detector.Processor<Barcode> {
            override fun release() {

            }

            override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                val barcodes = detections.detectedItems
                // Frames with zero codes, or with several, leave the scanner running, so it never
                // has to choose between codes.
                if (barcodes.size() == 1) {
                    val value = barcodes.valueAt(0).rawValue
                    scannedValue = value
                    // Stopping the camera, parsing and finishing are moved onto the main thread,
                    // each frame's run with the value of its own frame.
                    runOnUiThread {
                        cameraSource.stop()
                        if (mwaitingForResult){
                            mwaitingForResult=false
                            parseScannedValue(value)
                        }
                        // finish runs on every posted run; only the parse is guarded by the flag.
                        finish()
                    }

                }
            }

        })

    }

    private fun parseScannedValue(value: String){
        // The prefix match is case-sensitive, while the http match below ignores case and passes
        // the whole value on unchanged.
        if (value.startsWith(QRCODE_BEGIN,false)){
            val trimmedvalue=value.substring(6)
            // After the first six characters are dropped, the text splits at its first colon. For
            // trimmed text "ab:123", identifier is "ab:" and payload is "123". With no colon,
            // indexOf gives -1, so identifier is empty and payload is the whole trimmed text.
            val payload= trimmedvalue.substring(trimmedvalue.indexOf(":")+1)
            val identifier=trimmedvalue.substring(0,trimmedvalue.indexOf(":")+1)

            // An identifier matching neither constant leads to no action, and the activity still
            // finishes.
            if (identifier==QRCODE_USER){
                openUserDetails(this,view, payload, "")
            } else if (identifier==QRCODE_DIVE){
                launchcopyDive(this, payload)
            }
        }else if (value.startsWith("http",true)) {
                visitWeb(this, value)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is stopped and released here, with its detector, because leaving without a
        // scan never reaches the stop in receiveDetections.
        try {
            // Any exception from release is ignored so destruction continues.
            cameraSource.release()
        } catch (ie: Exception) {
        }

    }

}
