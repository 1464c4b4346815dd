/*
 * Holds one dive record built from a JSON string, keeping the row id and raw text beside mutable
 * fields filled from its keys, plus a view and list-index slot that UI code can attach later.
 */
package com.syviren.wetguru

import android.view.View
import org.json.JSONObject

class dive {
    var mView:View?=null
    /**
     * Starts at -1 until viewIdx is assigned.
     */
    var mIdx:Int=-1
    var mgas:String=""
    var mdate:String=""
    var mtype:String=""
    var mnotes:String=""
    var mname:String=""
    var mlocation:String=""
    var mscore:Int=0
    var mnumber:Int=0
    var mdivetime:Int=0
    var mmaxdepth:Double=0.0
    var mmaxdepthu:Int=0

    val id:Int
    val jsonstr:String

    constructor(id:Int,jsonstr:String){
        this.id=id
        this.jsonstr=jsonstr

        // getString, getInt and getDouble throw JSONException if any key is missing or has the
        // wrong type, so construction fails unless all eleven keys are present; the JSON keys
        // "title" and "locname" fill mname and mlocation.
        val mainObject = JSONObject(jsonstr)
        mgas=mainObject.getString("gas")
        mdate=mainObject.getString("date")
        mtype=mainObject.getString("type")
        mnotes=mainObject.getString("notes")
        mscore=mainObject.getInt("score")
        mname=mainObject.getString("title")
        mnumber=mainObject.getInt("number")
        mdivetime=mainObject.getInt("divetime")
        mmaxdepth=mainObject.getDouble("maxdepth")
        mmaxdepthu=mainObject.getInt("maxdepthu")
        mlocation=mainObject.getString("locname")

    }

    var view: View?
        get() = mView
        set(theview) { mView = theview }

    var viewIdx: Int
        get() = mIdx
        set(idx) { mIdx = idx }

}
