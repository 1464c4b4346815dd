package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private const val TAG = "addEventActivity"
/**
 * Module-wide activity reference. It starts null.
 */
internal var maddEventActivity: AppCompatActivity? = null
