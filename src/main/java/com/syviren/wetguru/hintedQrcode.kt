/*
 * Adds a captioned QR code image to a container: the label appears at once, while a background
 * thread encodes and renders the code, decodes the rendered bytes into a bitmap and posts it to
 * the UI thread, since views may only be changed there.
 */
package com.syviren.wetguru

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.github.drasanix.qrcode.QRCode
import io.github.drasanix.qrcode.render.QRCodeGraphics
import java.io.ByteArrayOutputStream
import kotlin.concurrent.thread

class hintedQrcode(activity :AppCompatActivity, container: LinearLayout, name: String, value: String) {
    init {
        val layout = LayoutInflater.from(activity).inflate(R.layout.hinted_qrcode, null)
        val lbl = layout.findViewById<TextView>(R.id.hint)
        val qrcodeview = layout.findViewById<ImageView>(R.id.qrcode)
        lbl.text = name
        container.addView(layout)

        // Encoding and rendering run off the UI thread so long values do not stall the screen.
        thread {
            // The image is written to memory of this view's own and read back as a bitmap.
            val out = ByteArrayOutputStream()
            // Encoded text is value prefixed with QRCODE_BEGIN.
            val qrCode = QRCode(QRCODE_BEGIN + value)
            val qrCodeGraphic: QRCodeGraphics = qrCode.render()
            qrCodeGraphic.writeImage(out)
            // Offset 0 and out.size() span every byte the renderer wrote.
            val bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size())
            activity.runOnUiThread {
                qrcodeview.setImageBitmap(bitmap)
            }
        }
    }
}
