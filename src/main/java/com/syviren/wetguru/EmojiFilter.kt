/*
 * Rejects the whole inserted text when any of its characters is a non-spacing mark, surrogate or
 * other symbol; null keeps the input unchanged. Each read builds a new filter array.
 */
package com.syviren.wetguru

import android.text.InputFilter

object EmojiFilter {
    val filter: Array<InputFilter>
        get() = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            for (index in start until end) {
                val type = Character.getType(source[index])
                if (type == Character.NON_SPACING_MARK.toInt() || type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    return@InputFilter ""
                }
            }

            null
        })
}
