/*
 * Holds a news item's id, title and pics string plus an optional View.
 */
package com.syviren.wetguru

import android.view.View

class news(val id: String, val title: String, val pics: String){
    var mView: View? = null
    fun setView(theview: View){ mView = theview}
    val view: View? get() { return mView }
}
