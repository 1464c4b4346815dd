package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private const val TAG = "diveDetailsActivity"
/**
 * Module-wide activity reference. It starts null.
 */
internal var mdiveDetailsActivity: AppCompatActivity? = null
