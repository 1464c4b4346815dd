/*
 * Inflates a titled row holding two checkboxes into the given container and keeps at most one box
 * checked, so the pair works as an optional either/or choice. Checking either box unchecks the
 * other and clears any shown error. error shows or hides a message line and divider. value and
 * setValue read and write the choice by the boxes' captions. The activity's layout must contain
 * pagevscroller, since init looks it up.
 */
package com.syviren.wetguru

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class twinCheckbox(val activity: Activity, val container: LinearLayout, name:String, item1: String, item2:String) {

	private lateinit var vscroller: ScrollView
	private lateinit var mview: View
	lateinit var divider: LinearLayout
	lateinit var errortv:TextView
	lateinit var check1: CheckBox
	lateinit var check2: CheckBox

	init {
		vscroller = activity.findViewById(R.id.pagevscroller) as ScrollView
		val inflater = LayoutInflater.from(activity)
		mview = inflater.inflate(R.layout.twin_checkbox, null)
		val title = mview.findViewById(R.id.title) as TextView
		title.text = name
		errortv = mview.findViewById(R.id.error) as TextView
		divider = mview.findViewById(R.id.divider) as LinearLayout
		check1 = mview.findViewById(R.id.check_1) as CheckBox
		check1.text = item1
		check2 = mview.findViewById(R.id.check_2) as CheckBox
		check2.text = item2
		// The listener fires on both check and uncheck, so any change clears the error; unchecking
		// the other box fires its listener with isChecked false, so this does not loop.
		check1.setOnCheckedChangeListener { buttonView, isChecked ->
			if (isChecked)
				check2.setChecked(false)
			error("")
		}
		check2.setOnCheckedChangeListener { buttonView, isChecked ->
			if (isChecked)
				check1.setChecked(false)
			error("")
		}

		container.addView(mview)
	}

	/**
	 * Empty text hides both the message and the divider; non-empty text shows them and passes the
	 * row to scrollintoview with the page scroller.
	 */
	fun error(txt:String) {
		if(txt.length>0) {
			errortv.visibility=View.VISIBLE
			divider.visibility=View.VISIBLE
			errortv.text = txt
			scrollintoview(activity.applicationContext, vscroller, mview, container)
		}else{
			errortv.visibility=View.GONE
			divider.visibility=View.GONE
		}
	}

	fun value(): String {
		// The listeners keep at most one box checked, so this returns the caption of the checked
		// box, or empty when neither is checked.
		if (check1.isChecked) return check1.text.toString()
		if (check2.isChecked) return check2.text.toString()
		return ""
	}

	fun setValue(valu: String) {
		// A value that matches neither caption, such as an empty one, checks neither box.
		if (valu == check1.text)
			// Setting this fires the listener, which unchecks the other box.
			check1.isChecked = true
		else if (valu == check2.text)
			check2.isChecked = true
	}

	fun view(): View {
		return mview
	}
}
