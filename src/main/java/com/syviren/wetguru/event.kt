/*
 * Holds one event's details as strings, plus an attached view and its index, which stays -1 until
 * set.
 */
package com.syviren.wetguru

import android.view.View

class event(val type: Int, val id: String, val name: String, val date: String, val time: String, val location: String, val distance: String) {
    var mView: View?=null
    var mIdx:Int =-1;
    var view: View?
        get() = mView
        set(theview) { mView = theview }
    var viewIdx: Int
        get() = mIdx
        set(idx) { mIdx = idx }
}
