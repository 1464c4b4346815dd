/*
 * AsyncTask that downloads and decodes the image at the first URL given to execute on a background
 * thread. On the UI thread it hides progress, shows cont, and sets either the bitmap or, after any
 * failure, the broken-image placeholder.
 */
package com.syviren.wetguru

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import java.net.URL

class DownloadImageFromInternet(var progress: View, var cont: View, var imageView: ImageView) : AsyncTask<String, Void, Bitmap?>() {
    override fun doInBackground(vararg urls: String): Bitmap? {
        val imageURL = urls[0]
        var bimage: Bitmap? = null
        try {
            URL(imageURL).openStream().use { `in` -> bimage = BitmapFactory.decodeStream(`in`) }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bimage
    }

    override fun onPostExecute(result: Bitmap?) {
        progress.visibility = View.GONE
        cont.visibility = View.VISIBLE
        if (result != null) {
            imageView.setImageBitmap(result)
        } else {
            imageView.setImageResource(R.drawable.brokenimg)
        }
    }
}
