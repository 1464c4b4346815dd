/*
 * Shows a labelled value inside a given container and lets the user replace it from a picker list.
 * The picker's list, overlay, top layer and holder are looked up in the activity's own layout, not
 * in the inflated view, so every instance shares them. Tapping the field runs the callback,
 * refills the shared list with this instance's array, installs this instance's item handler and
 * shows the picker. Picking a row writes its text into the field and hides the picker again. The
 * chosen value is read back from content.text.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

class cspinner(val activity: Activity, container: LinearLayout, name:String, initValue:String, val arr:Array<String>,callback: ()-> Unit) {

    lateinit var content : TextView
    lateinit var cspinnercnt:LinearLayout

    /**
     * The adapter and item listener are set again on every open because the list is shared, so the
     * most recently opened instance receives the selection.
     */
    private val listener = View.OnClickListener {
        callback()
        listview.adapter = cspinner_adapter(activity, arr)
        listview.onItemClickListener=itemclicklistener
        overlay.visibility=View.VISIBLE
        toplayer.visibility=View.VISIBLE
        cspinnercnt.visibility=View.VISIBLE
    }

    /**
     * Only content.text records the pick; the callback is not called here.
     */
    private val itemclicklistener= AdapterView.OnItemClickListener { _, _, position, _ ->
        listview.setItemChecked(position, true)
        var selectedValue=listview.adapter.getItem(position) as String
        content.text=selectedValue
        cspinnercnt.visibility=View.GONE
        overlay.visibility=View.GONE
        toplayer.visibility=View.GONE
    }

    private lateinit var mview : View
    private lateinit var listview : ListView
    private lateinit var overlay : RelativeLayout
    private lateinit var toplayer : RelativeLayout

    init {
        var inflater: LayoutInflater = LayoutInflater.from(activity)
        mview = inflater.inflate(R.layout.cspinner, null)
        val top_hint = mview.findViewById<TextView>(R.id.top_hint)
        content = mview.findViewById<TextView>(R.id.content)
        val btn = mview.findViewById<ImageView>(R.id.btn)
        val cspcont = mview.findViewById<RelativeLayout>(R.id.cont)


        // These ids must exist in the activity's current layout. If one is missing, the null
        // result fails when it is stored in a non-null property, and the constructor throws.
        listview = activity.findViewById<ListView>(R.id.list_divetype)
        // Until the first tap, the shared list has no adapter and shows nothing.
        listview.adapter=null
        overlay = activity.findViewById<RelativeLayout>(R.id.overlay)
        toplayer = activity.findViewById<RelativeLayout>(R.id.toplayer)
        cspinnercnt = activity.findViewById<LinearLayout>(R.id.divetypepicker_cont)



        top_hint.text=name
        content.text=initValue

        //Set Listeners
        btn.setOnClickListener(listener)
        cspcont.setOnClickListener(listener)
        content.setOnClickListener(listener)

        container.addView(mview)
    }

    /**
     * Maps each array entry to one row, using its index as the row id.
     */
    private class cspinner_adapter(private val context: Context, private val dataSource: Array<String>) : BaseAdapter() {

        private val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


        override fun getCount(): Int {
            return dataSource.size
        }

        override fun getItem(position: Int): Any {
            return dataSource[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a new row on every call and sets its text to the entry at position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Get view for row item
            val rowView = inflater.inflate(R.layout.cspinner_item, parent, false)
            val mcontent = rowView.findViewById<TextView>(R.id.content)
            mcontent.text=getItem(position) as String
            return rowView
        }
    }
}
