/*
 * Bundles an integer id, a Long timestamp and a JSONObject as read-only properties.
 */
package com.syviren.wetguru

import org.json.JSONObject

class jsonitem(val id:Int, val timestamp:Long, val obj:JSONObject) {
}
