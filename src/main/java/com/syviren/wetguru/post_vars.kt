/*
 * Collects request field-name strings as compile-time constants in one shared object.
 */
package com.syviren.wetguru

object post_vars {
    const val EMAIL_VAR = "email"
    const val PW_VAR = "pw"
    const val TYPE_VAR = "type"
    const val TABLEID_VAR = "tid"
    const val IMAGE_BYTES_VAR = "image_bytes"
}
