/*
 * Inflates a labelled block into a parent container and exposes its inner container for callers to
 * fill. When collapsible, tapping the label, the arrow or the header area toggles the inner
 * container between visible and gone, with the arrow at 180 degrees when open and 0 when closed.
 */
package com.syviren.wetguru

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

class hintedBlock(inflater: LayoutInflater,parentcontainer: LinearLayout, hint: String, iscollapsible: Boolean = false, iscollapsed:Boolean = false) {

    /**
     * Assigned in init before any listener is attached, so the toggle helpers always find it.
     */
    var childcontainer:LinearLayout

    private fun collapseBlock(block: View) {
        childcontainer.visibility = View.GONE
        val arrowbtn=block.findViewById<ImageView>(R.id.btn_toggle)
        arrowbtn.setRotation(0f);
    }
    private fun expandBlock(block: View) {
        childcontainer.visibility = View.VISIBLE
        val arrowbtn=block.findViewById<ImageView>(R.id.btn_toggle)
        arrowbtn.setRotation(180f);
    }
    init {
        val layout = inflater.inflate(R.layout.block_textview, null)
        val lbl=layout.findViewById<TextView>(R.id.content)
        lbl.text = hint
        parentcontainer.addView(layout)
        childcontainer=layout.findViewById<LinearLayout>(R.id.cont)

        // Non-collapsible blocks get no listeners, so their inner container stays as the layout
        // defines it.
        if(iscollapsible)
        {
            val btn=layout.findViewById<ImageView>(R.id.btn_toggle)
            val lblcnt=layout.findViewById<RelativeLayout>(R.id.lblcnt)
            btn.visibility = View.VISIBLE
            val toggleListener: View.OnClickListener = View.OnClickListener {
                if(childcontainer.visibility == View.GONE) {
                    expandBlock(layout)
                }else {
                    collapseBlock(layout)
                }
            }
            lbl.setOnClickListener(toggleListener)
            btn.setOnClickListener(toggleListener)
            lblcnt.setOnClickListener(toggleListener)
            // iscollapsed only takes effect together with iscollapsible.
            if(iscollapsed) {
                collapseBlock(layout)
            }
        }
    }

}
