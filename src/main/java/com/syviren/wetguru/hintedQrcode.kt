package com.syviren.wetguru

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.github.drasanix.qrcode.QRCode
import io.github.drasanix.qrcode.render.QRCodeGraphics
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

class hintedQrcode(activity :AppCompatActivity, container: LinearLayout, name: String, value: String) {
    init {
        val layout = LayoutInflater.from(activity).inflate(R.layout.hinted_qrcode, null)
        val lbl = layout.findViewById<TextView>(R.id.hint)
        val qrcodeview = layout.findViewById<ImageView>(R.id.qrcode)
        lbl.text = name
        container.addView(layout)

        // Rendering and file I/O run off the UI thread. Only setImageBitmap goes back to it,
        // because views must be touched there.
        thread {
            // The image goes through a fixed file name in filesDir and is read back as a bitmap.
            val out = FileOutputStream(File(activity.filesDir, "tempqrcode.png"))
            // Encoded text is value prefixed with "WGURU:".
            val qrCode = QRCode("WGURU:$value")
            val qrCodeGraphic: QRCodeGraphics = qrCode.render()
            qrCodeGraphic.writeImage(out)
            val bitmap = BitmapFactory.decodeFile(File(activity.filesDir, "tempqrcode.png").absolutePath)
            activity.runOnUiThread {
                qrcodeview.setImageBitmap(bitmap)
            }
        }
    }
}
