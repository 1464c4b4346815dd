package com.syviren.wetguru

/**
 * Private to this file, so other files can use the name TAG.
 */
private val TAG = "jsonCache"
