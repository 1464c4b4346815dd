/*
 * Holds a fixed id, image view and name, plus a settable view and bitmap that both start null and
 * are reached through accessors.
 */
package com.syviren.wetguru

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

class avatar(val userid : Int, val iw: ImageView, val name:String) {
    var mView : View? = null
    var mAvatar : Bitmap? = null

    fun getView(): View?{
        return mView
    }

    fun setView(theview: View){
        mView=theview
    }

    var avatar: Bitmap?
        get() = mAvatar
        set(anAvatar) { mAvatar = anAvatar }

}
