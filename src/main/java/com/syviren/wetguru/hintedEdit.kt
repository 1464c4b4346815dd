/*
 * Builds a labelled input field from the hinted_edittext layout and appends it to the given
 * LinearLayout, setting its input type from valuetype. When the field gains or loses focus, the
 * label and text sizes animate, the divider thickens or thins, and a clear icon and, when maxLen
 * is set, a length counter are shown or hidden. Each text change clears any error, trims the text
 * to maxLen, updates the counter and calls the callback. error() shows or hides a message with a
 * red divider. The divider height is always derived from the height read at construction, so it
 * stays doubled while the field has focus or an error.
 */
package com.syviren.wetguru

import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

/**
 * The constructor does all the work: building the instance inflates the views and adds them to
 * container at once, and callers reach the EditText through edit().
 */
class hintedEdit(
    val activity: Activity,
    val container: LinearLayout,
    initValue: String,
    valuetype: Int, // 0: number; 1: number decimal; 2: text; 3: multiline text; 4 phone; 5 email
    name: String,
    callback: () -> Unit,
    maxLen: Int = 0
) {
    private var scale: Float = 0f
    private var red = 0
    private var divcolor = 0
    private var divheight = 0
    private var mhaserror = false
    /**
     * Looked up in the activity's own layout when the object is created, so the activity must
     * already have a view with this id; error() scrolls it to bring the field into view.
     */
    private var vscroller: ScrollView = activity.findViewById(R.id.pagevscroller)
    private lateinit var theview: View
    private lateinit var tophint: TextView
    private lateinit var medit: EditText
    private lateinit var smdiv: LinearLayout
    private lateinit var lentv: TextView
    private lateinit var errorlbl: TextView
    private lateinit var divider: LinearLayout
    private var mhasfocus: Boolean = false
    private var errorspacer1: LinearLayout? = null
    private var errorspacer2: LinearLayout? = null

    /**
     * On ACTION_DOWN, loads xsrc only to read its intrinsic width for the tap zone. For example,
     * with width 600, paddingRight 20 and intrinsic width 48, a tap with x above 532 counts as a
     * tap on the icon.
     */
    val searchTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            val resources: Resources = activity.resources
            val drawable = ResourcesCompat.getDrawable(
                resources,
                R.drawable.xsrc,
                null
            )
            if (event.x > medit.width - medit.paddingRight - drawable!!.intrinsicWidth) {
                // No end drawable means focus is off and the icon is hidden, so the touch is
                // passed on to normal editing.
                if (medit.compoundDrawables[2] == null) {
                    return@OnTouchListener false
                }
                // Clear the text and recover the hint
                if (medit.text.toString().length > 0) {
                    // The touch is consumed only when there is text to clear; clearing fires the
                    // watcher, which resets the counter to 0 without calling the callback.
                    medit.setText("")
                    return@OnTouchListener true
                } else {
                    return@OnTouchListener false
                }
            }
        }
        false
    }


    init {
        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent and attached to container only at the end of init, after all
        // listeners are set.
        theview = inflater.inflate(R.layout.hinted_edittext, null)
        tophint = theview.findViewById(R.id.top_hint)
        medit = theview.findViewById(R.id.edit)
        medit.setText(initValue)
        smdiv = theview.findViewById(R.id.smdiv)
        lentv = theview.findViewById(R.id.len)
        // Only seeds the counter text here; it becomes visible when the field gains focus.
        if (maxLen > 0) {
            lentv.setText("${initValue.length}/$maxLen")
        }
        errorlbl = theview.findViewById(R.id.error)
        divider = theview.findViewById(R.id.divider)
        red = activity.getColor(R.color.red)

        // Pixels per dp, used to size the clear icon.
        scale = activity.resources.displayMetrics.density

        when (valuetype) {
            EDIT_TYPE_INT -> {
                medit.inputType = InputType.TYPE_CLASS_NUMBER
            }
            EDIT_TYPE_FLOAT -> {
                medit.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            EDIT_TYPE_TEXT_NOEMOJI -> {
                medit.filters = EmojiFilter.filter
                medit.inputType = InputType.TYPE_CLASS_TEXT
            }
            EDIT_TYPE_MULTILINETEXT_NOEMOJI -> {
                medit.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE
                medit.filters = EmojiFilter.filter
                medit.setRawInputType(InputType.TYPE_CLASS_TEXT)
                medit.imeOptions = EditorInfo.IME_ACTION_NEXT
                medit.setLines(2)
                medit.maxLines = 10
                medit.setVerticalScrollBarEnabled(true)
                medit.setHorizontallyScrolling(false)
                medit.movementMethod = ScrollingMovementMethod.getInstance()
            }
            EDIT_TYPE_PHONE -> {
                medit.inputType = InputType.TYPE_CLASS_PHONE
            }
            EDIT_TYPE_EMAIL -> {
                medit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            EDIT_TYPE_TEXT -> {
                medit.inputType = InputType.TYPE_CLASS_TEXT
            }
            EDIT_TYPE_MULTILINETEXT -> {
                medit.isSingleLine = false
                medit.imeOptions = EditorInfo.IME_ACTION_NEXT
                medit.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                medit.setRawInputType(InputType.TYPE_CLASS_TEXT)
                medit.setLines(2)
                medit.maxLines = 10
                medit.setVerticalScrollBarEnabled(true)
                medit.setHorizontallyScrolling(false)
                medit.movementMethod = ScrollingMovementMethod.getInstance()
                medit.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
            }
        }

        medit.setOnTouchListener(searchTouchListener)
        tophint.text = name
        // Both values are read before error() or resize_divider() can change them, so they act as
        // the normal colour and the height for factor 1.
        divcolor = divider.getBackgroundColor()
        divheight = getDivHeight()

        tophint.setOnClickListener {
            medit.requestFocus()
        }

        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit, including programmatic ones, removes a shown error message and
                // restores the divider.
                error("")
                val atxt = medit.text.toString()
                if (atxt.isNotEmpty()) {
                    // Example: maxLen 10, pasted text of 12 chars, cursor at 12. The text becomes
                    // the first 10 chars and the cursor is clamped to 10.
                    if ((maxLen > 0) && (atxt.length > maxLen)) {
                        val newTxt = atxt.substring(0, maxLen)
                        val scurPosi = medit.selectionStart
                        // setText re-enters onTextChanged with text exactly maxLen long, and that
                        // nested pass updates the counter and calls the callback. This outer pass
                        // then returns so the callback runs only once.
                        medit.setText(newTxt)
                        val curPosi = if (scurPosi > newTxt.length) newTxt.length else scurPosi
                        medit.setSelection(curPosi)
                        lentv.text = "${newTxt.length}/${maxLen}"
                        return
                    }

                    // segnala i caratteri inseriti:
                    if (maxLen > 0) {
                        lentv.text = "${atxt.length}/${maxLen}"
                    }
                    // invoca la funzione:
                    callback()
                } else {
                    // Empty text never triggers the callback.
                    lentv.text = "0/${maxLen}"
                }
            }
            override fun afterTextChanged(arg0: Editable) {}
        }
        medit.addTextChangedListener(textWatcher)

        medit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mhasfocus = true
                // Focus doubles the divider, shrinks the label from 14 to 11 sp and grows the text
                // from 16 to 18 sp; losing focus reverses each change.
                resize_divider(2)
                scaleanimHint(14f, 11f)
                scaleanimEdit(16f, 18f)
                putXIconOnEdit()
                if (maxLen != 0) {
                    smdiv.visibility = View.VISIBLE
                    lentv.visibility = View.VISIBLE
                }
            } else {
                mhasfocus = false
                // A shown error keeps the divider doubled after focus leaves; error("") thins it
                // later if focus is still away.
                if (!mhaserror) resize_divider(1)
                scaleanimHint(11f, 14f)
                scaleanimEdit(18f, 16f)
                removeXIconOnEdit()
                smdiv.visibility = View.GONE
                lentv.visibility = View.GONE
            }
        }
        container.addView(theview)
    }


    fun edit(): EditText {
        return medit
    }

    private fun putXIconOnEdit() {
        val resources: Resources = activity.resources
        val drawable = ResourcesCompat.getDrawable(
            resources,
            R.drawable.xsrc,
            null
        )
        // A fixed 20 dp square, for example 55 px at density 2.75, set as the end compound
        // drawable that searchTouchListener checks for.
        drawable!!.setBounds(0, 0, (20 * scale).toInt(), (20 * scale).toInt())
        medit.setCompoundDrawables(null, null, drawable, null)
    }

    private fun removeXIconOnEdit() {
        medit.setCompoundDrawables(null, null, null, null)
    }


    /**
     * A non-empty txt marks the error and scrolls the field into view; an empty one clears it,
     * restoring the colour saved at construction.
     */
    fun error(txt: String) {
        if (txt.isNotEmpty()) {
            mhaserror = true
            errorlbl.visibility = View.VISIBLE
            errorlbl.text = txt
            divider.setBackgroundColor(red)
            resize_divider(2)
            scrollintoview(activity.applicationContext, vscroller, theview, container)
        } else {
            mhaserror = false
            errorlbl.visibility = View.GONE
            divider.setBackgroundColor(divcolor)
            if (!mhasfocus) resize_divider(1)
        }
    }


    fun getDivHeight(): Int {
        val inputViewLayoutParams =
            divider.layoutParams
        return inputViewLayoutParams.height
    }

    // Cambia la grandezza del divisore:
    // 1 = 1 default
    private fun resize_divider(scale: Int) {
        val inputViewLayoutParams = divider.layoutParams
        // Multiplies the baseline, not the current height, so repeated calls do not compound. For
        // example, baseline 2 px gives 4 px at factor 2 and 2 px at factor 1.
        val nh = (divheight * scale).toFloat().toInt()
        inputViewLayoutParams.height = nh
        divider.layoutParams = inputViewLayoutParams
    }

    /**
     * Returns 0 when the background is not a ColorDrawable, and that 0 then becomes the colour
     * error("") restores.
     */
    fun View.getBackgroundColor(): Int {
        val background = this.background
        val colorDrawable = if (background is ColorDrawable) {
            background
        } else {
            null
        }

        return colorDrawable?.color ?: 0
    }

    /**
     * Each call starts a new 100 ms animator from startS to endS, applied through textSize in sp;
     * quick focus toggles can leave two animators writing the same view.
     */
    private fun scaleanimHint(startS: Float, endS: Float) {
        // Animate scale:
        val anim = ValueAnimator.ofFloat(startS, endS)
        anim.duration = 100
        anim.addUpdateListener { a ->
            val scale = a.animatedValue as Float
            tophint.textSize = scale
        }
        anim.start()
    }

    /**
     * Same 100 ms sp animation as scaleanimHint, applied to the edit text instead of the label.
     */
    private fun scaleanimEdit(startS: Float, endS: Float) {
        // Animate scale:
        val anim = ValueAnimator.ofFloat(startS, endS)
        anim.duration = 100
        anim.addUpdateListener { a ->
            val scale = a.animatedValue as Float
            medit.textSize = scale
        }
        anim.start()
    }


}
