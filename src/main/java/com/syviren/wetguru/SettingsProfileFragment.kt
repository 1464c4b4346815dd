/*
 * Edits the user's profile (name, home town, about text, diving start year and dive count) and the
 * avatar image. onCreateView fills each widget from preferences and globals with listeners
 * detached, and onResume attaches them, so only user edits lead to saving. Edits are debounced:
 * each change restarts a shared Timer that calls updateProfile after 700 ms. updateProfile
 * validates the name and sends every field to the server; on success, parseUpdateNameReply copies
 * the fields into preferences. For the avatar, a picked document is downscaled, compressed and
 * uploaded as Base64, and the server copy is then downloaded to the cached file that loadMyAvatar
 * checks to decide whether taps upload or delete.
 */
package com.syviren.wetguru

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.text.Charsets
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syviren.wetguru.PreferenceHelper.aboutmyself
import com.syviren.wetguru.PreferenceHelper.divingsince
import com.syviren.wetguru.PreferenceHelper.hometown
import com.syviren.wetguru.PreferenceHelper.myUsername
import com.syviren.wetguru.PreferenceHelper.numdives

private const val TAG = "settingsProfileFragment"

class settingsProfileFragment : Fragment() {

    private var mbitmap: Bitmap? = null
    private lateinit var mview: View
    /**
     * Shared by the text watcher and the dive picker, so a change in any field cancels an update
     * still pending from another field. It is replaced by a new Timer after each cancel, because a
     * cancelled java.util.Timer cannot schedule again.
     */
    private var timer = Timer()
    private lateinit var et_username: EditText
    private lateinit var et_hometown: EditText
    private lateinit var et_about: EditText
    private lateinit var spinYear: Spinner
    private lateinit var numdives: NumberPicker
    private lateinit var prefs: SharedPreferences
    private lateinit var txtchangelistener: TextWatcher
    /**
     * Spinner position of the saved year. It lets the handler ignore the selection event the
     * spinner reports for this preset, and is set to -1 after the first handled event.
     */
    private var avoidtriggeryearselection = 0
    private lateinit var avatar: ImageView
    private lateinit var lblavatar: TextView

    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, as
     * registerForActivityResult requires. A null uri means the picker was cancelled, and nothing
     * happens. Otherwise the spinner shows, the image is decoded at reduced size and uploaded, and
     * uploadAvatar hides the spinner on failure or after the new avatar has been downloaded.
     */
    private val selectImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            if (uri != null) {
                val activity = activity as settingsActivity?
                activity!!.mspinner.visibility = View.VISIBLE
                val bitmap = decodeUri(activity, uri)
                mbitmap = bitmap
                uploadAvatar(getImageBytes(bitmap))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        txtchangelistener = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke cancels the pending update. With steady typing, updateProfile
                // runs only once, 700 ms after the last change.
                timer.cancel()
                timer.purge()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(arg0: Editable) {
                Log.i(TAG, "et afterTextChanged")
                // The task runs on the Timer's own thread, which is why updateProfile posts its
                // dialog and spinner changes through runOnUiThread.
                timer = Timer()
                val updateTask = object : TimerTask() {
                    override fun run() {
                        updateProfile()
                    }
                }
                timer.schedule(updateTask, 700)
            }
        }

    }

    private fun prepareUsername() {
        et_username = mview.findViewById(R.id.et_username)
        // The watcher is removed before setText so that filling the field does not schedule an
        // update. onResume adds it back.
        et_username.removeTextChangedListener(txtchangelistener)

        et_username.filters = EmojiFilter.filter
        // The name comes from globals.myusername, which parseUpdateNameReply refreshes after each
        // successful save.
        et_username.setText(globals.myusername)
    }

    private fun prepareDiveSince() {
        val years: ArrayList<String> = ArrayList()

        var thisYear = Calendar.getInstance()[Calendar.YEAR]

        // The blank first entry stands for no year. Years follow from 1950 to the current year, so
        // year Y sits at position Y minus 1949; for example, 1990 is at position 41.
        years.add("")

        for (i in 1950..thisYear) {
            years.add(i.toString())
        }
        val activity = activity as settingsActivity?
        val adapter =
            ArrayAdapter(activity!!.applicationContext, R.layout.spinner_item, years)
        spinYear = mview.findViewById(R.id.yearspinner)
        // The listener is cleared here, but the spinner can still report the preset selection
        // after onResume installs its handler. avoidtriggeryearselection exists to filter out that
        // report.
        spinYear.onItemSelectedListener = null
        spinYear.adapter = adapter
        val divingsince = prefs.divingsince
        // A stored 0 leaves the spinner on the blank entry, and avoidtriggeryearselection stays 0,
        // which is that entry's position.
        if (divingsince != 0) {
            avoidtriggeryearselection =
                adapter.getPosition(divingsince.toString())
            spinYear.setSelection(avoidtriggeryearselection)
        }

    }

    private fun prepareNumDives() {
        numdives = mview.findViewById(R.id.numdives)
        numdives.setOnValueChangedListener(null)
        numdives.minValue = 0
        numdives.maxValue = 10000
        // The range is 0 to 10000 with wrapping, so scrolling below 0 jumps to 10000. The saved
        // count is set while no value listener is attached.
        numdives.wrapSelectorWheel = true
        numdives.value = prefs.numdives
    }

    private fun prepareHometown() {
        et_hometown = mview.findViewById(R.id.et_homelocation)
        val hometown = prefs.hometown
        et_hometown.removeTextChangedListener(txtchangelistener)
        et_hometown.filters = EmojiFilter.filter
        et_hometown.setText(hometown)
    }

    private fun prepareAbout() {
        et_about = mview.findViewById(R.id.about)
        val aboutmyself = prefs.aboutmyself
        et_about.removeTextChangedListener(txtchangelistener)
        et_about.setText(aboutmyself)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        avedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_settingsprofile, container, false)

        mview = view

        avatar = view.findViewById(R.id.avatar)
        lblavatar = view.findViewById(R.id.lblavatar)

        prefs = PreferenceHelper.customPreference(
            requireActivity().applicationContext,
            CUSTOM_PREF_NAME
        )

        prepareUsername()

        prepareDiveSince()

        prepareNumDives()

        prepareHometown()
        prepareAbout()
        loadMyAvatar()

        return view
    }

    override fun onResume() {
        super.onResume()
        // Listeners are attached only here, after onCreateView has filled every field, so loading
        // saved values does not trigger updates.
        // A resume after the picture picker must not add a second watcher to a field.
        for (field in arrayOf(et_username, et_hometown, et_about)) {
            field.removeTextChangedListener(txtchangelistener)
            field.addTextChangedListener(txtchangelistener)
        }

        spinYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                Log.i(TAG, "spinyear onNothingSelected")
                updateProfile()

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                try {
                    // The blank entry cannot be parsed as an Int. Its NumberFormatException is
                    // caught below, so choosing the blank entry sends no update and leaves
                    // avoidtriggeryearselection unchanged.
                    val selectedyear = spinYear.selectedItem.toString().toInt()
                    val year_diving_since = prefs.divingsince
                    // Skips the event for the preset position and any pick equal to the stored
                    // year. For example, a preset of 1990 at position 41 is reported as 41 during
                    // layout and is ignored.
                    if (position != avoidtriggeryearselection && selectedyear != year_diving_since) {
                        Log.i(
                            TAG,
                            "spinyear onItemSelected $position $avoidtriggeryearselection"
                        )
                        updateProfile()
                    }
                    // After the first event handled here, later selections are compared only
                    // against the stored year.
                    avoidtriggeryearselection = -1
                } catch (e: Exception) {

                }
            }
        }
        numdives.setOnValueChangedListener { picker, oldVal, newVal ->
            Log.i(TAG, "numdives onValueChanged")
            // Dive count changes use the same pattern as the text fields: cancel, create a new
            // Timer, schedule after 700 ms.
            timer.cancel()
            timer.purge()
            timer = Timer()
            val updateTask = object : TimerTask() {
                override fun run() {
                    updateProfile()
                }
            }
            timer.schedule(updateTask, 700)

        }
    }

    @Throws(FileNotFoundException::class)
    fun decodeUri(context: Context, selectedImage: Uri): Bitmap {

        // Decode image size

        val o: BitmapFactory.Options = BitmapFactory.Options()

        // The first pass only reads the image dimensions into outWidth and outHeight, without
        // allocating pixels.
        o.inJustDecodeBounds = true

        BitmapFactory.decodeStream(context.contentResolver.openInputStream(selectedImage), null, o)

        // Find the correct scale value. It should be the power of 2.

        var width_tmp = o.outWidth

        var height_tmp = o.outHeight

        Log.i(TAG, "picture size w:" + width_tmp + " h:" + height_tmp)

        var scale = 1

        while (true) {

            // Halves while both halved sides stay at least AVATAR_MAX_PICTURE_SIZE, doubling scale
            // each time, so scale is always a power of 2. With a limit of 500, a 4000 by 3000
            // image goes to 2000 by 1500, then 1000 by 750, and stops because 375 is below 500,
            // giving scale 4.
            if (width_tmp / 2 < AVATAR_MAX_PICTURE_SIZE
                || height_tmp / 2 < AVATAR_MAX_PICTURE_SIZE
            ) {

                break

            }

            width_tmp /= 2

            height_tmp /= 2

            scale *= 2

        }

        // Decode with inSampleSize

        val o2: BitmapFactory.Options = BitmapFactory.Options()

        // inSampleSize makes the decoder keep one pixel in every scale pixels along each side, so
        // the bitmap is about width/scale by height/scale. The stream is opened again because the
        // first pass read it. decodeStream returns null for data it cannot decode, and the !!
        // turns that into an exception.
        o2.inSampleSize = scale

        val bitmap = BitmapFactory.decodeStream(
            context.contentResolver.openInputStream(selectedImage), null, o2
        )
        return bitmap!!
    }


    fun getImageBytes(bitmap: Bitmap): String {
        val w = bitmap.width
        val h = bitmap.height
        var baos = ByteArrayOutputStream()
        // Steps through up to four JPEG qualities, from AVATAR_JPEG_COMPRESS_QUALITYMAX down to
        // the VERYLOW one, recompressing only while the result is over 50000 bytes. The last step
        // is taken whatever size it produces.
        bitmap.compress(Bitmap.CompressFormat.JPEG, AVATAR_JPEG_COMPRESS_QUALITYMAX, baos)
        var b = baos.toByteArray()
        if (b.size > 50000) {
            Log.i(
                TAG,
                "getImageBytes compressing mid " + b.size + " bitmap dimension " + w + "," + h
            )
            baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, AVATAR_JPEG_COMPRESS_QUALITYMID, baos)
            b = baos.toByteArray()
        }
        if (b.size > 50000) {
            Log.i(
                TAG,
                "getImageBytes compressing low " + b.size + " bitmap dimension " + w + "," + h
            )
            baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, AVATAR_JPEG_COMPRESS_QUALITYLOW, baos)
            b = baos.toByteArray()
        }
        if (b.size > 50000) {
            Log.i(
                TAG,
                "getImageBytes compressing verylow " + b.size + " bitmap dimension " + w + "," + h
            )
            baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, AVATAR_JPEG_COMPRESS_QUALITYVERYLOW, baos)
        }
        Log.i(
            TAG,
            "getImageBytes size:" + b.size + " bitmap dimension " + w + "," + h
        )
        // The returned text is built from baos, so it holds whichever compression ran last.
        // Base64.DEFAULT inserts line breaks into the encoded output.
        return Base64.encodeToString(
            baos.toByteArray(), Base64.DEFAULT
        )
    }


    private fun uploadAvatar(imageBytes: String) {
        val activity = activity as settingsActivity?
        val imageuploadservice =
            ImageUploadServiceApi.Factory.getInstance(activity!!.applicationContext)
        // Sends the Base64 image with the email, password hash and user id held in globals.
        val call = imageuploadservice!!.uploadImage(
            imageBytes,
            globals.myemail,
            globals.mypasswordhash, "0", globals.myuserid
        )

        call.enqueue(object : Callback<JsonObject?> {
            // A failed call only hides the spinner and logs the error.
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // spinner dismiss
                activity.mspinner.visibility = View.GONE
                Log.i(TAG, t.toString())
            }

            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                if (response.body() != null) {
                    val obj = response.body()!!
                    Log.i(TAG, "Response body:$obj")
                    val result = obj["result"].asString

                    // Only an OK result refreshes the cached avatar files.
                    if (result == "OK") {
                        // update my cached avatar
                        doAsync {
                            // The full-size avatar is downloaded into filesDir first. Only after
                            // that does loadMyAvatar run on the UI thread and the spinner hide, so
                            // the new image is read from a file already in place.
                            var url =
                                "https://www.appserver.example/apk/usimm.php?id=" + globals.myuserid
                            download(url, activity.filesDir.toString() + "/avatar.jpg")
                            activity.runOnUiThread {
                                loadMyAvatar()
                                activity.mspinner.visibility = View.GONE
                            }
                        }.execute()
                        // The thumbnail is fetched in a separate task with no UI step.
                        doAsync {
                            // download thumb
                            var url =
                                "https://www.appserver.example/apk/usimm.php?id=" + globals.myuserid + "&thumb=1"
                            download(url, activity.filesDir.toString() + "/avatar_thumb.jpg")
                        }.execute()
                    } else {
                        Log.i(TAG, "uploadImage.onResponse error:$result")
                    }
                }
            }
        })

    }

    private fun deleteAvatar() {
        val activity = activity as settingsActivity?
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.confirmationrequesttxt))
        builder.setMessage(getString(R.string.areyousuredeletepic))
        // Only the positive button acts. The negative button just dismisses the dialog.
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->
            sendPictureDeleteRequest()
        }

        builder.setNegativeButton(android.R.string.no) { dialog, which ->

        }
        builder.setIcon(android.R.drawable.ic_dialog_info)
        builder.show()
    }

    private fun sendPictureDeleteRequest() {
        val activity = activity as settingsActivity?
        activity!!.mspinner.visibility = View.VISIBLE
        val params = arrayOf(
            http_var("fname", "avatar_" + globals.myuserid),
            http_var("pw", globals.mypasswordhash),
            http_var("email", globals.myemail)
        )
        val url: URL = buildUrl("https://www.appserver.example/apk/delimm.php", params)
        val conn = url.openConnection() as HttpURLConnection
        try {
            // The whole reply is read as UTF-8 text before getMainObject checks it.
            val result = InputStreamReader(conn.inputStream, Charsets.UTF_8).buffered().readText()

            // A null main object means the delete was not accepted. The method returns before
            // touching local files, and finally still disconnects.
            getMainObject(result, TAG, "deletepic, error:$result") ?: return

            // otherwise proceede
            val avatarFile = File(activity.filesDir, AVATAR_FILENAME)
            if (avatarFile.exists()) {
                avatarFile.delete()
            }
            val avatarthumbFile = File(activity.filesDir, AVATAR_THUMB_FILENAME)
            if (avatarthumbFile.exists()) {
                avatarthumbFile.delete()
            }
            loadMyAvatar()
            activity.mspinner.visibility = View.GONE

        } catch (e: Exception) {
            Log.i(TAG, "deletepic exception:$e")
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Sets tap behaviour from the cached file. If the file exists, taps on the image or label ask
     * to delete it; otherwise they open the picker for any image type. It runs when the view is
     * built and again after an upload or delete, so the listeners follow the file.
     */
    internal fun loadMyAvatar() {
        val activity = activity as settingsActivity?
        val dir = activity!!.filesDir
        val file = File(dir, AVATAR_FILENAME)
        if (file.exists()) {
            // delete icon
            val b = BitmapFactory.decodeFile(file.absolutePath)
            avatar.setImageBitmap(b)
            lblavatar.setOnClickListener { deleteAvatar() }
            avatar.setOnClickListener { deleteAvatar() }
            lblavatar.text = getString(R.string.change)
        } else {
            lblavatar.text = getString(R.string.uploadavatar)
            avatar.setOnClickListener {
                selectImageFromGalleryResult.launch(
                    arrayOf(
                        "image/*"
                    )
                )
            }
            lblavatar.setOnClickListener {
                selectImageFromGalleryResult.launch(
                    arrayOf(
                        "image/*"
                    )
                )
            }
            avatar.setImageResource(R.drawable.emptyavatar)
        }
    }

    private fun showAlert(alertTitle: String, alertTxt: String) {

        val activity = activity as settingsActivity?
        AlertDialog.Builder(activity)
            .setTitle(alertTitle)
            .setMessage(alertTxt)
            .setPositiveButton(android.R.string.ok) { dialog, which ->
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()

    }

    private fun hideKeyboard(et: EditText, activity: AppCompatActivity) {
        try {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val v = activity.currentFocus
            // If there is no focused view, the !! throws and the catch swallows it, leaving the
            // keyboard as it is.
            v!!.clearFocus()
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (e: Exception) {

        }
    }

    internal fun updateProfile() {
        val activity = activity as settingsActivity?
        val et = mview.findViewById<EditText>(R.id.et_username)
        hideKeyboard(et, activity!!)
        val usernametext = et.text.toString()
        // A name shorter than MIN_LEN_NAME stops here with an alert, and nothing is sent. The
        // alert is posted to the UI thread because this method can run on the Timer thread.
        if (usernametext.length < MIN_LEN_NAME) {
            val textalert1 = resources.getString(R.string.notvalidname)
            val textalert2 = resources.getString(R.string.notvalidname2)
            activity.runOnUiThread { showAlert(textalert1, textalert2) }
            return
        }
        // Name, about text and home town are URL-encoded. The dive count is sent as a decimal
        // string, and the year as the spinner text, which is empty for the blank entry.
        val usernameUrl = URLEncoder.encode(usernametext, STR_UTF8)
        activity.runOnUiThread { activity.mspinner.visibility = View.VISIBLE }

        val aboutstr = URLEncoder.encode(et_about.text.toString(), STR_UTF8)
        val numdivesstr = numdives.value
        val diveSinceSystr = spinYear.selectedItem.toString()
        val hometown = URLEncoder.encode(
            mview.findViewById<EditText>(R.id.et_homelocation).text.toString(),
            STR_UTF8
        )
        // The request authenticates with the password hash and email in globals. The security tab
        // updates that hash after a password change.
        val mypasswordhash = globals.mypasswordhash
        val myemail = globals.myemail
        val numdivestr = numdivesstr.toString()

        val params = arrayOf(
            http_var("pw", mypasswordhash),
            http_var("email", myemail),
            http_var("name", usernameUrl),
            http_var("numdives", numdivestr),
            http_var("divesince", diveSinceSystr),
            http_var("home", hometown),
            http_var("about", aboutstr)
        )
        asyncLoadUrl(
            buildUrl("https://www.appserver.example/apk/upduname.php", params),
            parseUpdateNameReply, networkError
        )

    }

    /**
     * Failures are only logged.
     */
    private val networkError: (String) -> Unit = { s -> Log.i(TAG, "exception: $s") }

    /**
     * Runs on the server's reply. A null result from getMainObject aborts without saving anything.
     */
    private val parseUpdateNameReply: (String) -> Unit = parse@{ returnstring ->
        getMainObject(returnstring, TAG, "updateName() error $returnstring") ?:
        return@parse

        // Otherwise proceede
        val activity = activity as settingsActivity?
        activity!!.runOnUiThread() {

            // Store data in pref
            val mprefs = PreferenceHelper.customPreference(
                activity.applicationContext,
                CUSTOM_PREF_NAME
            )

            // Values are read again from the widgets when the reply arrives rather than taken from
            // the request, so they reflect the fields at that moment.
            mprefs.myUsername = mview.findViewById<EditText>(R.id.et_username).text.toString()
            // The blank entry stands for no year, stored as 0.
            mprefs.divingsince = spinYear.selectedItem.toString().toIntOrNull() ?: 0
            mprefs.numdives = numdives.value
            val hometown = mview.findViewById<EditText>(R.id.et_homelocation).text.toString()
            mprefs.hometown = hometown

            val aboutmyself = et_about.text.toString()
            mprefs.aboutmyself = aboutmyself

            // globals.myusername is refreshed from the preference just written, so prepareUsername
            // shows the new name the next time the view is built.
            globals.myusername = mprefs.myUsername.toString()

            activity.mspinner.visibility = View.GONE
        }
    }


    /**
     * Success dialog whose yes and no buttons both only dismiss it.
     */
    private fun showProfileChangeSuccess() {
        val activity = activity as settingsActivity?
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.success))
        builder.setMessage(getString(R.string.profilechanged))
        builder.setPositiveButton(android.R.string.yes) { dialog, which ->

        }

        builder.setNegativeButton(android.R.string.no) { dialog, which ->

        }
        builder.setIcon(android.R.drawable.ic_dialog_info)
        builder.show()
    }

}
