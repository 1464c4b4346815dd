/*
 * Builds a numeric input field with a top hint, a bottom hint that shows the allowed range, an
 * error line, an optional unit label and a divider, and appends it to the given container.
 * Construction inflates the layout, sets the range through assignRanges and attaches touch, focus
 * and text listeners. Every text change runs checkValue, which turns the hint and divider red on a
 * bad value, or stores the text in txt and invokes callback on a good one. Focus changes animate
 * text sizes, show the clear icon and unit label, and double the divider height, while mhaserror
 * and mhasfocus together decide when it shrinks back.
 */
package com.syviren.wetguru

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.View.OnTouchListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * edittype selects the unit set and the allowed range in assignRanges, and callback runs after
 * each value that passes checkValue.
 */
class rangeEdit (val activity: Activity, val container: LinearLayout, initValue: String, name: String, val edittype: Int, val callback: ()->Unit) {

    lateinit var medit: EditText
    /**
     * Set by both checkValue and error(); losing focus reads it to keep the divider doubled while
     * a value is flagged.
     */
    private var mhaserror = false
    private var mhasfocus = false
    private var rangeBegin: Float = 0.0F
    private var rangeEnd: Float = 0.0F
    private lateinit var units: Array<String>
    /**
     * Holds the last accepted text, or "" after an invalid entry or a clear, so outside code can
     * read the current value.
     */
    var txt:String = ""
    private var scale:Float = 1F
    /**
     * Clears the field when a press lands inside the drawable's intrinsic width measured in from
     * the right padding edge, and only while the end icon is shown and text is present. For
     * example, with width 400, paddingRight 10 and an intrinsic width of 48, any x above 342
     * clears. Returning true consumes the press; false leaves normal handling to the EditText.
     */
    private val searchTouchListener = OnTouchListener { _, event -> //part of iconclick section
            if (event.action == MotionEvent.ACTION_DOWN) {
                val drawableEnd =
                    ResourcesCompat.getDrawable(activity.resources, R.drawable.xsrc, null)
                if (event.x > medit.width - medit.paddingRight - drawableEnd!!.intrinsicWidth && medit.compoundDrawables[2]!=null && medit.text.toString().length>0) {
                    // setText fires the text watcher, so checkValue marks the now empty field as
                    // out of range.
                    medit.setText("")
                    txt = ""
                    return@OnTouchListener true
                }
            }
        false
    }
    private lateinit var vscroller: ScrollView
    private lateinit var theview: View
    private lateinit var tophint:TextView
    private lateinit var bottomhint:TextView
    private lateinit var errortv:TextView
    private lateinit var smdiv:LinearLayout
    private lateinit var unittv:TextView
    /**
     * Index into units; 0 selects the first unit in assignRanges and any other value selects the
     * second.
     */
    var unitidx:Int = 0
    private lateinit var divider: LinearLayout
    private lateinit var txtcolor: ColorStateList
    private var divcolor: Int = 0
    private var divheight: Int = 0
    private var red: Int = 0

