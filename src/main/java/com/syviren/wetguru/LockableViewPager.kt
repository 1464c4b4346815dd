package com.syviren.wetguru

/**
 * File-private, like the other TAG constants, so the names never clash.
 */
private const val TAG = "lockableViewPager"
