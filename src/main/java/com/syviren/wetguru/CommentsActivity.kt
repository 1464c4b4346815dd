package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private const val TAG = "commentsActivity"
/**
 * Module-wide activity reference. It starts null.
 */
internal var mCommentsActivity: AppCompatActivity? = null
