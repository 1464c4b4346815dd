package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat

/**
 * This class defines and handles the custom search EditText.
 * Clearing the X, cancel focus, fill the map list with results matching
 * the text.
 *
 * @param activity: the current activity
 */
class searchEdit(val activity: Activity, val fragment: mainMapFragment, val mview: View) {
    private var scale = 0f
    lateinit var medit: EditText


    init {
        medit = mview.findViewById<EditText>(R.id.searchlocation)
        // scale must be set before the icon is placed, since icons are 20 dp: 60 pixels at density
        // 3.
        scale = activity.getResources().getDisplayMetrics().density
        putSearchIconOnEdit()
    }

    /**
     * Handles the text change of the search bar. With more than two chars it runs a map search,
     * otherwise it clears the map list
     */

    val txtchangelistener: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Reads the field rather than s; three or more characters start a search, fewer clear
            // the result list.
            val query = medit.text.toString()
            fragment.prepareTabsForSearch()

            if (query.length > 2) {
                fragment.performMapSrc(query)
            } else {
                fragment.mapListview.adapter=null
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            ///not used
        }

        override fun afterTextChanged(arg0: Editable) {
            //not used
        }
    }

    /**
     * Set the values of the magnifier icon and adjust its position
     */
    fun putSearchIconOnEdit() {
        val drawable =
            ResourcesCompat.getDrawable(activity.resources, R.drawable.search, null)
        drawable!!.setBounds(0, 0, (20 * scale).toInt(), (20 * scale).toInt())
        // setCompoundDrawables uses the bounds set above and replaces all four slots, so the
        // right-hand search or X icon and the left-hand back icon never show together.
        medit.setCompoundDrawables(null, null, drawable, null)
    }

    fun putBackIconOnSearch() {
        val drawable =
            ResourcesCompat.getDrawable(activity.resources, R.drawable.backsrc, null)
        drawable!!.setBounds(0, 0, (20 * scale).toInt(), (20 * scale).toInt())
        medit.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * Set the values of the X icon and adjust its position
     */
    fun putXIconOnEdit() {
        val drawable =
            ResourcesCompat.getDrawable(activity.resources, R.drawable.xsrc, null)
        drawable!!.setBounds(0, 0, (20 * scale).toInt(), (20 * scale).toInt())
        medit.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Takes the focus away from the search bar, hides the keyboard and shows the tabs.
     */
    fun unfocusSrc() {
        medit.clearFocus()
        hideKeyboard(fragment)
        activity.findViewById<LinearLayout>(R.id.tabs).visibility=View.VISIBLE //show the tabs
    }

    /**
     * Listener that capture user interactions with the search bar and reacts to X and magnifier
     */
    val searchTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val drawable = ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.xsrc,
                        null
                    )
                    // Both hit zones use the X drawable's intrinsic width, not the 20 dp bounds;
                    // slot 2 is right, slot 0 left. A tap on the X with empty text counts as a
                    // plain bar tap.
                    if (event.x > medit.width - medit.paddingRight - drawable!!.intrinsicWidth &&
                        medit.compoundDrawables[2] != null &&
                        medit.text.toString().length > 0
                    ) {
                        userClickedSrcX()
                        return true
                    } else if (event.x < drawable.intrinsicWidth + medit.paddingLeft &&
                        medit.compoundDrawables[0] != null
                    ) {
                        userClickedSrcBack()
                        return true
                    }
                    userClickedSrcBar()
                    // False lets the EditText handle the tap too, so the cursor still moves; the
                    // icon branches return true to stop that.
                    return false
                }
            return false

            }
    }

    /**
     * Listeners are not attached in init; text changes before this call start no search.
     */
    fun setListeners() {
        medit.setOnTouchListener(searchTouchListener)
        medit.addTextChangedListener(txtchangelistener)

    }

    private fun userClickedSrcBar() {
        fragment.prepareTabsForSearch()
        showKeyboard()
    }

    private fun userClickedSrcBack() {
        // With text left, back only swaps in the X; with none it closes the search and shows the
        // map.
        if (medit.text.toString().length > 0) {
            putXIconOnEdit()
        } else {
            putSearchIconOnEdit()
            unfocusSrc() //when closing, mean we want to show the map
            fragment.setUserClickedMap()
        }
    }

    private fun userClickedSrcX() {
        // Set before setText, since setText runs onTextChanged at once and the flag must already
        // be true.
        fragment.isDeletingSrcContent = true
        medit.setText("")
        showKeyboard()
        fragment.mapListview.adapter=null //clears prev map listview
        if (fragment.isViewingMap) {
            putBackIconOnSearch()
            fragment.prepareTabsForSearch()
        } else if (fragment.isViewingList) {
            putSearchIconOnEdit()
        }
    }

    fun resetEditSrc() {
        fragment.isDeletingSrcContent = true
        medit.setText("")
        putSearchIconOnEdit()
    }

    private fun showKeyboard() {
        medit.setCursorVisible(true)
        medit.requestFocus()
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(medit, InputMethodManager.SHOW_IMPLICIT)
    }
}
