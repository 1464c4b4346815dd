/*
 * Builds a labeled numeric input row and appends it to the given LinearLayout. The row has a
 * floating hint, a tappable unit label that cycles through unit names, an inline error label and a
 * divider line. The constructor inflates the layout, wires all listeners and adds the view. The
 * owner then reads the text through edit() and the selected unit through unitidx. Text edits and
 * unit taps clear the error and call the callback when the field holds text, and focus and error
 * both keep the divider at double height.
 */
package com.syviren.wetguru

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

class hintedConvertibleEdit(
    val activity: Activity,
    val container: LinearLayout,
    initValue: String,
    val edittype: Int,
    name: String,
    private val callback: () -> Unit)   {
    private lateinit var divider: LinearLayout
    private val red   = activity.getColor(R.color.red)
    /**
     * Together with hasFocus, this decides the divider height: it returns to base height only when
     * both flags are false.
     */
    private var hasError: Boolean = false
    private var hasFocus: Boolean = false

    private lateinit var theview: View

    private lateinit var vscroller: ScrollView
    private lateinit var tophint: TextView
    private lateinit var medit:   EditText
    /**
     * Screen density, used to size the clear icon in dp; for example, at density 2.0 the 20dp icon
     * is 40 px square.
     */
    private var scale: Float = 0.0f
    private lateinit var smdiv:   LinearLayout
    private lateinit var unittv:  TextView
    // another type has no units
    private var units:   Array<String> = arrayOf()
    /**
     * Index into units, or -1 when the default unit label is not found in the array; a tap from -1
     * moves to index 0.
     */
    var unitidx: Int = 0
    private lateinit var errorlbl: TextView

    /**
     * Initial divider color and height, captured in init so that hiding an error and losing focus
     * can restore them; divcolor is 0 when the background is not a ColorDrawable.
     */
    private var divcolor: Int = 0
    private var divheight: Int = 0

    // Clears the text when the X icon at the right end of the field is touched
    val searchTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {    // TOUCHED
            val yesXIcon = ResourcesCompat.getDrawable(activity.resources, R.drawable.xsrc, null)!!
            // The hit area is a strip at the right edge as wide as the icon's intrinsic width,
            // inside the right padding; for example, width 600, padding 20 and icon width 60 give
            // x > 520.
            if (event.x > (medit.width - medit.paddingRight - yesXIcon.intrinsicWidth)) {   // X ICON AREA TOUCHED
                // The icon is present only while focused, so unfocused taps never clear; returning
                // false lets the EditText handle the touch normally.
                if (medit.compoundDrawables[2] != null && medit.text.toString().isNotEmpty()){
                    medit.setText("")
                    return@OnTouchListener true
                }
            }
        }
        false
    }

    init {

        // The page scroller is looked up in the activity so that error() can scroll this row into
        // view.
        vscroller = activity.findViewById(R.id.pagevscroller)

        //Load layout
        val mInflater = LayoutInflater.from(activity)
        // Inflated with no parent; the view is attached to the container at the end of init.
        theview = mInflater.inflate(R.layout.hinted_convertible_edittext, null)

        //Assign views
        tophint = theview.findViewById(R.id.top_hint)
        medit   = theview.findViewById(R.id.edit)
        // The value is set before the text watcher is added, so the initial value fires no
        // callback.
        medit.setText(initValue)
        medit.setOnTouchListener(searchTouchListener)
        scale   = activity.resources.displayMetrics.density
        smdiv   = theview.findViewById(R.id.smdiv)
        unittv  = theview.findViewById(R.id.unit)
        // The edit type picks the default unit label and its unit array; other types keep an empty
        // units array and the label untouched.
        if ( edittype==EDIT_TYPE_DISTANCE) {
            unittv.text = activity.getString(R.string.meters)
            units = activity.resources.getStringArray(R.array.distance_units)
        }
        else if ( edittype==EDIT_TYPE_TEMPERATURE) {
            unittv.text = activity.getString(R.string.celsius)
            units = activity.resources.getStringArray(R.array.temp_units)
        }
        else if ( edittype==EDIT_TYPE_WEIGHT) {
            unittv.text = activity.getString(R.string.kg)
            units = activity.resources.getStringArray(R.array.weight_units)
        }
        // This works only if the default label string also appears in the unit array.
        unitidx = findUnitIdx(unittv.text.toString())

        unittv.setOnClickListener {
            unitidx += 1
            // Wraps around; with two units the index goes 0, 1, 0.
            if (unitidx >= units.size) unitidx = 0
            unittv.text = units[unitidx]
            if(medit.text.isNotEmpty()) callback()
        }

        errorlbl    = theview.findViewById(R.id.error)
        divider     = theview.findViewById(R.id.divider)
        if (edittype==EDIT_TYPE_DISTANCE || edittype==EDIT_TYPE_TEMPERATURE || edittype==EDIT_TYPE_WEIGHT) {
            // These three types accept whole numbers only. Any other type also allows a decimal point.
            medit.inputType = InputType.TYPE_CLASS_NUMBER
        }
        else {
            medit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }

        tophint.text = name
        // This must run after the divider is looked up, and before any error or focus change
        // alters the divider.
        divcolor = divider.getBackgroundColor()
        divheight = getDivHeight()

        tophint.setOnClickListener{ medit.requestFocus() }

        val mtextwatch = object: TextWatcher{
            override fun afterTextChanged(arg0: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The error is cleared on every edit before the callback runs, so an error the
                // callback sets stays visible.
                error("")
                if(medit.text.isNotEmpty()) callback()
            }
        }

        medit.addTextChangedListener(mtextwatch)

        // Gaining focus doubles the divider, shrinks the hint from 14 to 11 and grows the text
        // from 16 to 18, and shows the clear icon and unit. Losing focus reverses this but keeps
        // the divider doubled while an error shows.
        medit.onFocusChangeListener = View.OnFocusChangeListener { _, theFocus ->
            if (theFocus) {
                hasFocus = true
                resize_divider(2)
                scaleanimHint(14f,11f)
                scaleanimEdit(16f,18f)
                putXIconOnEdit()
                smdiv.visibility = View.VISIBLE
                unittv.visibility= View.VISIBLE
            }
            else{
                hasFocus = false
                if(!hasError)
                    resize_divider(1)
                scaleanimHint(11f,14f)
                scaleanimEdit(18f,16f)
                removeXIconOnEdit()
                smdiv.visibility = View.GONE
                unittv.visibility= View.GONE
            }
        }

        //Add view to container
        container.addView(theview)
    }

    fun edit(): EditText{
        return medit
    }

    /**
     * Index 0 selects the first default unit label; any other index selects the second label for
     * that type.
     */
    fun assignUnitIdx(idx: Int){
        unitidx = idx
        if ( edittype==EDIT_TYPE_DISTANCE) {
            units = activity.resources.getStringArray(R.array.distance_units)
            if(unitidx == 0) unittv.text = activity.getString(R.string.meters)
            else unittv.text             = activity.getString(R.string.feet)
        }
        else if ( edittype==EDIT_TYPE_TEMPERATURE) {
            units = activity.resources.getStringArray(R.array.temp_units)
            if(unitidx == 0) unittv.text = activity.getString(R.string.celsius)
            else unittv.text             = activity.getString(R.string.fahrenheit)
        }
        else if ( edittype==EDIT_TYPE_WEIGHT) {
            units = activity.resources.getStringArray(R.array.weight_units)
            if(unitidx == 0) unittv.text = activity.getString(R.string.kg)
            else unittv.text             = activity.getString(R.string.lb)
        }
    }

    /**
     * A non-empty text shows the error with a red, doubled divider and scrolls it into view; an
     * empty text hides it and restores the saved color.
     */
    fun error(txt: String){
        if (txt.isNotEmpty()){      //Shows
            hasError = true
            errorlbl.visibility = View.VISIBLE
            errorlbl.text = txt
            divider.setBackgroundColor(red)
            resize_divider(2)
            scrollintoview(activity.applicationContext, vscroller, theview, container)
        }
        else{       //Hides
            hasError = false
            errorlbl.visibility = View.GONE
            divider.setBackgroundColor(divcolor)
            if (!hasFocus)
                resize_divider(1)
        }
    }

    /**
     * An extension declared inside the class, so it is usable only within it; it returns 0 for
     * backgrounds that are not plain colors.
     */
    fun View.getBackgroundColor(): Int {
        val background = this.background
        val backgroundColor = (background as? ColorDrawable)?.color ?: 0

        return backgroundColor
    }

    private fun findUnitIdx (txt: String): Int {
        // Linear search using string equality, returning the first match.
        for (i in 0..units.size-1) {
            if(units[i].equals(txt)) return i
        }
        return -1
    }

    private fun scaleanimHint(startS: Float, endS: Float, ){
        // Sizes are passed to setTextSize(Float), so they are in sp, animated over 100 ms.
        val scaleAnim = ValueAnimator.ofFloat(startS, endS)
        scaleAnim.duration = 100
        scaleAnim.addUpdateListener { animation ->
            val animatedValue : Float = animation.animatedValue as Float
            tophint.textSize = animatedValue
        }
        scaleAnim.start()
    }

    private fun scaleanimEdit(startS: Float, endS: Float, ){
        val scaleAnim = ValueAnimator.ofFloat(startS, endS)
        scaleAnim.duration = 100
        scaleAnim.addUpdateListener { animation ->
            val animatedValue : Float = animation.animatedValue as Float
            medit.textSize = animatedValue
        }
        scaleAnim.start()
    }

    fun getDivHeight(): Int{
        // The base height in pixels, as set in the layout params.
        val layParams: ViewGroup.LayoutParams = divider.layoutParams
        return  layParams.height
    }

    private fun resize_divider(scale: Int){

        val layParams: ViewGroup.LayoutParams = divider.layoutParams
        // The argument multiplies the saved base height, so 1 restores it and 2 doubles it; a 2 px
        // divider becomes 4 px. Reassigning layoutParams makes the new height take effect.
        layParams.height = divheight*scale
        divider.layoutParams = layParams
    }

    private fun putXIconOnEdit(){
        val shiconXs            = ResourcesCompat.getDrawable(activity.resources, R.drawable.xsrc, null)!!
        // setCompoundDrawables needs explicit bounds, so the icon is sized to a 20dp square.
        shiconXs.setBounds(0, 0, (20f*scale).toInt(), (20f*scale).toInt())
        medit.setCompoundDrawables(null, null, shiconXs, null)
    }

    private fun removeXIconOnEdit(){
        // Removing the drawable makes the touch listener's icon check fail, which stops the clear
        // action.
        medit.setCompoundDrawables(null, null, null, null)
    }
}
