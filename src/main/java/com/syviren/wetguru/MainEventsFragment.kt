/*
 * Shows a paged list of events near the user's home location inside mainActivity. onViewCreated
 * builds an infiniteListview and calls loadEventsFirst once globals.haslocation is true, polling
 * every second until it is. loadEventsFirst either rebuilds the list from the globals.eventList
 * already in memory or clears globals.eventcache and requests page 0. parseEvents appends each
 * reply to the cache, calls getEventList and posts updateGui. Reaching the footer calls
 * loadmoreEvents for the next page, guarded by isloadingmore. eventAdapter draws date separators
 * and event rows with type icons.
 */
package com.syviren.wetguru

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Timer
import java.util.TimerTask

private const val TAG = "mainEventsFragment"

class mainEventsFragment : Fragment() {

    lateinit var mcontext: mainActivity
    private var hasLoaded = false
    private lateinit var listadapter: eventAdapter
    private lateinit var mlistview : infiniteListview
    private lateinit var mview: View
    private lateinit var minflater: LayoutInflater
    private lateinit var mprogresscnt: RelativeLayout
    private var isloadingmore = false
    private var pagenum = 0
    private var mhightlightedevent = -1
    private lateinit var instance : mainEventsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        instance = this
        minflater = inflater
        val v = inflater.inflate(R.layout.fragment_mainevents, container, false)
        mview = v
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a mainActivity, or this cast throws.
        mcontext = this.context as mainActivity
        mprogresscnt = mview.findViewById(R.id.progresscnt)

        // create the events list
        mlistview = infiniteListview(inflater = minflater, container = view, refreshable = true, refreshCallbackval = refreshEvents, loadNextCallback = loadmoreEvents)

