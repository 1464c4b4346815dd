/*
 * Holds one map place: fixed id, type, name, coordinates and label, plus an Android View and an
 * osmdroid Marker attached after construction; getView and getMarker return null until the
 * matching setter has run.
 */
package com.syviren.wetguru

import android.view.View
import org.osmdroid.views.overlay.Marker

public class divecenter {
    var mView: View?=null
    var mMarker:Marker?=null
    public val id:Int
    public val type:Int
    public val name:String
    public val lat:Double
    public val lon:Double
    public val label:String

    public constructor( id:Int,type:Int,name:String,lat:Double,lon:Double,label:String) {
        this.id=id
        this.type=type
        this.name=name
        this.lat=lat
        this.lon=lon
        this.label=label
    }

    fun setView(theview:View){
        mView=theview
    }

    fun getView(): View? {
        return mView
    }

    fun setMarker(themarker:Marker){
        mMarker=themarker
    }

    fun getMarker(): Marker? {
        return mMarker
    }
}
