/*
 * Wraps an inflated scroll view layout, adds it to a LinearLayout container and collects items in
 * an inner content layout. While shown, a footer view is kept as the last child. Only then is a
 * scroll listener registered, which calls loadNextCallback as the scroll position nears the
 * footer. showNextFooter and hideNextFooter add and remove the footer together with the listener,
 * and addView inserts items above it.
 */
package com.syviren.wetguru

import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView

private val TAG = "infiniteScrollview"

/*
Infinite scrollview

callback:
    loadNextCallback() when scrolled near the footer
 */
class infiniteScrollview(inflater: LayoutInflater, container: View ,val scale:Float, val refreshable:Boolean, val refreshCallbackval: () -> Unit, val loadNextCallback:  () -> Unit) {

    private var isfirstview:Boolean
    private var theview: View
    lateinit var scrollview:ScrollView
    private lateinit var topcont:LinearLayout
    private lateinit var spinner:ProgressBar
    private lateinit var content:LinearLayout
    private lateinit var footer:View
    /**
     * Guards against adding the footer or the listener twice, and against removing them when
     * absent.
     */
    private var hasfooter:Boolean = false

    init {
        isfirstview=true

        theview=inflater.inflate(R.layout.infinite_scrollview, null)
        scrollview=theview.findViewById<ScrollView>(R.id.scrollview)
        topcont=theview.findViewById<LinearLayout>(R.id.topcont)
        spinner=theview.findViewById<ProgressBar>(R.id.spinner)
        content=theview.findViewById<LinearLayout>(R.id.content)


        spinner.alpha=0.1f
        spinner.visibility=View.GONE
        val lp=topcont.layoutParams
        lp.height=0
        topcont.layoutParams=lp

        // The footer is inflated once and reused; the cast below requires container to be a
        // LinearLayout, otherwise a ClassCastException is thrown.
        footer=inflater.inflate(R.layout.list_footer, null)

        (container as LinearLayout).addView(theview)
    }


    fun showNextFooter() {

        if (!hasfooter) {
            content.addView(footer)
            scrollview.viewTreeObserver.addOnScrollChangedListener (scrolllistener)
            hasfooter=true
        }

    }

    fun hideNextFooter() {
        if (hasfooter) {
            content.removeView(footer)
            scrollview.viewTreeObserver.removeOnScrollChangedListener (scrolllistener)
            hasfooter=false
        }
    }

    /**
     * Takes the footer out and re-adds it after the new item so it stays last.
     */
    fun addView(view: View) {
        if (hasfooter) {
            content.removeView(footer)
        }
        content.addView(view)

        if (hasfooter) {
            content.addView(footer)
        }

        if (isfirstview) {
            isfirstview=false
        }

    }

    private val scrolllistener = ViewTreeObserver.OnScrollChangedListener {
        val scrollY: Int = scrollview.getScrollY();

        var threshold_dp=scrollY
        var threshold=dp_to_pixels(threshold_dp, scale)

        // Runs on every scroll change, so loadNextCallback may be called repeatedly while the
        // condition holds. With scale 2, scrollY 1000 gives 2000; a footer top of 2300 gives 1950,
        // so it fires.
        if (threshold > footer.top-350) {
            loadNextCallback()
        }


    }

    /**
     * Hiding sets alpha to 0 at once, so the view keeps its space and still receives touches;
     * showing fades in over 100 ms unless animate is false.
     */
    fun setVisibility(visible:Boolean, animate:Boolean =true) {
        if (visible) {
            if (animate) {
                theview.animate().alpha(1.0f).setDuration(100)
            } else {
                theview.alpha=1.0f
            }
        } else {
            theview.alpha=0.0f
        }
    }

}
