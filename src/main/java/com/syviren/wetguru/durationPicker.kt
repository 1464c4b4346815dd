/*
 * Adds a tappable, labelled text field to a container and links it to an hours/minutes picker
 * panel that already exists in the activity layout. Tapping the field clears any error, runs the
 * callback, then shows the overlay, top layer and picker panel. OK copies the picker values into
 * the selected fields, hides the panel and writes the chosen duration into the field; Cancel only
 * hides it. error() marks the field with red text, a thicker red divider and a scroll into view,
 * and an empty string undoes all of this.
 */
package com.syviren.wetguru

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

class durationPicker(val activity:Activity, val container:LinearLayout, name:String, callback: () -> Unit) {

    private lateinit var theview: View
    lateinit var content:TextView
    private lateinit var errorlbl:TextView
    private lateinit var divider:LinearLayout
    private var red:Int=0
    private var divcolor:Int=0
    private var divheight:Int=0
    private var mhaserror:Boolean=false
    private lateinit var vscroller: ScrollView
    lateinit var durationcnt: LinearLayout
    lateinit var hours: NumberPicker
    lateinit var minutes: NumberPicker
    private lateinit var overlay: RelativeLayout
    private lateinit var toplayer: RelativeLayout

    /**
     * Both stay 0 until OK is pressed; Cancel leaves earlier values untouched.
     */
    var selectedDurationHours = 0
    var selectedDurationMinutes = 0;

    // Opens the duration dialog when the field is tapped
    val listener = View.OnClickListener {
        // Clears any earlier error before the callback runs and the panel opens.
        error("")
        callback()
        overlay.setVisibility(View.VISIBLE)
        toplayer.setVisibility(View.VISIBLE)
        durationcnt.setVisibility(View.VISIBLE)
    }

    init {
        // The activity layout must contain pagevscroller, durationpicker_cont, overlay and
        // toplayer, since these lateinit fields are read later by the listeners.
        vscroller=activity.findViewById(R.id.pagevscroller)

        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent, so it only appears once container.addView runs at the end of
        // init.
        theview = inflater.inflate(R.layout.hinted_textview, null)
        val tophint=theview.findViewById<TextView>(R.id.top_hint)
        content=theview.findViewById<TextView>(R.id.content)
        errorlbl=theview.findViewById<TextView>(R.id.error)
        divider=theview.findViewById<LinearLayout>(R.id.divider)
        red = activity.getColor(R.color.red)
        // Captured before any error is shown so error("") can restore it; this is 0 when the
        // background is not a ColorDrawable.
        divcolor=divider.getBackgroundColor()
        divheight=getDivHeight()
        tophint.text=name

        durationcnt=activity.findViewById(R.id.durationpicker_cont)
        overlay=activity.findViewById(R.id.overlay)
        toplayer=activity.findViewById(R.id.toplayer)




        content.setOnClickListener(listener)
        tophint.setOnClickListener(listener)

        val btn_ok: Button = durationcnt.findViewById(R.id.btn_duration_ok)
        hours = durationcnt.findViewById(R.id.hours) as NumberPicker
        minutes = durationcnt.findViewById(R.id.minutes) as NumberPicker

        // Set a click listener on the button "OK" of the dialog box.
        btn_ok.setOnClickListener {
            selectedDurationHours = hours.value
            selectedDurationMinutes = minutes.value
            overlay.setVisibility(View.GONE)
            toplayer.setVisibility(View.GONE)
            durationcnt.setVisibility(View.GONE)
            // For example, 1 hour and 5 minutes produce "1:05" followed by the str_h text.
            val txt_minutes = String.format("%02d", selectedDurationMinutes)
            // refresh the content of the label following the selected time
            content.setText("" + selectedDurationHours + ":" + txt_minutes + " " + activity.getString(
                R.string.str_h
            ))
        }

        // Set a click listener for the button "Cancel" of the dialog box.
        val btn_cancel: Button = durationcnt.findViewById(R.id.btn_duration_cancel)
        btn_cancel.setOnClickListener {
            overlay.setVisibility(View.GONE)
            toplayer.setVisibility(View.GONE)
            durationcnt.setVisibility(View.GONE)
        }

        //setup number pickers
        hours.setMinValue(0)
        // The range 0..24 has 25 entries, which is why 25 labels are passed below; displayed
        // values must match max minus min plus one, just as 60 does for minutes 0..59.
        hours.setMaxValue(24)
        hours.setWrapSelectorWheel(true)
        hours.setDisplayedValues(getNumberStringArray(25, activity.getString(R.string.str_h)))
        minutes.setMinValue(0)
        minutes.setMaxValue(59)
        minutes.setWrapSelectorWheel(true)
        minutes.setDisplayedValues(getNumberStringArray(60, activity.getString(R.string.str_min)))

        container.addView(theview)
    }

    public fun error(txt:String){
        // Any non-empty text shows the error; an empty string clears it.
        if (txt.length>0){
            mhaserror=true
            errorlbl.visibility=View.VISIBLE
            errorlbl.text=txt
            divider.setBackgroundColor(red)
            // Scales from the height saved at construction, so errors never compound: 2 doubles it
            // and 1 restores it.
            resize_divider(2)
            scrollintoview(activity,vscroller,theview,container)
        }else{
            mhaserror=false
            errorlbl.visibility=View.GONE
            divider.setBackgroundColor(divcolor)
            resize_divider(1)
        }
    }

    /**
     * Returns the raw layout-params height, read once in init as the base for resize_divider.
     */
    fun getDivHeight():Int{
        val p = divider.layoutParams
        return p.height
    }
    private fun resize_divider(scale:Int){
        val p = divider.layoutParams
        // Always multiplies the saved base rather than the current height.
        p.height = divheight*scale
        divider.layoutParams = p
    }
    fun View.getBackgroundColor(): Int {
        val drawable = background
        // A null background or any other drawable type gives 0.
        if (drawable is ColorDrawable)
            return drawable.color
        return 0
    }

    private fun getNumberStringArray(numitems:Int,str:String): Array<String?> {
        val values= arrayOfNulls<String>(numitems)
        for (i in values.indices) {
            // For numitems 3 this gives "0 " + str, "1 " + str, "2 " + str, so the label at index
            // i matches picker value i.
            values[i] = "" + (i * 1) + " "+str
        }
        return values

    }

}
