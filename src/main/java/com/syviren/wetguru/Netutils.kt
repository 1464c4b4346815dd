/*
 * Holds the app's HTTP helpers and the two gallery requests built on them. buildUrl and
 * buildParams turn http_var pairs into a URL-encoded query. The load and post functions read a
 * whole reply as one string and pass it to a callback, and getMainObject accepts a JSON reply only
 * when its "result" is "OK". uploadImage and sendPictureDeleteRequest send the email and password
 * hash stored in globals, then change the calling activity's gallery and upload views by id, so
 * that layout must contain those views. The functions that start a thread call their callbacks on
 * that worker thread, so callers must move view changes onto the UI thread.
 */
package com.syviren.wetguru

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Returns the parsed object only when its "result" field is exactly "OK". Any other value logs
 * theerrolog and returns null. Text that is not JSON, or has no "result" field, throws inside the
 * try and also returns null, with sa still empty in the log if parsing failed.
 */
fun getMainObject( jsonstr: String, thetag: String, theerrolog: String): JSONObject? {
    var sa: String = ""
    try{
        val jObject = JSONObject(jsonstr)
        sa = jObject.getString( "result" ).toString()
        if( sa == "OK")
            return jObject
        Log.i(thetag, theerrolog )
        return null
    }catch (e: Exception) {
        Log.i(thetag, "$sa!=$jsons.RESULTOK");
        return null
    }
}
/**
 * Retrofit delivers these callbacks on the Android main thread, which is why both handlers can
 * touch the activity's views directly. Both paths end by hiding the progress bars and showing the
 * upload views again.
 */
fun uploadImage(activity: AppCompatActivity, TAG: String, imageBytes: String,db_id:Int, db_type:Int) {
    val apiclient = ImageUploadServiceApi.Factory.getInstance(activity)!!.uploadImage(imageBytes,globals.myemail, globals.mypasswordhash,db_type.toString(),db_id.toString() )

    apiclient.enqueue(object : Callback<JsonObject> {
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Log.i(TAG,t.toString())
            activity.findViewById<ImageView>(R.id.uploadnewimage).isEnabled=true
            // the upload button comes back, so the user can try again
            activity.findViewById<ProgressBar>(R.id.upprog).visibility= View.GONE
            activity.findViewById<ImageView>(R.id.defaultemptyimg).visibility= View.VISIBLE
            activity.findViewById<ImageView>(R.id.uploadnewimage).visibility= View.VISIBLE
            activity.findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
        }

        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.body() != null) {
                val jObject = response.body()!!
                Log.i(TAG,"Response body:" + jObject)
                val result = jObject.get( "result").asString
                if(result == "OK" ) {
                    val imgurl = jObject.get("url").asString
                    // An empty username is replaced by the localized "you" string and stored back
                    // in globals, so this and later photos get an author label.
                    if(globals.myusername.length == 0)
                        globals.myusername = activity.resources.getString(R.string.you)

                    val gallerycnt = activity.findViewById<LinearLayout>(R.id.gallerycontainer)
                    loadPhoto( activity,TAG, imgurl, globals.myusername, globals.myuserid)
                    if (gallerycnt.childCount > 2)
                        activity.findViewById<ImageView>(R.id.galslider).visibility=View.VISIBLE
                } else
                    Log.i(TAG, "uploadImage.onResponse error:" + result)

            }
            // the upload button comes back after any reply, so the user can try again
            activity.findViewById<ProgressBar>(R.id.upprog).visibility= View.GONE
            activity.findViewById<ImageView>(R.id.defaultemptyimg).visibility= View.VISIBLE
            activity.findViewById<ImageView>(R.id.uploadnewimage).visibility= View.VISIBLE
            activity.findViewById<ProgressBar>(R.id.toolbarprogress).visibility = View.GONE
        }
    }
    )

}
/**
 * Sends the picture name and credentials as a GET query. Only an "OK" reply changes the UI. Any
 * other reply, or any error, is just logged and leaves the gallery as it was.
 */
