// Stand-in for com.google.android.gms:play-services-vision's CameraSource (not served). The camera
// is a device these machines lack: its frames come from the image file that the system property
// wetguru.camera.image names; start hands that picture to the detector, as the camera would hand
// each frame. With no such file there are no frames.
package com.google.android.gms.vision

import android.content.Context
import android.graphics.BitmapFactory
import android.view.SurfaceHolder
import java.io.File
import kotlin.concurrent.thread

class CameraSource private constructor(private val detector: Detector<*>) {
    @Volatile private var running = false

    fun start(holder: SurfaceHolder): CameraSource {
        if (running) return this
        running = true
        val file = File(System.getProperty("wetguru.camera.image") ?: return this)
        thread {
            val frame = BitmapFactory.decodeFile(file.absolutePath) ?: return@thread
            val pixels = IntArray(frame.width * frame.height)
            frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
            if (running) detector.receiveFrame(pixels, frame.width, frame.height)
        }
        return this
    }

    fun stop() {
        running = false
    }

    /** Stops the camera and releases the detector. */
    fun release() {
        stop()
        detector.release()
    }

    class Builder(context: Context, private val detector: Detector<*>) {
        fun setRequestedPreviewSize(width: Int, height: Int) = this
        fun setAutoFocusEnabled(enabled: Boolean) = this
        fun build() = CameraSource(detector)
    }
}
