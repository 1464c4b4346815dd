package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private const val TAG = "newsActivity"
lateinit var mNewsActivity: AppCompatActivity
