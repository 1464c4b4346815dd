/*
 * Builds one checkbox tag per string in arr, places them through a WrappingLinearLayout in
 * container under name, and keeps at most one ticked. Ticking a tag sets the value to its text and
 * calls callback; unticking the selected tag clears the value and calls callback.
 */
package com.syviren.wetguru

import android.app.Activity
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

class singlechoiceTags(val activity:Activity ,  container:LinearLayout , name:String , val arr:Array<String> , val callback:() -> Unit) {

    private  var mvalue: String = ""
    private val checks: ArrayList<CheckBox> = arrayListOf()
    private var errortv: TextView ? = null
    private var divider: LinearLayout ?= null
    /**
     * Must stay below checks: this initializer runs AdapterArrayList, which fills checks, and
     * properties initialize in declaration order.
     */
    private val thewrap  = WrappingLinearLayout(AdapterArrayList(), activity, container, name)


    private  fun unselectAllTags(arr: ArrayList<CheckBox>) {
        for (c in arr) { c.setChecked(false) }
    }

    fun error(txt:String) { thewrap.error(txt)}

    /**
     * Ticks the first tag whose text matches; if it was not already ticked, its listener then
     * updates mvalue and calls callback.
     */
    fun setValue(valu:String) {
        for (c in checks) {
            if (c.getText() == valu) {
                c.setChecked(true); break
            }
        }
    }
   /**
    * Gives the 1-based position of the value in arr, or 0 when no entry matches; with arr [a, b,
    * c] and value b it returns 2.
    */
   fun to_int(): Int {
        var x = 1;
        for(chk in arr){
          if(mvalue==chk) {return x;}
           x += 1;
        }
        return 0;
    }
    fun value(): String { return mvalue }

    private fun AdapterArrayList(): ArrayList<LinearLayout> {

        val list = ArrayList<LinearLayout>()

        for (str in arr) {

            val v = LayoutInflater.from(activity).inflate(R.layout.tag, null)
             val ll: LinearLayout = v as LinearLayout
            val check = v.findViewById<CheckBox>(R.id.check)
            checks.add(check)
            check.text = str

          check.setOnCheckedChangeListener{buttonView:CompoundButton, isChecked: Boolean ->
              unselectAllTags(checks)
              if(isChecked) {
                  buttonView.setChecked(true)
                  mvalue = buttonView.getText().toString()
                  callback();
              } else if (mvalue == buttonView.getText().toString()) {
                  // the selected tag is unticked, so none is selected
                  mvalue = ""
                  callback();
              }
          }


            list.add(ll)
        }

      return  list

    }
}
