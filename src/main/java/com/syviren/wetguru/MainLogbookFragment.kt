/*
 * Shows the user's dive logbook as a paged, endlessly scrolling list on the logbook page of
 * mainActivity. Each page is requested by number, appended to globals.divecache, and turned into
 * globals.diveList by getLogbookList. updateGui then builds a diveAdapter on page 0 or notifies it
 * for later pages. When globals.diveList already has dives, the fragment skips the network,
 * rebuilds the list from it and restores the saved scroll offset. A true updateLogbook preference
 * makes the next visible resume drop the list and reload it from the network.
 */
package com.syviren.wetguru

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syviren.wetguru.PreferenceHelper.logbookscrollY
import com.syviren.wetguru.PreferenceHelper.updateLogbook

private const val TAG = "mainLogbookFragment"

class mainLogbookFragment : Fragment() {

  /**
   * Wrapper whose mlistview field is the actual ListView; it also shows or hides the next-page
   * footer and calls the refresh and load-more lambdas.
   */
  private lateinit var mlistview: infiniteListview
  /**
   * Assigned only when page 0 fills whole pages (see updateGui); later pages call
   * notifyDataSetChanged on it.
   */
  private lateinit var listadapter: diveAdapter
  private lateinit var mprogresscnt: RelativeLayout
  lateinit var instance: mainLogbookFragment
  /**
   * Set at the end of onViewCreated. setUserVisibleHint ignores visibility changes before then,
   * because mcontext and the list are not set yet.
   */
  private var isCreated: Boolean = false
  private lateinit var mcontext: mainActivity
  private lateinit var mview: View

  /**
   * Pull-to-refresh callback for infiniteListview; it only logs.
   */
  private val refreshDives : () -> Unit = {
    Log.i(TAG, "refreshdives()")
  }
  private var pagenum: Int = 0;
  /**
   * True from the moment a next page is requested until updateGui handles it, so repeated
   * end-of-list callbacks do not request the same page twice. An empty last page never reaches
   * updateGui, so in that case the flag stays true.
   */
  private var isloadingmore = false;
  /**
   * Called by the list when it reaches its end. pagenum is incremented before loading, so after
   * the first page 0 the pages requested are 1, 2, and so on.
   */
  private val loadmoreDives : () -> Unit = {
    if (!isloadingmore) {
      Log.i(TAG, "loadmoredives()")
      isloadingmore = true;
      pagenum++;
    loadDivesNext()
    }
  }
  /**
   * Handles one page of the JSON response, posting all view work through runOnUiThread; activity?.
   * skips that work if the fragment is detached. A page shorter than LOGBOOK_CACHE_ITEMS_PERPAGE
   * is treated as the last one: the footer is hidden, and any dives in it are cached and shown. A
   * full page is cached and shown with the footer kept. Example with a page size of 20: 20 dives
   * keeps the footer, 7 dives ends the list, and 0 dives only hides the footer.
   */
  private val parseDives : (response: String) -> Unit = { response ->
    val jsonobj =
      getMainObject(response, TAG, "parseDives error!")
    if (jsonobj != null) {
      val dives = jsonobj!!.getJSONArray("dives")

      if (dives!!.length() < LOGBOOK_CACHE_ITEMS_PERPAGE) {
        // there is no next page set
        if (dives!!.length() > 0) {
          globals.divecache.appendObjects(response);
          getLogbookList(); // update logbook list
        }

        activity?.runOnUiThread {
          mlistview.hideNextFooter()
          if (dives!!.length() > 0) {
          updateGui()
          // Show listview
          mlistview.mlistview.visibility = View.VISIBLE
          mprogresscnt.visibility = View.GONE
          }

        }
      } else {
        // append returned divelist to the cache
        globals.divecache.appendObjects(response);
        getLogbookList(); // update logbook list

        activity?.runOnUiThread {
          updateGui()
          // Show listview
          mlistview.mlistview.visibility = View.VISIBLE
          mprogresscnt.visibility = View.GONE
        }
      }

    }
  }
  /**
   * Failures are only logged, so the progress view stays up and isloadingmore stays true.
   */
  private val networkError : (exception: String) -> Unit = { exception ->
    Log.i(TAG, "loadDives() exception:" + exception)
  }

