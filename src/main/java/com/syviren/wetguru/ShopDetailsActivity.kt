package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private const val TAG = "shopDetaislActivity"
/**
 * Visible across the module and nullable; every reader must check for null first.
 */
internal var mshopDetailActivity : AppCompatActivity? = null
