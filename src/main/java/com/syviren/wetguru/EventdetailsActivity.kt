package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private const val TAG = "eventdetailsActivity"
/**
 * Module-wide activity reference. It starts null.
 */
internal var meventActivity: AppCompatActivity? = null
