package com.syviren.wetguru

/**
 * Private, so this TAG never clashes with same-named constants elsewhere.
 */
private const val TAG = "location class"
