package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity

private val TAG = "siteDetaislActivity"
internal var msiteDetailActivity: AppCompatActivity? = null
internal var thesiteid : String ?=null