  /**
   * Marks the tapped row checked and opens that dive's details by its id, passing the row view to
   * launchDiveDetails.
   */
  val listviewitemclicklistener = AdapterView.OnItemClickListener { parent, view, position, id ->

  var selectedDive = mlistview.mlistview.adapter.getItem(position) as dive
    mlistview.mlistview.setItemChecked(position, true);
    launchDiveDetails(mcontext, view, selectedDive.id.toString())
  }
  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      avedInstanceState: Bundle?): View? {
    // instance refers to this fragment; the list wrapper is built with both callbacks before the
    // view is returned.
    instance = this
    mview = inflater.inflate(R.layout.fragment_mainlogbook, container, false);
    mlistview = infiniteListview(inflater, mview, true, refreshDives, loadmoreDives)
  return mview
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The host must be mainActivity; any other host makes this cast throw.
    mcontext = this.context as mainActivity
    mprogresscnt = mview.findViewById(R.id.progresscnt) as RelativeLayout
    loadDives_first(mcontext)
    isCreated = true;
  }

  /**
   * Reloads from the network when the updateLogbook preference is true and onViewCreated has
   * finished. The flag is cleared first so the reload happens only once. Clearing globals.diveList
   * is what sends loadDives_first down the network path instead of loadFromGlobals.
   */
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
   if (isVisibleToUser && isCreated) {
      var prefs = PreferenceHelper.customPreference(mcontext,  CUSTOM_PREF_NAME)
      if (prefs.updateLogbook) {
          Log.i(TAG, "onResume should update list!")
          prefs.updateLogbook = false
          // The adapter is detached before the list it displays is cleared.
          mlistview.mlistview.adapter = null
          // The dives held in memory are those from before the change.
          globals.diveList.clear()
          loadDives_first(mcontext)
        }
    }
  }

  override fun onResume() {
    super.onResume()
    // Back from logging, editing or deleting a dive: the page is shown again.
    setUserVisibleHint(true)
 }

  /**
   * Stores how far the first visible row is scrolled above the top of the list, as a positive
   * pixel count, for loadFromGlobals to restore. Example: a row top of -35 is stored as 35. Any
   * exception is ignored.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    try {
      val prefs = PreferenceHelper.customPreference(mcontext, CUSTOM_PREF_NAME)
      val pos = mlistview.mlistview.firstVisiblePosition
      val v = mlistview.mlistview.getChildAt(pos)
      if (v != null) {
        val offset = -v.top
        prefs.logbookscrollY = offset
      }
    }
    catch (e: Exception) {
    }
  }

  /**
   * Requests page pagenum with the stored user id, email and password hash; parseDives appends the
   * result.
   */
  private fun loadDivesNext() {
    asyncLoadUrl(buildUrl("https://api.logbook-host.example/apk/divelog.php",
      arrayOf(
        http_var("userid", globals.myuserid),
    http_var("email", globals.myemail),
    http_var("page", pagenum.toString()),
    http_var("pw", globals.mypasswordhash)
    )), parseDives, networkError)
  }

  /**
   * For later pages it only notifies the existing adapter and clears isloadingmore. On page 0 it
   * installs the click listener and a new diveAdapter over globals.diveList. The footer is shown,
   * and the adapter kept in listadapter, only when the cached count is an exact multiple of the
   * page size. Example with 20 per page: 40 cached dives shows the footer, while 35 does not.
   */
  private fun updateGui() {
    if (pagenum > 0) {
      listadapter.notifyDataSetChanged()
      isloadingmore = false;
    }
    else {
      mlistview.mlistview.setOnItemClickListener(listviewitemclicklistener)
      // A count of 0 also passes this test.
      if (globals.divecache.count() % LOGBOOK_CACHE_ITEMS_PERPAGE == 0) {
        // Create a new diveAdapter
        listadapter = diveAdapter(
          mcontext,
          globals.diveList
        );
        mlistview.mlistview.adapter = listadapter;
        mlistview.showNextFooter()
      }
      else
        mlistview.mlistview.adapter = diveAdapter(
          mcontext,
        globals.diveList
      );
    }
  }

  // Load initial number of dives
  fun loadDives_first(ctx: Context) {
    pagenum = 0; // new refresh reset page number
    isloadingmore = false;
     if (globals.diveList.size > 0) {
     loadFromGlobals()
     }
    else {
      loadFromNet()
     }
    }

  private fun loadFromNet() {
    // Emptied before page 0 is requested, so the cache holds only pages fetched from now on.
    globals.divecache.delete() // clear the cache if we are loading from internet
    asyncLoadUrl(buildUrl("https://api.logbook-host.example/apk/divelog.php",
      arrayOf(
        http_var("userid", globals.myuserid),
        http_var("email", globals.myemail),
        http_var("page", pagenum.toString()),
        http_var("pw", globals.mypasswordhash)
      )), parseDives, networkError)
  }

  private fun loadFromGlobals() {
    // if we already have a global divelist, prevent parsing in parseDives
    // and simply update the view
    var prefs = PreferenceHelper.customPreference(mcontext, CUSTOM_PREF_NAME)

    // Runs while pagenum is still 0, so updateGui takes its page-0 path and builds a fresh
    // adapter.
    updateGui()
    // we must reset pagenum as the app thinks pagenum = 0 is first load
    // and we need pagenum to be the last dive we added in parseDives
    pagenum = (globals.divecache.count() / LOGBOOK_CACHE_ITEMS_PERPAGE) - 1;

    //Set progressbar to invisible
    mprogresscnt.visibility = View.GONE
    // Show listview
    mlistview.mlistview.visibility = View.VISIBLE

    // Only the pixel offset of the current first row is applied; the index comes from the list as
    // it stands. Example: a saved value of 35 gives setSelectionFromTop(index, -35).
    if (prefs.logbookscrollY > 0) {
    // Restore scroll position
    val index = mlistview.mlistview.firstVisiblePosition
    mlistview.mlistview.setSelectionFromTop(index, -prefs.logbookscrollY)
    } else {
      mlistview.mlistview.visibility = View.VISIBLE
    }
  }


 /**
  * Adapter over the dive list passed in. It reads that list on every call, so dives added to the
  * same list object show up after notifyDataSetChanged. Item ids equal positions.
  */
 class diveAdapter (private val context: Context,
                    private val dataSource: ArrayList<dive>) : BaseAdapter() {

  private val inflater: LayoutInflater
        = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

  override fun getCount(): Int {
    return dataSource.size
  }

  override fun getItem(position: Int): Any {
    return dataSource[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  /**
   * Inflates a new row on every call (convertView is not reused) and stores the row and its
   * position back on the dive. Name and notes are URL-decoded as UTF-8.
   */
  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // Get view for row item
    val dive = getItem(position) as dive
    // Inflate out logbook_list_item type
    val rowView = inflater.inflate(R.layout.logbook_list_item, parent, false)
    var imgview = rowView.findViewById(R.id.icontype) as ImageView;
    var tview_date = rowView.findViewById(R.id.datelbl) as TextView;
    var tview_name = rowView.findViewById(R.id.title) as TextView;
    var tview_note = rowView.findViewById(R.id.note) as TextView;
    var tview_depth = rowView.findViewById(R.id.depth) as TextView;
    var tview_time = rowView.findViewById(R.id.time) as TextView;
    var tview_gas = rowView.findViewById(R.id.gas) as TextView;
    var tview_loc = rowView.findViewById(R.id.location) as TextView;

    dive.viewIdx = position;
    dive.view = rowView;
     tview_name.text = java.net.URLDecoder.decode(
      dive.mnumber.toString() + " " + dive.mname, STR_UTF8);
    tview_loc.text = dive.mlocation
    // The notes view is made visible only when there are notes; otherwise it keeps the visibility
    // the layout gives it.
    if (dive.mnotes.length > 0) {
      var notestext = dive.mnotes
      tview_note.ellipsize = TextUtils.TruncateAt.END
      tview_note.maxLines = 3
      tview_note.text = java.net.URLDecoder.decode(notestext, STR_UTF8)
      tview_note.visibility = TextView.VISIBLE
    }
    // The time is the five characters after the first space of mdate, with one leading zero
    // dropped: "09:30" there is shown as "9:30". With no space, indexOf gives -1, startat becomes
    // 0, and the first five characters are used.
    var startat = dive.mdate.indexOf(" ") + 1
    // short time format
    var timestr = dive.mdate.substring(startat, startat + 5)
    if (timestr[0] == '0') // strip 0 for 9 am
      timestr = timestr.substring(1)
    tview_date.text = dateverboseformat(context, dive.mdate) + " @ " + timestr // dive date
    tview_depth.text = dive.mmaxdepth.toString() + " "+ distanceunitidx_tostr(context, dive.mmaxdepthu)
    tview_time.text = minutes_totimestr(context, dive.mdivetime)
    tview_gas.text = divegas_to_verbose(context, dive.mgas)
    // Types are compared with localized strings; anything that is neither scuba nor tec gets the
    // reb icon.
    if (dive.mtype == context.getString(R.string.scuba))
      imgview.setImageResource(R.drawable.scuba)
    else if (dive.mtype == context.getString(R.string.tec))
      imgview.setImageResource(R.drawable.tec)
    else
      imgview.setImageResource(R.drawable.reb)

    return rowView
  }
    // Sets the drawable resource with the given name and the view's visibility
    fun ImageView.loadDrawableFromName(name: String, ctx: Context, visible: Int = View.VISIBLE) {
      this.setImageResource(ctx.resources.getIdentifier(name, "drawable", ctx.packageName))
      this.visibility = visible
    }
  }
}
