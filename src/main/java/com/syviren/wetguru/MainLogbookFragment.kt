package com.syviren.wetguru

private const val TAG = "mainLogbookFragment"
