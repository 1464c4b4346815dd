// Stand-in for com.google.android.gms:play-services-vision (not served): a detector hands what it
// finds in a frame to its processor.
package com.google.android.gms.vision

import android.util.SparseArray

abstract class Detector<T> {
    private var processor: Processor<T>? = null

    fun setProcessor(processor: Processor<T>) {
        this.processor = processor
    }

    /** Finds the items in one frame of [width] by [height] ARGB pixels. */
    abstract fun detect(pixels: IntArray, width: Int, height: Int): SparseArray<T>

    fun release() {
        processor?.release()
        processor = null
    }

    fun receiveFrame(pixels: IntArray, width: Int, height: Int) {
        processor?.receiveDetections(Detections(detect(pixels, width, height)))
    }

    class Detections<T>(val detectedItems: SparseArray<T>)

    interface Processor<T> {
        fun release()
        fun receiveDetections(detections: Detections<T>)
    }
}
