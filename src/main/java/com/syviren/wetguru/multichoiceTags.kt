/*
 * Shows one checkbox per string in arr and records checked labels in mtags, in the order they were
 * checked. set() ticks boxes by label, which fires the listeners that update mtags, and
 * serialize_tags() writes mtags as a JSON array string.
 */
package com.syviren.wetguru

import android.app.Activity
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout

import org.json.JSONArray
import org.json.JSONException

class multichoiceTags(val activity: Activity, container: LinearLayout, name: String, val arr: Array<String>, val readOnly: Boolean = false){
    private val mtags: ArrayList<String> = ArrayList<String>()
    private val mchecks: ArrayList<CheckBox> = ArrayList<CheckBox>()
    init {
        val tgslist: ArrayList<LinearLayout> = AdapterArrayList()
        WrappingLinearLayout(tgslist,activity,container,name)
    }

    private fun AdapterArrayList(): ArrayList<LinearLayout> {
        val oiList = ArrayList<LinearLayout>()
        val mInflater:LayoutInflater = LayoutInflater.from(activity)
        for(a in arr) {
            val temp = mInflater.inflate(R.layout.tag, null)
            val cb = temp.findViewById<CheckBox>(R.id.check)
            mchecks.add(cb)
            // In read-only mode boxes are disabled and get no listener, so mtags stays empty even
            // after set().
            cb.isEnabled=!readOnly;
            cb.text=a
            if (!readOnly){
                cb.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) mtags.add(buttonView.text.toString())
                    else mtags.remove(buttonView.text.toString())
                }
            }
            oiList.add(temp as LinearLayout)
        }
        return oiList
    }

    //checks the tags listed in the array
    @Throws(JSONException::class)
    fun set(tgstoselect:JSONArray){

        // An empty array gives the range 0..-1, so no box is ticked.
        for (i in 0..(tgstoselect.length()-1)){
            selectTag(tgstoselect.get(i) as String)
        }
    }

    private fun selectTag(tgsname:String){
        for (cb in mchecks){
            // Only the first box with a matching label is ticked; unknown names are ignored.
            if (cb.text==tgsname){ cb.isChecked=true; break}
        }
    }
    fun serialize_tags():String{
        var tgs:String="["
        var v:Int=1
        mtags.forEach {
            // v marks the first item so only later ones get a leading comma: mtags a, b gives
            // ["a","b"], and empty mtags gives [].
            if (v==1){
                tgs+="\""+it+"\""
            }else{
                tgs+=",\""+it+"\""
            }
            v++
        }
        tgs+="]"
        return tgs
    }
}
