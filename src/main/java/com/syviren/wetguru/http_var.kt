/*
 * Pairs a parameter name with its string value, both read-only.
 */
package com.syviren.wetguru

class http_var(vaname: String, vararg: String) {
    val vaname: String = vaname;
    val vararg: String = vararg;
}
