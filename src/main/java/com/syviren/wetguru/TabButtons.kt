/*
 * A two-button tab switcher inflated into a given container, with a slider bar half the view's
 * width that animates under the selected button. A click stores the index, reports it to the
 * callback, then restyles both buttons and moves the slider. toggleButton does the same restyle
 * without calling the callback. The slider width is set only after the view's first layout,
 * because the view has no width until then.
 */
package com.syviren.wetguru

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat

private const val TAG = "tabButtons"

/**
 * Inflates and attaches the view immediately, so constructing the object is enough to show it.
 */
class tabButtons(inflater: LayoutInflater, container: LinearLayout, capt1:String, capt2: String, callback:(Int)->Unit) {
	private var selidx:Int=0
	private var viewwidth: Int=0
	val callback : (Int)->Unit
	private lateinit var btn1:TextView
	private lateinit var btn2:TextView
	private lateinit var slider:LinearLayout
	/**
	 * Padding is captured before any restyle because setBackgroundResource replaces padding with
	 * the drawable's, and the select functions reapply these values.
	 */
	private var paddingtop=0
	private var paddingbottom=0
	init {
		this.callback = callback
		var r = inflater
		val theview= r.inflate(R.layout.tabbuttons, null)
		btn1= theview.findViewById(R.id.btn1)
		btn2= theview.findViewById(R.id.btn2)
		slider= theview.findViewById(R.id.slider)
		paddingtop = btn1.paddingTop
		paddingbottom = btn1.paddingBottom
		// once the view is laid out, size the slider to half of its width
		if (ViewCompat.isLaidOut(theview) && !theview.isLayoutRequested) {
			// The one-millisecond post defers the resize until after the current layout pass. A
			// view 720 px wide, for example, gets a 360 px slider.
			slider.postDelayed(object : Runnable {
				override fun run() {
					val layoutParams = slider.getLayoutParams()
					viewwidth = theview.width
					layoutParams.width = viewwidth / 2
					slider.layoutParams = layoutParams
					slider.requestLayout()
				}
			}, 1)
		} else
			theview.addOnLayoutChangeListener (object : View.OnLayoutChangeListener {
				override fun onLayoutChange(view: View,
								   left: Int, top:Int, right:Int, bottom: Int,
								   oldLeft: Int, oldTop:Int, oldRight:Int, oldBottom: Int) {
					// Removes itself so the slider is sized only on the first layout.
					view.removeOnLayoutChangeListener(this)
					slider.postDelayed(object : Runnable {
						override fun run() {
							val layoutParams = slider.getLayoutParams()
							viewwidth = theview.width
							layoutParams.width = viewwidth / 2
							slider.layoutParams = layoutParams
							slider.requestLayout()

						}
					}, 1)
				}

			})
		btn1.text = capt1
		btn2.text = capt2
		btn1.setOnClickListener { v ->
			selidx = 0
			// The callback runs before the buttons are restyled.
			callback(selidx)
			selectButton1()
		}
		btn2.setOnClickListener { v ->
			selidx = 1
			callback(selidx)
			selectButton2()
		}
		container.addView(theview)
	}



	private fun selectButton1(){
		btn1.setBackgroundResource(R.drawable.tabbtn_pressed)
		btn1.setTextAppearance(R.style.btntab_pressed)
		btn2.setBackgroundResource(R.drawable.tabbtn)
		btn2.setTextAppearance(R.style.btntab)
		btn1.setPadding(0, paddingtop, 0, paddingbottom);
		btn2.setPadding(0, paddingtop, 0, paddingbottom);
		animateSliderLeft()
	}
	private fun selectButton2(){
		btn2.setBackgroundResource(R.drawable.tabbtn_pressed)
		btn2.setTextAppearance(R.style.btntab_pressed)
		btn1.setBackgroundResource(R.drawable.tabbtn)
		btn1.setTextAppearance(R.style.btntab)
		btn1.setPadding(0, paddingtop, 0, paddingbottom);
		btn2.setPadding(0, paddingtop, 0, paddingbottom);
		animateSliderRight()
	}
	/**
	 * For selecting from outside; it does not invoke the callback.
	 */
	fun toggleButton(idx: Int){
		selidx=idx
		if (idx==0)
			selectButton1()
		else
			selectButton2()
	}
	private fun animateSliderLeft(){
		// The margin animates from half the width to 0. Before the first layout, viewwidth is 0,
		// so the slider does not move.
		val va = ValueAnimator.ofInt(viewwidth / 2, 0)
		animate(va)
	}

	private fun animate(valueAnimator: ValueAnimator) {
		valueAnimator.addUpdateListener { animation ->
			val mar = animation.animatedValue as Int
			// The cast requires the slider's parent in the tabbuttons layout to be a
			// RelativeLayout.
			val lp:RelativeLayout.LayoutParams = slider.layoutParams as RelativeLayout.LayoutParams
			lp.setMargins(mar, 0, 0, 0)
			slider.setLayoutParams(lp)
		}

		valueAnimator.duration = 200
		valueAnimator.interpolator = DecelerateInterpolator(1.5f)
		valueAnimator.start()
	}

	private fun animateSliderRight(){
		val va = ValueAnimator.ofInt(0, viewwidth / 2)
		animate(va)
	}
}
