package com.syviren.wetguru

private const val TAG = "mainMapFragment"

private const val LISTVIEW_MARGINTOP_SRCMAP = 40
private const val LISTVIEW_MARGINTOP_SRCLIST = 100
