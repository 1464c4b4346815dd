package com.syviren.wetguru

/**
 * Log tag private to this file; other files declare their own.
 */
private const val TAG = "fscreenImgActivity"
