/*
 * Holds one map place like a dive centre, adding a display type and an optional bounding box, with
 * property accessors for the attached View and osmdroid Marker, both null until assigned.
 */
package com.syviren.wetguru

import android.view.View
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.overlay.Marker

public class divesite {
    var mView:View?=null
    var mMarker: Marker?=null
    public val id:Int
    public val type:Int
    public val name:String
    public val lat:Double
    public val lon:Double
    public val label:String
    /**
     * Nullable and mutable, so callers may pass null and set or replace the box after
     * construction.
     */
    public var bb: BoundingBox?=null;
    public val display_type:Int

    public constructor(display_type:Int,id:Int,type:Int,name:String,lat:Double,lon:Double,label:String, bb:BoundingBox?) {
        this.display_type=display_type
        this.id=id
        this.type=type
        this.name=name
        this.lat=lat
        this.lon=lon
        this.label=label
        this.bb=bb
    }

    var view: View?
        get() = mView
        set(theview) { mView = theview }

    var marker: Marker?
        get() = mMarker
        set(themarker) { mMarker = themarker }

}
