/*
 * Builds a list of unique names inside a given container, with an optional field for adding more.
 * The constructor inflates the layout and, unless read-only, wires the add button to show the edit
 * field and keyboard. An IME send action adds the typed name through addBuddy, and set() loads
 * names from a JSON array through the same path. addBuddy keeps the list and the visible rows in
 * step, and removeBuddy undoes both. serialize writes the list back out as a JSON array string, in
 * insertion order.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONException

class buddies_picker(val activity: Activity, container: LinearLayout, name:String, val readOnly: Boolean = false) {

    var list : ArrayList<String> = arrayListOf()

    /**
     * This lambda reads edit, which is assigned further down, but it only runs on a click after
     * init has finished, so edit is set by then.
     */
    private val clicklistener = View.OnClickListener {
        edit.visibility = View.VISIBLE
        showKeyboard(edit)
    }

    private lateinit var content : LinearLayout
    private lateinit var edit : EditText

    init{
        var inflater: LayoutInflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.buddies_picker, null)
        val top_hint = view.findViewById<TextView>(R.id.top_hint)
        content = view.findViewById(R.id.content)
        edit = view.findViewById(R.id.edit)
        var btn_lbl = view.findViewById<TextView>(R.id.btn_lbl)
        var btn_cont = view.findViewById<RelativeLayout>(R.id.btn_cont)
        var btn = view.findViewById<ImageView>(R.id.btn)

        // In read-only mode the add controls are hidden and the edit field gets no filters or
        // listeners.
        if(readOnly){
            btn_cont.visibility=View.GONE
        } else {
            edit.filters = EmojiFilter.filter
            edit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            edit.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    val buddy = edit.text.toString().trim()
                    // Names shorter than 4 characters after trimming are ignored, while the action
                    // is still consumed; typing "ab" leaves the field open with its text.
                    if (buddy.length >= 4) {
                        addBuddy(buddy)
                    }
                    true
                } else {
                    false
                }
            }


            btn_cont.setOnClickListener(clicklistener)
            btn_lbl.setOnClickListener(clicklistener)
            btn.setOnClickListener(clicklistener)
        }
        top_hint.text=name
        container.addView(view)
    }

    /**
     * Appends to any existing names rather than replacing them; duplicates are skipped by
     * addBuddy. A non-string element, such as the number 5, fails the cast and throws
     * ClassCastException.
     */
    @Throws(JSONException::class)
    fun set(json : JSONArray){
        for (i in 0 until json.length()) {
            val buddy: String = json.get(i) as String
            addBuddy(buddy)
        }
    }

    private fun hide_edit(){
        edit.visibility=View.GONE
    }

    private fun showKeyboard(edit: EditText) {
        edit.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(edit: EditText) {
        edit.clearFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit.windowToken, 0)
    }


    /**
     * Because addBuddy never stores the same name twice, removing the first match drops the only
     * one.
     */
    private fun removeBuddy(aview: View, username : String){
        list.remove(username)
        content.removeView(aview)

    }

    /**
     * The counter i marks the first element so only later ones get a leading comma; ["Ann","Bo"]
     * comes out as ["Ann","Bo"], and an empty list gives [].
     */
    fun serialize() : String {
        var json = "["
        var i = 1
        for(buddy in list){
            if(i==1){
                json+='"'
            } else {
                json+=",\""
            }
            // a quote or backslash in a name is escaped, as JSON asks
            json+=buddy.replace("\\", "\\\\").replace("\"", "\\\"")+'"'
            i++
        }
        json+="]"
        return json
    }

    /**
     * A name already in the list is ignored entirely, leaving the field and keyboard as they are.
     * Otherwise the field is closed and cleared before the row is added, which also happens for
     * names loaded through set().
     */
    private fun addBuddy(name: String) {
        if(!list.contains(name)) {
            hideKeyboard(edit)
            hide_edit()
            edit.setText("")
            list.add(name)
            val aview = LayoutInflater.from(activity).inflate(R.layout.clearable_text, null)
            val lbl = aview.findViewById<TextView>(R.id.lbl)
            val cont = aview.findViewById<RelativeLayout>(R.id.cont)
            val btn = aview.findViewById<ImageView>(R.id.btn)

            lbl.text = name
            // Read-only rows get no click handlers, so their remove button does nothing.
            if(!readOnly) {

                lbl.setOnClickListener {
                    btn.visibility = View.VISIBLE
                }

                cont.setOnClickListener {
                    btn.visibility = View.VISIBLE
                }

                // The lambda captures this row's view and name, so only this entry is removed.
                btn.setOnClickListener {
                    removeBuddy(aview, name)
                }
            }
            content.addView(aview)
        }

    }

}
