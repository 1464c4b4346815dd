package com.syviren.wetguru

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Loads newsitem picture (thumb) in a passed imageview
 *
 * The picture is downloaded into the cache file and decoded from there.
 * After try to load picture, the image container size (RelatveLayout) is assigned to image view size.
 *
 * @property mcontext activity or fragment context
 * @property listview list view
 * @property imagecont Relative layout container
 * @property id picture id to compose filename
 * @property progressbar progress bar
 * @property iw imageview to receive resulting picture
 */
class DownloadNewsPicFromInternet(val mcontext: Context, val listview: ListView, val imagecont: RelativeLayout, val id: String, val progressbar: ProgressBar, val iw: ImageView) : AsyncTask<String, Void, Bitmap?>() {

    /**
     * Always downloads and overwrites this id's cache file. An existing copy is never read first.
     */
    override fun doInBackground(vararg theurls: String): Bitmap? {
        val theurl = theurls[0]

        var bmp: Bitmap? = null
        // For example, id "42" gives <filesDir>/cache/news42.jpg. This method does not create the
        // folder, so if it is missing FileOutputStream throws and the result is null.
        var cachefilename = mcontext.filesDir.absolutePath + "/" + CACHE_DIR + "/" + CACHE_NEWS_FILENAMEPRE + id + ".jpg"

        // use the cache file
        val videoFile = File(cachefilename)
        val input: InputStream
        try {
            val url = URL(theurl)
            val urlConnection = url.openConnection() as HttpURLConnection

            // download the file
            input = urlConnection.inputStream
            val output: OutputStream = FileOutputStream(videoFile)
            var read: Int
            val data = ByteArray(8192)
            // Both streams are closed when the copy ends, also when it fails.
            input.use { output.use {
                while (true) {
                    read = input.read(data)
                    // read returns -1 at end of stream. The loop also stops on 0.
                    if (read <= 0) break
                    output.write(data, 0, read)
                }
            } }

            if (videoFile.exists()) {
                val videoFileSize = videoFile.length()
                // decodeFile returns null when the bytes are not a decodable image.
                bmp = BitmapFactory.decodeFile(cachefilename)
            } else {
                bmp = null
            }

        } catch (e: Exception) {
            // Any exception ends here, and bmp is still null at that point. A file that the download
            // left half-written is dropped, so the news list doesn't show it from the cache.
            videoFile.delete()
            return bmp
        }

        return bmp
    }

    override fun onPostExecute(result: Bitmap?) {
        progressbar!!.visibility = View.GONE
        // The container's size is copied onto the image view, so the picture or the placeholder
        // fills those dimensions.
        val rllparams = imagecont.layoutParams
        val prevWidth = rllparams.width
        val prevHeight = rllparams.height
        if (result != null) {
            iw!!.setImageBitmap(result)
            iw!!.visibility = View.VISIBLE
        } else {
            iw!!.setImageResource(R.drawable.brokenimg)
            iw!!.visibility = View.VISIBLE
        }
        val imgParams = iw!!.layoutParams
        imgParams.width = prevWidth
        imgParams.height = prevHeight
        iw!!.layoutParams = imgParams
    }
}
