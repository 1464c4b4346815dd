package com.syviren.wetguru

/**
 * File-private, so each file can declare its own TAG without clashing.
 */
private const val TAG = "settingsProfileFragment"
