/*
 * Declares a private no-op function object whose invoke does nothing.
 */
package com.syviren.wetguru

private object logDiveActivityDummy : () -> Unit {
    override fun invoke() {
    }
}
