/*
 * Adds a hint label over a content label to a container and keeps the content label in step with
 * the text property.
 */
package com.syviren.wetguru

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

class hintedText(inflater: LayoutInflater,container: LinearLayout, hint: String,txt:String) {

    private lateinit var content:TextView;
    var text:String =""
        get() {
            return field
        }
        set (value)
        {
            field=value
            content.setText(value.toString());
        }

    init {
        var layout = inflater.inflate(R.layout.hinted_textview, null)
        val hintedlabel=layout.findViewById<TextView>(R.id.top_hint)
        content=layout.findViewById<TextView>(R.id.content)
        hintedlabel.text=hint
        // Runs the setter, so content must be bound first or lateinit access throws.
        text=txt
        container.addView(layout)
    }
}