fun sendPictureDeleteRequest( activity:AppCompatActivity, TAG: String, picurl:String, mview: View) {
    val url = buildUrl("https://www.photoapp.example/apk/delimm.php",
        arrayOf(
            http_var("fname",picurl),
            http_var("pw",globals.mypasswordhash),
            http_var("email", globals.myemail)
            )
    )
    // The request runs off the UI thread, and the gallery changes on it.
    thread {
        with(url.openConnection() as HttpURLConnection) {
            try {
                this.inputStream.bufferedReader().run {
                    val jsonstr = readText()
                    val mainobject = getMainObject( jsonstr, TAG, "deletepic, error")
                    if( mainobject != null) {
                        activity.runOnUiThread {
                            // mview is the picture's view inside the gallery
                            val gallerycnt = activity.findViewById<LinearLayout>(R.id.gallerycontainer)
                            gallerycnt.removeView(mview)
                            // The scroller keeps its own list of feature items, so the view must
                            // also be removed there, and mview must be a LinearLayout.
                            activity.findViewById<SnapHorizontalScrollView>(R.id.galleryscroller).removeFeatureItem(mview as LinearLayout)
                            activity.findViewById<RelativeLayout>(R.id.emptyimmcnt).visibility=View.VISIBLE
                            val uploadimg = activity.findViewById<ImageView>(R.id.uploadnewimage)
                            uploadimg.setEnabled(true)
                            uploadimg.visibility=View.VISIBLE
                            // One child left after the removal means no picture remains, so the
                            // slider is hidden.
                            if(gallerycnt.childCount == 1)
                                 activity.findViewById<ImageView>(R.id.galslider).visibility=View.GONE
                        }
                        // Leaves the thread lambda early after a success. The finally block below
                        // still runs, so the connection is disconnected on every path.
                        return@thread
                    }
                }
            } catch (e: Exception) {
                Log.i(TAG,"deletepic exception:" + e)
            } finally {
                disconnect()
            }
        }
    }
}
/**
 * Blocks until the whole file is written, so it has to run off the UI thread. use closes both
 * streams even when the copy throws, and the exception then reaches the caller.
 */
fun download(link: String, path: String) {
    URL(link).openStream().use { input ->
        FileOutputStream(File(path)).use { output ->
            input.copyTo(output)
        }
    }
}


/**
 * Runs the request on the caller's thread. Connection or read failures go to errorcallback as the
 * exception text. An exception thrown by callback is caught and logged, so it never reaches
 * errorcallback.
 */
fun loadUrl(url: URL, callback: (String)->Unit, errorcallback: (String)->Unit ){
    with(url.openConnection() as HttpURLConnection) {
        setRequestProperty("User-agent", System.getProperty("http.agent"));

        Log.i("LoadUrl",url.toString())
        try {
            this.inputStream.bufferedReader().run {
                val strreaded: String = readText()

                Log.i("LoadUrl", strreaded)
                try {
                    callback(strreaded)
                } catch (e: Exception) {
                    Log.i("asyncLoadUrl exception calling callback " + e, url.toString())
                }
            }
        }catch(e:Exception){
            errorcallback(e.toString())
        }
        finally {
            disconnect()
        }

    }
}

/**
 * Writes reqParam as the request body, such as a string from buildParams. A failure anywhere, from
 * connecting to reading, goes to errorcallback as text, but an exception thrown by callback is
 * only logged.
 */
