/*
 * Process-wide singleton holding the signed-in user's details, location flags, the event, news and
 * dive lists, and three jsonCache instances that must be assigned before first use.
 */
package com.syviren.wetguru

import android.location.Location
import java.util.ArrayList

object globals {

    var myusername: String = ""
    var myemail: String = ""
    var mylang: String = ""
    var myuserid: String = ""
    var haslocation: Boolean = false
    var hasfreshlocation: Boolean = false
    var mhomelocation: Location? = null

    var mypasswordhash: String = ""

    val eventList = ArrayList<event>()
    val newsList = ArrayList<news_holder>()
    val diveList = ArrayList<dive>()

    lateinit var eventcache: jsonCache
    lateinit var newscache: jsonCache
    lateinit var divecache: jsonCache

}
