package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
internal lateinit var mLikesActivity: AppCompatActivity
private const val TAG = "commentsActivity"
