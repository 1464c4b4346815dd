package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private const val TAG = "mainActivity"

lateinit var mmainActivity: AppCompatActivity
