package io.github.drasanix.qrcode.render

import android.graphics.Bitmap
import java.io.OutputStream

/**
 * The picture of a QR Code: dark modules on a white ground.
 */
class QRCodeGraphics(private val image: Bitmap) {

    /** Writes the picture as PNG to [out] and closes it. */
    fun writeImage(out: OutputStream) {
        out.use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
