package com.syviren.wetguru

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

//get image in background and loads in a imageview
class DownloadPicFromInternetCache(val activity: AppCompatActivity, val cachedirpre: String, val db_id: String, val TAG: String, val progressbar: ProgressBar, val iw: ImageView, val imgidx: Int) : AsyncTask<String, Void, Bitmap?>() {


    //acquires image in background
    override fun doInBackground(vararg theurls: String): Bitmap? {
        val theurl = theurls[0]

        var bmp: Bitmap? = null
        val baseDir = activity.filesDir.absolutePath

        val path: String
        // Index 0 has no suffix. For example, prefix "site", id "7" and index 2 give site7_2.jpg.
        if (imgidx == 0) {
            path = "$baseDir/$CACHE_DIR/$cachedirpre$db_id.jpg"
        } else {
            path = "$baseDir/$CACHE_DIR/$cachedirpre${db_id}_$imgidx.jpg"
        }

        // test if directory exists
        val filedir = File("$baseDir/$CACHE_DIR")
        // FileOutputStream needs the parent folder to exist. mkdir creates only this last level.
        if (!filedir.exists()) {
            filedir.mkdir()
        }

        // use the cache dir
        val input: InputStream
        try {
            var filesize: Long
            val videoFile = File(path)
            // A cached file is decoded as it is, with no network access.
            if (videoFile.exists()) {
                bmp = BitmapFactory.decodeFile(path)
                return bmp
            } else {

                val url = URL(theurl)
                val urlConnection = url.openConnection() as HttpURLConnection

                // download the file
                input = urlConnection.inputStream
                // The file is written before decoding, so it stays even when decoding yields null.
                val output: OutputStream = FileOutputStream(videoFile)
                var read: Int
                val data = ByteArray(8192)
                // Both streams are closed when the copy ends, also when it fails.
                input.use { output.use {
                    while (true) {
                        read = input.read(data)
                        if (read <= 0) break
                        output.write(data, 0, read)
                    }
                } }

                if (videoFile.exists()) {
                    filesize = videoFile.length()
                    bmp = BitmapFactory.decodeFile(path)
                } else {
                    Log.i(TAG, "file doesn't exists")
                    bmp = null
                }
            }

        } catch (e: Exception) {
            // The error is logged and null is returned, so the placeholder is shown. A file that
            // the download left half-written is dropped, so the next load fetches it again.
            Log.i(TAG, "DownloadPicFromInternet Error: $e")
            File(path).delete()

            return bmp
        }

        return bmp
    }


    override fun onPostExecute(result: Bitmap?) {
        // Progress is hidden in both branches.
        if (result != null) {
            progressbar!!.visibility = View.GONE
            iw!!.setImageBitmap(result)
            iw!!.visibility = View.VISIBLE
        } else {
            progressbar!!.visibility = View.GONE
            iw!!.setImageResource(R.drawable.brokenimg)
            iw!!.visibility = View.VISIBLE
        }
    }
}
