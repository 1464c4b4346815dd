// Stand-in for com.google.android.gms:play-services-vision's Barcode (not served): one code found
// in a frame.
package com.google.android.gms.vision.barcode

class Barcode(@JvmField val rawValue: String) {
    companion object {
        const val ALL_FORMATS = 0
    }
}
