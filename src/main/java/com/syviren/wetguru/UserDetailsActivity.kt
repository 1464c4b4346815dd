package com.syviren.wetguru

/**
 * A private top-level constant stays within this file, so other files can reuse the name.
 */
private const val TAG = "userDetailActivity"
