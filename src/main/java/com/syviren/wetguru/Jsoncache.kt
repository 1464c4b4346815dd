/*
 * Keeps a list of JSON objects mirrored to a file in filesDir, each keyed by an integer id and
 * ordered by the timestamp parsed from its date field. The constructor loads the file if present
 * and records its age. newObject, editObject, removeObject and appendObjects change the list, and
 * each rewrites the whole file through save in the same wrapper shape the loader reads back.
 * delete removes the file and empties the list.
 */
package com.syviren.wetguru

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

private val TAG = "jsonCache"

class jsonCache(val ctx: Context, val cacheFilename:String, val arrayKeyName:String, val sortAscending:Boolean= true) {

    var mlist:ArrayList<jsonitem> = arrayListOf()
    /**
     * Stays 0 when no cache file exists.
     */
    var Age:Long=0 //age of cache in seconds

    init {
        val file = File(ctx.filesDir, cacheFilename)
        if (file.exists()) {
             val lastModDate: Date = Date(file.lastModified())
             // A file last modified 90500 ms ago gives 90, as integer division drops the
             // remainder.
             Age= (Date().time - lastModDate.time) / 1000
            loadObjects()
        }
    }

    fun count():Int {
        return mlist.count()
    }

    fun readFileDirectlyAsText(ctx: Context, fileName: String): String = File(ctx.filesDir, fileName).readText(Charsets.UTF_8)


    private fun loadObjects() {
        val jstr=readFileDirectlyAsText(ctx, cacheFilename)
        var jsonObj_=getMainObject(jstr, TAG, "loadObjects error!")

        if (jsonObj_!=null) {
            val pageitemlist=jsonObj_!!.getJSONArray(arrayKeyName)

            for (i in 0..pageitemlist.length()-1) {
                val jobj=pageitemlist.getJSONObject(i)

                // The id must be a numeric string; toInt throws otherwise.
                val itemid = jobj.getString("id").toInt()
                val datestr = safegetJSONString(jobj, "date")
                mlist.add(jsonitem(itemid, parseDate(datestr),jobj))
            }

            sortList()
        }
    }

    /**
     * Scans the whole list, so each insert check costs a pass over all items.
     */
    private fun isInCache(itemid:Int):Boolean {
        var mfound=false
        for (ri in mlist) {
            if (ri.id==itemid) {
                mfound=true
            }
        }
        return mfound
    }

    /**
     * Both sorts are stable, so equal timestamps keep their order. Dates that fail to parse become
     * 0 and sort first when ascending or last when descending.
     */
    private fun sortList() {
        val sortedlist = if (sortAscending) {
            mlist.sortedBy {  it.timestamp }
        } else {
            mlist.sortedByDescending {  it.timestamp }
        }



        // Copying back into the same list keeps mlist the same object for anyone holding a
        // reference to it.
        mlist.clear()
        for (i in sortedlist) {
            mlist.add(i)
        }
    }

    private fun parseDate(datestr:String):Long {

        try {
            // Uses the default locale and time zone; any other date layout is logged and yields 0.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val d = sdf.parse(datestr)
            return d.time
        } catch (exception: Exception) {
            Log.i(TAG, "parseDate error " + exception)
            return 0.toLong()
        }
    }

    /**
     * Fills in date and id when the JSON lacks them, then adds the item only if its id is not
     * cached yet; a duplicate changes nothing and writes nothing.
     */
    fun newObject(id:String, datestr:String, jsonstr:String) {
        var mjobj=JSONObject(jsonstr)
        if (!mjobj.has("date")) {
            mjobj.put("date", datestr)
        }
        if (!mjobj.has("id")) {
            mjobj.put("id", id)
        }

        var itemid = id.toInt()
        if (!isInCache(itemid)) {
            mlist.add(0, jsonitem(itemid, parseDate(datestr),mjobj))
            sortList()
            save()
        }
    }

    /**
     * Replaces the first item with a matching id, then sorts and saves; if the id is not cached,
     * nothing is added or written.
     */
    fun editObject(id:String, datestr:String, jsonstr:String) {
        var mjobj=JSONObject(jsonstr)
        if (!mjobj.has("date")) {
            mjobj.put("date", datestr)
        }
        if (!mjobj.has("id")) {
            mjobj.put("id", id)
        }
        var itemid = id.toInt()
        for (i in 0..(mlist.count()-1)) {
            val element=mlist.get(i)
            if (element.id==itemid) {
                mlist[i]=jsonitem(itemid, parseDate(datestr),mjobj)
                sortList()
                save()
                break
            }
        }

    }

    fun removeObject(id:String) {
        val itemid = id.toInt()
        for (li in mlist) {
            if (li.id==itemid) {
                mlist.remove(li)
                save()
                // Stopping right after the removal avoids continuing to iterate a list that was
                // just changed, which would throw ConcurrentModificationException.
                break
            }
        }

    }

    /**
     * Adds only items whose ids are not cached, then sorts and saves even if the string yielded no
     * main object.
     */
    fun appendObjects(jsonstr:String) {
        var jsonObj_=getMainObject(jsonstr, TAG, "loadObjects error!")
        if (jsonObj_!=null) {
            val pageitemlist=jsonObj_!!.getJSONArray(arrayKeyName)
            for (i in 0..pageitemlist.length()-1) {
                val jobj=pageitemlist.getJSONObject(i)
                val itemid = safegetJSONString(jobj, "id").toInt()
                val datestr = safegetJSONString(jobj, "date")
                if (!isInCache(itemid)) {
                    mlist.add(jsonitem(itemid, parseDate(datestr),jobj))
                }
            }
        }
        sortList()
        save()
    }

    fun save() {
        // The text is built by hand with a comma before every object but the first, so two items
        // give {"result":"OK","key":[a,b]} and none gives an empty array.
        var savestr="{\"result\":\"OK\",\""+arrayKeyName+"\":["
        var istr=0
        for (jo in mlist) {
            if (istr==0) {
                savestr+=jo.obj.toString()
            } else {
                savestr+=","+jo.obj.toString()
            }
            istr++
        }
        savestr+="]}"
        val file = File(ctx.filesDir, cacheFilename)
        file.writeText(savestr, Charsets.UTF_8)
    }

    /**
     * Age keeps its old value.
     */
    fun delete() {
        val file = File(ctx.filesDir, cacheFilename)
        if (file.exists()) {
            file.delete()
        }
        mlist.clear()
    }


}