        // Loading needs a home location, because the requests read globals.mhomelocation with !!.
        if (globals.haslocation) {
            loadEventsFirst(mcontext)
        } else {
            scheduleCheckGps()
        }

    }

    /**
     * Polls on a background timer every 1000 ms, starting after 1000 ms. The timer cancels itself
     * on the first tick that sees a location and posts the load to the UI thread. If the fragment
     * is detached at that moment, activity is null and the load is skipped, with the timer already
     * gone.
     */
    private fun scheduleCheckGps() {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (globals.haslocation) {
                    timer.cancel()
                    activity?.runOnUiThread {
                        loadEventsFirst(mcontext)
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * Returns the fragment stored in onCreateView; calling it before then throws, because instance
     * is lateinit.
     */
    fun GetInstance() : mainEventsFragment{
        return instance
    }

    /**
     * For a later page the existing listadapter is only notified and the load-more guard cleared.
     * For page 0 the progress view is swapped for the list. A cache count that is an exact
     * multiple of EVENT_CACHE_ITEMS_PERPAGE means the last page was full, so the adapter is kept
     * in listadapter and the next-page footer shown. For example, two full pages leave a remainder
     * of 0, while one and a half pages do not.
     */
    private fun updateGui() {
        if (pagenum > 0) {
            Log.i(TAG, "updateGUI " + globals.eventList.size)
            listadapter.notifyDataSetChanged()
            isloadingmore = false
        } else {
            mprogresscnt.visibility = View.GONE
            mlistview.mlistview.visibility = View.VISIBLE
            mlistview.mlistview.onItemClickListener = listviewitemclicklistener

            if (globals.eventcache.count() % EVENT_CACHE_ITEMS_PERPAGE == 0 ) {
                //main_items list is full
                val objects = globals.eventList
                listadapter = eventAdapter(mcontext, objects)
                mlistview.mlistview.adapter = listadapter
                //add a next page button
                mlistview.showNextFooter()
            } else {
                mlistview.mlistview.adapter = eventAdapter(mcontext, globals.eventList)

            }
        }

    }

    private fun highlightEvent() {
        val adapter : ListAdapter = mlistview.mlistview.adapter
        for (i in 0 until  adapter.count-1) {
            val evt : event = adapter.getItem(i) as event
            if (evt.id.toInt() == mhightlightedevent) {
                mlistview.mlistview.smoothScrollToPosition(evt.mIdx)
                evt.view!!.setBackgroundColor(12345)
                break
            }
        }
    }

    /**
     * Requests the page in pagenum, sending the home coordinates, the language and the stored
     * credentials; a null globals.mhomelocation throws here.
     */
    private fun loadEventsNext() {
        asyncLoadUrl(url = buildUrl("https://www.service.example/apk/events.php", arrayOf(http_var("lat", java.lang.Double.toString(globals.mhomelocation!!.getLatitude())),
            http_var("lon", java.lang.Double.toString(globals.mhomelocation!!.getLongitude())),
            http_var("page", pagenum.toString()),
            http_var("lang", globals.mylang),
            http_var("email", globals.myemail),
            http_var("password", globals.mypasswordhash))), callback = parseEvents, errorcallback = networkError)
    }


    /**
     * Sends the same request as loadEventsNext, but first empties the cache so page 0 is not
     * appended on top of older pages.
     */
    private fun loadFromNet() {
        globals.eventcache.delete()
        asyncLoadUrl(url = buildUrl("https://www.service.example/apk/events.php", arrayOf(http_var("lat", java.lang.Double.toString(globals.mhomelocation!!.getLatitude())),
            http_var("lon", java.lang.Double.toString(globals.mhomelocation!!.getLongitude())),
            http_var("page", pagenum.toString()),
            http_var("lang", globals.mylang),
            http_var("email", globals.myemail),
            http_var("password", globals.mypasswordhash))), callback = parseEvents, errorcallback = networkError)
    }

    /**
     * updateGui runs while pagenum is still 0, so it builds a fresh adapter. pagenum is then set
     * to the last cached page: with three full pages cached it becomes 3 - 1 = 2, so the next
     * load-more asks for page 3.
     */
    private fun loadFromGlobals() {
        updateGui()
        pagenum = globals.eventcache.count() / EVENT_CACHE_ITEMS_PERPAGE - 1
    }

    /**
     * While isloadingmore is set, further calls do nothing. networkError only logs, so after a
     * failed request the guard stays set and no further pages load until loadEventsFirst resets
     * it.
     */
    private val loadmoreEvents = fun(){
        if (false == isloadingmore) {
            Log.i (TAG, "loadmoreevents()")
            isloadingmore = true
            pagenum++
            // if we have scrolled down, lets proceed with next page
            loadEventsNext()
        }
    }

    /**
     * Passed to the list as its refresh callback; it only logs.
     */
    private val refreshEvents = fun() {
        Log.i (TAG, "refreshevents()")
    }

    /**
     * Drops the events held in memory and loads the first page again from the server.
     */
    fun refreshevents() {
        // Called from mainActivity's event broadcast receiver. Emptying the list makes
        // loadEventsFirst take the network branch.
        globals.eventList.clear()
        loadEventsFirst(mcontext)
    }

    val listviewitemclicklistener = AdapterView.OnItemClickListener { parent, view, position, id ->
        val eventlistitem : ListAdapter = mlistview.mlistview.adapter
        val item : event = eventlistitem.getItem(position) as event
        // Separator rows ignore clicks; other rows are checked and open their details.
        if (item.type != EVENT_TYPE_SEPARATOR) {
            mlistview.mlistview.setItemChecked(position, true)
            openEventDetails(mcontext, view, item.id, item.name)
        }
    }


    /**
     * The height is copied 200 ms later, once the fragment view has layout params. Resetting
     * pagenum and isloadingmore restarts from page 0, even if an earlier load-more never finished.
     */
    fun loadEventsFirst(ctx: Context) {
        // once laid out, give the list the height of the fragment view
        mlistview.mlistview!!.postDelayed(
            {mlistview.mlistview!!.layoutParams!!.height = mview.layoutParams!!.height }, 200 )
        pagenum = 0
        isloadingmore = false
        if (globals.eventList.size > 0) {
            loadFromGlobals()
        } else {
            loadFromNet()
        }
        hasLoaded = true
    }

    /**
     * If getMainObject returns null, the reply is ignored and nothing changes.
     */
    private val parseEvents = fun(jsonString : String){
        val jObject  = getMainObject(jsonString, TAG,"parseJsonDetails Events error!")

        // if we have a main json obj
        if ( jObject != null ) {
            val itemArray = jObject.getJSONArray("events")
            // A reply with at least a full page of events means more may follow. The cache append
            // and getEventList run on the calling thread. Only updateGui is posted to the UI
            // thread, and it is skipped if the fragment is detached.
            if (itemArray.length() >= EVENT_CACHE_ITEMS_PERPAGE) {
                // the recieved number of item equals the requested number, update the GUI
                globals.eventcache.appendObjects(jsonString)
                getEventList()
                activity?.runOnUiThread {
                    updateGui() }
            } else {
                // if we received less than 10 items , hide relative arrow button on bottom
                if (itemArray.length() > 0) {
                    //we also received an itemlist with less then 10 items, refresh data
                    globals.eventcache.appendObjects(jsonString)
                    getEventList()
                }
                // A short page is the last one, so the footer is hidden. An empty page leaves the
                // list as it was, and on page 0 the progress view stays shown.
                activity?.runOnUiThread {
                    mlistview.hideNextFooter()
                    //If we have some item to show refresh, else the first page return no items
                    if (itemArray.length() > 0) {
                        updateGui()
                    }
                }
            }
        }

    }
    private val networkError = fun(msg : String){
        Log.i(TAG, "loadEvents() exception:" + msg)
    }

    /**
     * Inflates a new row on every getView call, without reusing convertView. Each event keeps a
     * reference to its row view and position.
     */
    class eventAdapter(private val context: Context,
                       private val dataSource: ArrayList<event>) : BaseAdapter() {

        fun ImageView.loadDrawableFromName
                    (name: String, ctx: Context, visible:Int = View.VISIBLE) {
                setImageResource(ctx.resources.getIdentifier(name, "drawable", ctx.packageName))
                setVisibility(visible)
        }

        private val inflater: LayoutInflater
                = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getCount(): Int {
            return dataSource.size
        }

        override fun getItem(position: Int): Any {
            return dataSource[position]
        }

        /**
         * The position doubles as the id.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Get view for row item
            val evt : event = getItem(position) as event
            //if event is a separator
            if (evt.type == EVENT_TYPE_SEPARATOR) {
                // Separator rows only show the event's date in verbose form, which requires the
                // context to be a mainActivity.
                val rowView = inflater.inflate(R.layout.event_list_separator, parent, false)
                val base = rowView.findViewById(R.id.date) as TextView
                base.text = dateverboseformat(context as mainActivity, evt.date)
                evt.view = rowView
                return rowView
            }
            val rowView = inflater.inflate(R.layout.event_list_item, parent, false)
            val namelbl = rowView.findViewById(R.id.name) as TextView
            val locationlbl = rowView.findViewById(R.id.address) as TextView
            val distancelbl = rowView.findViewById(R.id.distance) as TextView
            val typelbl = rowView.findViewById(R.id.lbltype) as TextView
            val iconimg = rowView.findViewById(R.id.icon) as ImageView
            val timelbl = rowView.findViewById(R.id.timelbl) as TextView

            evt.viewIdx = position
            evt.view = rowView

            namelbl.text = evt?.name
            locationlbl.text = evt?.location

            distancelbl.text = evt?.distance.toString() + " " +  context?.getString(R.string.kmaway)
            // A time of "00:00" counts as no time and leaves the label at its layout default.
            if (evt?.time != "00:00") timelbl.text = evt?.time


            // A type not listed here leaves the type label and icon as the layout defines them.
            when (evt?.type) {
                EVENT_TYPE_TRADESHOW -> {
                    typelbl.text = context?.getString(R.string.eventtradeshow)
                    iconimg.loadDrawableFromName("@drawable/tradeshow", parent.context)
                }
                EVENT_TYPE_DIVE -> {
                    typelbl.text = context?.getString(R.string.eventdive)
                    iconimg.loadDrawableFromName("@drawable/dive", parent.context)
                }
                EVENT_TYPE_COURSE -> {
                    typelbl.text = context?.getString(R.string.eventcourse)
                    iconimg.loadDrawableFromName("@drawable/course", parent.context)
                }
                EVENT_TYPE_PARTY -> {
                    typelbl.text = context?.getString(R.string.eventparty)
                    iconimg.loadDrawableFromName("@drawable/party", parent.context)
                }
                EVENT_TYPE_KARMA -> {
                    typelbl.text = context?.getString(R.string.eventgoodkarma)
                    iconimg.loadDrawableFromName("@drawable/goodkarma", parent.context)
                }
            }

            return rowView
        }
    }

}//fragment