    init {
        // Looked up in the activity's layout so error() can scroll this field into view.
        vscroller = activity.findViewById<ScrollView>(R.id.pagevscroller)
        val inflater: LayoutInflater = LayoutInflater.from(activity)
        theview = inflater.inflate(R.layout.dbl_hinted_edit,  null)
        tophint = theview.findViewById(R.id.top_hint)
        bottomhint = theview.findViewById(R.id.btm_hint)
        tophint.text = name
        medit = theview.findViewById(R.id.content)
        // Screen density, used to turn the 20-unit icon size into pixels.
        scale = activity.resources.displayMetrics.density
        errortv = theview.findViewById(R.id.error)
        medit.setOnTouchListener(searchTouchListener)
        smdiv = theview.findViewById(R.id.smdiv)
        unittv = theview.findViewById(R.id.unit)
        unittv.text = ""
        // Must run before the unit check below: it fills unittv only for pressure and depth, so only
        // those get a tappable unit that cycles through units and re-validates.
        assignRanges()
        if(unittv.text.isNotEmpty()) {
            // Returns -1 when the label is not in units; the first tap then moves the index to 0.
            unitidx = findUnitIdx(unittv.text.toString())
            // With two units, a tap on index 1 wraps to 0; the range and hint are rebuilt before
            // the current text is checked again.
            unittv.setOnClickListener {
                unitidx++
                if(unitidx>=units.size) {
                    unitidx = 0
                }
                unittv.text = units[unitidx]
                assignRanges()
                checkValue()
            }
        }
        divider = theview.findViewById(R.id.divider)
        // The text watcher is attached only at the end of init, so the initial value is neither
        // checked nor passed to callback, and txt takes it as given.
        medit.setText(initValue)
        val body: String = initValue
        txt = body
        // Default hint colour, divider colour and divider height are captured here so checkValue
        // and resize_divider can restore them later.
        txtcolor = bottomhint.textColors
        divcolor = divider.backgroundColor
        divheight = getDivHeight()
        red = activity.getColor(R.color.red)
        // Tapping the top hint focuses the field and asks the input method to show its keyboard.
        tophint.setOnClickListener {
            medit.requestFocus()
            val imm = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager?
            imm?.showSoftInput(medit, InputMethodManager.SHOW_IMPLICIT)
        }
        // Pressures and dive numbers accept whole numbers only; every other type also allows a decimal point.
        if(edittype == EDIT_TYPE_PRESSURE || edittype == EDIT_TYPE_DIVEMUMBER) medit.inputType = InputType.TYPE_CLASS_NUMBER else medit.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun onTextChanged(arg0: CharSequence, postion: Int, lenstr: Int, lenprv: Int) {
                // Any earlier error message is hidden on each keystroke before the new text is
                // checked.
                error("")
                checkValue()
            }

            override fun beforeTextChanged(
                arg0: CharSequence,
                arg1: Int,
                arg2: Int,
                arg3: Int
            ) {
            }

            override fun afterTextChanged(arg0: Editable) {}
        }
        medit.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mhasfocus = true
                scaleanimHint(14f,11f) // hint top
                scaleanimEdit(16f,18f) //edittext
                // The divider is doubled while the field has focus.
                resize_divider(2)
                putXIconOnEdit()
                if(unittv.text.isNotEmpty()) {
                    unittv.visibility=View.VISIBLE
                    smdiv.visibility=View.VISIBLE
                }
            } else {
                mhasfocus = false
                scaleanimHint(11f,14f) //hint top
                scaleanimEdit(18f,16f) //edittext
                removeXIconOnEdit()
                if(unittv.text.isNotEmpty()) {
                    unittv.visibility=View.GONE
                    smdiv.visibility=View.GONE
                }
                // A flagged value keeps the doubled red divider after focus leaves.
                if(!mhaserror) {
                    resize_divider(1)
                }
            }
        }
        medit.addTextChangedListener(textWatcher)
        container.addView(theview)
    }

    /**
     * Returns the same listener instance that init attached to medit.
     */
    fun getSearchTouchListener():OnTouchListener{
        return searchTouchListener
    }

    /**
     * Lets outside code pick the unit, then rebuilds the range and checks the text again. For
     * example, 350 is valid in psi (0 to 4500) but fails after switching to index 0, bar, where
     * the limit is 300.
     */
    fun assignUnitIdx(idx:Int) {
        unitidx=idx
        assignRanges()
        checkValue()
    }

    fun clearFocus(){
        medit.clearFocus()
    }

    /**
     * A non-empty message shows the error line and scrolls the field into view; an empty one hides
     * it and restores the single divider height unless the field has focus.
     */
    fun error(txt:String) {
        val txtlen = txt.length
        if(txtlen>0) {
            mhaserror = true
            errortv.visibility=View.VISIBLE
            errortv.text=txt
            scrollintoview(activity.applicationContext,vscroller,theview, container)
        } else {
            mhaserror = false
            errortv.visibility=View.GONE
            if(!mhasfocus) {
                resize_divider(1)
            }
        }
    }

    /**
     * Reads the divider's layout height; init stores it once as the base for resize_divider.
     */
    fun getDivHeight(): Int {
        val layoutparams = divider.layoutParams
        return layoutparams.height
    }

    /**
     * Multiplies the stored base height rather than the current one, so repeated calls do not
     * compound: with a base of 2 px, both 2 and 2 again give 4 px.
     */
    private fun resize_divider(scale:Int) {
        val layoutparams = divider.layoutParams
        layoutparams.height = divheight*scale
        divider.layoutParams = layoutparams
    }

    private fun putXIconOnEdit() {
        // Add X icon at the end when has focus
        val drawableEnd = ResourcesCompat.getDrawable(activity.resources, R.drawable.xsrc, null)
        drawableEnd!!.setBounds(
            0, 0,
            (20 * scale).toInt(),
            (20 * scale).toInt()
        )
        medit.setCompoundDrawables(null, null, drawableEnd, null)
    }

    private fun removeXIconOnEdit() {
        medit.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Linear search returning the first matching index, or -1 when nothing matches or the array is
     * empty.
     */
    private fun findUnitIdx(value:String) : Int {
        for(i in 0..units.size-1 step 1) {
            if(units[i]==value) {
                return i
            }
            if(i==units.size-1) {
                return -1
            }
        }
        return -1
    }

    /**
     * Yields the colour only for a plain ColorDrawable background; any other background reads as
     * transparent.
     */
    val View.backgroundColor: Int
        get() = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT

    /**
     * Sets units, the unit label, the bottom hint and the inclusive bounds for pressure, depth and
     * dive number; for any other type only the unit label is cleared, and the bounds keep their
     * previous values.
     */
    private fun assignRanges() {
        if(edittype == EDIT_TYPE_PRESSURE) {
            units = activity.resources.getStringArray(R.array.pressure_units)
            // The first unit is kept when unitidx is 0; any other index switches to the second
            // unit.
            if(unitidx == 0) {
                unittv.text = activity.getString(R.string.bar)
                bottomhint.text = activity.getString(R.string.between_0_and_300bar)
                rangeBegin = 0f
                rangeEnd = 300f
            } else {
                unittv.text = activity.getString(R.string.psi)
                bottomhint.text = activity.getString(R.string.between_0_and_4500psi)
                rangeBegin = 0f
                rangeEnd = 4500f
            }
        } else if(edittype == EDIT_TYPE_DEPTH) {
            units = activity.resources.getStringArray(R.array.distance_units)
            // Same rule as pressure: meters unless unitidx is non-zero.
            if(unitidx == 0) {
                unittv.text = activity.getString(R.string.meters)
                bottomhint.text = activity.getString(R.string.between_1_and_300)
                rangeBegin = 1f
                rangeEnd = 300f
            } else {
                unittv.text = activity.getString(R.string.feet)
                bottomhint.text = activity.getString(R.string.between_1_and_1000)
                rangeBegin = 1f
                rangeEnd = 1000f
            }
        } else if(edittype == EDIT_TYPE_DIVEMUMBER) {
            unittv.text = ""
            bottomhint.text = activity.getString(R.string.between_1_and_30000)
            rangeBegin = 1f
            rangeEnd = 30000f
        } else {
            unittv.text = ""
        }
    }
    private fun checkValue() {
        val value = medit.text.toString()
        try {
            // Bounds are inclusive and empty text counts as out of range. For pressure in bar, 300
            // passes and 301 fails.
            if(value.isEmpty() || value.toFloat()<rangeBegin || value.toFloat()>rangeEnd) {
                bottomhint.setTextColor(red)
                divider.setBackgroundColor(red)
                resize_divider(2)
                mhaserror = true
                txt = ""
            } else {
                bottomhint.setTextColor(txtcolor)
                divider.setBackgroundColor(divcolor)
                if(!mhasfocus) resize_divider(1)
                mhaserror = false
                // txt is updated before callback runs, so the callback can read the newly accepted
                // value.
                txt = value
                callback()
            }
        } catch (e:Exception) {
            // Text that is not a number clears txt and shows the error, as an empty field does.
            bottomhint.setTextColor(red)
            divider.setBackgroundColor(red)
            resize_divider(2)
            mhaserror = true
            txt = ""
        }
    }

    /**
     * Animates the top hint's text size from startS to endS over 100 ms; on focus it shrinks from
     * 14 to 11 and it grows back on blur.
     */
    private fun scaleanimHint(startS: Float, endS: Float) {
        val va = ValueAnimator.ofFloat(startS, endS)
        val duration = 100
        va.duration = duration.toLong()
        va.addUpdateListener { animation ->
            val sca = animation.animatedValue as Float
            tophint.setTextSize(sca)
        }
        va.start()
    }
    /**
     * Same 100 ms animation for the entry text, which grows from 16 to 18 on focus and shrinks
     * back on blur.
     */
    private fun scaleanimEdit(startS: Float, endS: Float) {
        val va = ValueAnimator.ofFloat(startS, endS)
        val duration = 100
        va.duration = duration.toLong()
        va.addUpdateListener { animation ->
            val sca = animation.animatedValue as Float
            medit.setTextSize(sca)
        }
        va.start()
    }
}
