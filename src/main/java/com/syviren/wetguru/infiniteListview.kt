/*
 * Wraps a ListView, inflated with a top area and a spinner, into a LinearLayout container and
 * calls loadNextCallback when the list is scrolled to its last row. Callers turn this on with
 * showNextFooter, which adds a non-selectable footer and the scroll listener, and off with
 * hideNextFooter; refreshable and the refresh callback are only stored here.
 */
package com.syviren.wetguru

import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout

private val TAG = "infiniteListview"

class infiniteListview(inflater: LayoutInflater,container: View, refreshable:Boolean,refreshCallbackval:()->Unit, loadNextCallback:()->Unit) {

    val refreshable:Boolean=refreshable;
    private lateinit var spinner:ProgressBar
    private lateinit var topcont:RelativeLayout
    lateinit var mlistview:ListView;
    val refreshCallbackval=refreshCallbackval;
    val loadNextCallback=loadNextCallback;
    private lateinit var footer: View;

    fun showNextFooter() {
        mlistview.setOnScrollListener(scrolllistener)
        mlistview.addFooterView(footer, null, false);
    }
    fun hideNextFooter() {
        mlistview!!.setOnScrollListener(null)
        mlistview!!.removeFooterView(footer);
    }

    val scrolllistener = object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

        }
        override fun onScroll(
            view: AbsListView, firstVisibleItem: Int,
            visibleItemCount: Int, totalItemCount: Int
        ) {
            // Example: first 10 plus visible 5 equals total 15, so it fires; the footer counts in
            // the total, and the callback may run repeatedly while the end stays visible.
            if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0 ) {
                loadNextCallback()
            }
        }
    }

    init {
        var layout = inflater.inflate(R.layout.infinite_listview, null)

        mlistview=layout.findViewById<ListView>(R.id.listview)
        topcont=layout.findViewById<RelativeLayout>(R.id.topcont)
        spinner=layout.findViewById<ProgressBar>(R.id.spinner)
        (container as LinearLayout).addView(layout)
        footer = inflater.inflate(R.layout.list_footer, null);
    }
}
