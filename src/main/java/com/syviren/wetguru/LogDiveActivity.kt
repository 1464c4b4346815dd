package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
internal lateinit var mlogDiveActivity: AppCompatActivity
private const val TAG = "logDiveActivity"
