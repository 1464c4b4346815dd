/*
 * Builds a titled section with an error row inside a given container, and lays the given
 * LinearLayouts out in rows that wrap at the container's width. The constructor adds the inflated
 * view to the container immediately. It then posts execute, so the wrapping runs after a layout
 * pass has measured the inner layout. error shows or hides the message and divider.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

class WrappingLinearLayout(views: ArrayList<LinearLayout>, val activity: Activity, val container:LinearLayout, name: String) {

    private val verticalLinearLayout: LinearLayout
    private val mview: View
    private val errortv: TextView
    private val divider: LinearLayout
    private val vscroller: ScrollView = activity.findViewById(R.id.pagevscroller)
    init {

        val inflater = LayoutInflater.from(activity)
        mview = inflater.inflate(R.layout.wrapping_layout, null) as LinearLayout

        val titletv    = mview.findViewById<TextView>(R.id.title)

        // An empty name hides the title instead of leaving a blank line.
        if(name.isEmpty()){
            titletv.visibility=View.GONE
        }else{
            titletv.text = name
        }

        errortv = mview.findViewById(R.id.error)
        divider = mview.findViewById(R.id.divider)
        verticalLinearLayout  = mview.findViewById(R.id.cont)
        mview.findViewById<TextView>(R.id.hint_hint).text = activity.getString(R.string.select_allthatapply)

        container.addView(mview)

        // Wait for the layout pass so the container width is known
        verticalLinearLayout.post {execute(views, verticalLinearLayout, activity)  }
    }

    fun error(txt:String) {
        // Only a non-empty message shows the error and scrolls the section into view; an empty
        // string hides both the text and the divider.
        if(txt.isNotEmpty()){
            errortv.visibility=View.VISIBLE
            divider.visibility=View.VISIBLE
            errortv.text = txt
            scrollintoview(activity.applicationContext, vscroller, mview, container)
        }else{
            errortv.visibility=View.GONE
            divider.visibility=View.GONE
        }
    }
    fun view(): View {
        return mview
    }

    private fun execute(views: ArrayList<LinearLayout>, verticalLinearLayout: LinearLayout, context: Context) {
        val topLinearLayouts = ArrayList<LinearLayout>()

        var currentParent = LinearLayout(context)
        topLinearLayouts.add(currentParent)

        var currentSize = 0
        // The usable row width is the measured width minus the horizontal padding; for example,
        // 500 with 16 on each side gives 468.
        val maxSize = verticalLinearLayout.measuredWidth - (verticalLinearLayout.paddingLeft + verticalLinearLayout.paddingRight)

        for (currentView: LinearLayout in views) {
            // Measuring this View
            currentView.measure(0, 0)
            val currentViewSize = currentView.measuredWidth
            var tmp = currentSize + currentViewSize

            // Greedy wrap: with maxSize 468, a row at 400 and a 100-wide view, 500 > 468, so a new
            // row starts whose width is just this view's 100.
            if (tmp > maxSize) {
                currentParent = LinearLayout(context)
                currentSize = 0
                tmp = currentViewSize
                topLinearLayouts.add(currentParent)
            }

            // Add the current View to the current ParentView LinearLayout
            currentParent.addView(currentView)
            currentSize = tmp
        }

        // Rows are attached only after every view has been placed, in the order they were created.
        for (currentLinearLayout: View in topLinearLayouts) {
            verticalLinearLayout.addView(currentLinearLayout)
        }
    }
}
