// Stand-in for com.google.android.gms:play-services-vision's BarcodeDetector (not served): finds a
// QR code in a frame with zxing's core.
package com.google.android.gms.vision.barcode

import android.content.Context
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class BarcodeDetector private constructor() : Detector<Barcode>() {

    override fun detect(pixels: IntArray, width: Int, height: Int): SparseArray<Barcode> {
        val found = SparseArray<Barcode>()
        try {
            val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
            found.put(0, Barcode(QRCodeReader().decode(bitmap).text))
        } catch (e: ReaderException) {
        }
        return found
    }

    class Builder(context: Context) {
        /**
         * Ignores the formats given and reads only QR codes, unlike Play services, whose detector
         * honors the requested formats.
         */
        fun setBarcodeFormats(formats: Int) = this
        fun build() = BarcodeDetector()
    }
}