fun asyncPost(url: URL,reqParam:String, callback: (String)->Unit, errorcallback: (String)->Unit ) {
    thread {
        try {
            with(url.openConnection() as HttpURLConnection) {
                setRequestMethod("POST")
                doOutput = true
                val wr = OutputStreamWriter(getOutputStream())
                wr.write(reqParam)
                wr.flush()
                Log.i("asyncPost", "URL : $url")
                Log.i("asyncPost", "params:$reqParam")
                BufferedReader(InputStreamReader(inputStream)).use {
                    val response = StringBuffer()
                    // readLine drops line endings, so a reply of "a\nb" reaches the callback as
                    // "ab".
                    var inputLine = it.readLine()
                    while( inputLine != null) {
                        response.append(inputLine)
                        inputLine = it.readLine()
                    }
                    try {
                        Log.i("asyncPost",response.toString())
                        callback(response.toString())
                    } catch (e: Exception) {
                        Log.i("asyncPost", "exception calling callback " + e)
                    }
                }
            }
        } catch (e: Exception) {
            errorcallback(e.toString())
        }
    }
}
/**
 * Threaded form of loadUrl. Both callbacks run on the new worker thread, as newsActivity's
 * parseNews shows by wrapping its view work in runOnUiThread.
 */
fun asyncLoadUrl(url: URL, callback: (String)->Unit, errorcallback: (String)->Unit ) {
    thread {
        with(url.openConnection() as HttpURLConnection) {
            setRequestProperty("User-agent", System.getProperty("http.agent"));
            Log.i("asyncLoadUrl", url.toString())
            try {
                val response = this.inputStream.bufferedReader().readText()
                Log.i("asyncLoadUrl",response)
                try {
                    callback(response)
                } catch (e: Exception) {
                    Log.i("asyncLoadUrl exception calling callback " + e, url.toString())
                }
            } catch (e: Exception) {
                errorcallback(e.toString())
            }
            finally {
                disconnect()
            }
        }

    }
}
/**
 * Overload for callers whose error handler takes no parameter. It learns only that the request
 * failed, not why.
 */
fun asyncLoadUrl(url: URL, callback: (String)->Unit, errorcallback: ()->Unit ) {
    thread {
        with(url.openConnection() as HttpURLConnection) {
            Log.i("asyncLoadUrl", url.toString())
            setRequestProperty("User-agent", System.getProperty("http.agent"));
            try {
                val response = this.inputStream.bufferedReader().readText()
                Log.i("asyncLoadUrl", response)
                try {
                    callback(response)
                } catch (e: Exception) {
                    Log.i("asyncLoadUrl exception calling callback " + e, url.toString())
                }
            } catch (e: Exception) {
                errorcallback()
            }
            finally {
                disconnect()
            }
        }
    }
}

/**
 * A null value becomes the text "null" through toString. Form encoding turns "a b&c" into
 * "a+b%26c".
 */
private fun encodeParamValue(value: Any?): String {
    return URLEncoder.encode(value.toString(), "UTF-8")
}

fun buildUrl(siteUrl: String, vars: Array<http_var>): URL{
    var url: String = siteUrl
    if(vars.size > 0) {
        url += "?"
        for (i in vars.indices) {
            url +=
                (if (i == 0) "" else "&") +
                        vars[i].vaname + '=' +
                        encodeParamValue(vars[i].vararg)
        }
    }
    return URL(url)
}
/**
 * Same joining as buildUrl but with no site and no "?". For example, id=5 and q="a b" give
 * "id=5&q=a+b", and an empty array gives "".
 */
fun buildParams(vars: Array<http_var>): String{
    var url: String = ""
    if(vars.size > 0) {
        for (i in vars.indices) {
            url +=
                (if (i == 0) "" else "&") +
                        vars[i].vaname + '=' +
                        encodeParamValue(vars[i].vararg)
        }
    }
    return url
}
/**
 * True only when the active network offers cellular, Wi-Fi or Ethernet transport. Other transports
 * give false. No connectivity service, no active network, or null capabilities also give false.
 * Only the transport type is checked, not whether the network reaches the internet.
 */
fun isOnline( ctx : Context ): Boolean {
    val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.apply {
        when {
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                return true
            }
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                return true
            }
            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                return true
            }
            else -> return false
        }
    }
    return false
}
