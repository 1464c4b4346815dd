/*
 * Encodes the text with ZXing into a matrix of modules at the chosen error correction level. Each
 * module becomes a black or white pixel, and the result is scaled up into the bitmap that
 * QRCodeGraphics wraps.
 */
package io.github.drasanix.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel as ZxingLevel
import io.github.drasanix.qrcode.render.QRCodeGraphics

/**
 * A QR Code holding [data] at the given error correction level.
 */
class QRCode(private val data: String,
             private val errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.M) {
    private val cellSize = 10

    fun render(): QRCodeGraphics {
        val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ZxingLevel.forBits(errorCorrectionLevel.value),
                EncodeHintType.MARGIN to 1)
        // Width and height 0 let the writer return the matrix at its natural size, one entry per
        // module, including the one-module margin.
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 0, 0, hints)
        val pixels = IntArray(matrix.width * matrix.height) {
            // it walks the matrix row by row: with a width of 25, index 27 is column 2 of row 1.
            if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE
        }
        val modules = Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        // Scaling without filtering turns each module into a sharp 10 by 10 pixel square.
        return QRCodeGraphics(Bitmap.createScaledBitmap(modules, matrix.width * cellSize, matrix.height * cellSize, false))
    }
}
