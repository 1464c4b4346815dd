/*
 * News page of mainActivity. Pages of news are requested by language and page number, appended to
 * globals.newscache and rebuilt into globals.newsList by getNewsList; updateGui creates a
 * newsAdapter on page 0 or notifies it for later pages. An already filled globals.newsList is
 * shown without a network request, and the saved scroll offset is restored. Each list row holds
 * one or two news items, and each item's first picture is read from a file cache under
 * filesDir/cache or downloaded into it by DownloadNewsPicFromInternet.
 */
package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.makeramen.roundedimageview.RoundedImageView
import java.io.File
import android.os.Bundle
import com.syviren.wetguru.PreferenceHelper.newsscrollY

private const val TAG = "mainNewsFragment"

class mainNewsFragment : Fragment() {
    private lateinit var mview: View
    private lateinit var mcontext: mainActivity
    private lateinit var mNews: infiniteListview
    private lateinit var listadapter: newsAdapter
    /**
     * Page 0 is the first page; loadFromGlobals sets this to the last cached page.
     */
    private var pagenum = 0
    private lateinit var mprogresscnt: RelativeLayout
    /**
     * True while a next page is being fetched, so repeated end-of-list callbacks request it only
     * once; updateGui clears it for pages after 0.
     */
    private var isloadingmore = false
    private var isCreated : Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            avedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mainnews, container, false)
        mview = view
        mNews = infiniteListview(inflater,view,true, refreshNews, loadmoreNews)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mcontext = getContext() as mainActivity
        mprogresscnt = mview.findViewById(R.id.progresscnt)
        loadNews_first(mcontext)
        isCreated = true
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Saves the first visible row's top as a positive pixel offset, for example a top of -48 as
     * 48. Any exception is ignored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            val readpref = PreferenceHelper.customPreference(mcontext, CUSTOM_PREF_NAME)
            val index = mNews.mlistview.getFirstVisiblePosition()
            val view: View? = mNews.mlistview.getChildAt(index)
            if (view != null)
                readpref.newsscrollY = view.getTop() * -1
        } catch (e: Exception) { }
    }
    

    /**
     * Pull-to-refresh callback for infiniteListview; it only logs.
     */
    private val refreshNews: () -> Unit = {
        Log.i(TAG, "refreshnews()")
    }
    /**
     * Ignored while a page is loading; otherwise it advances pagenum and requests that page.
     */
    private val loadmoreNews  = {
        if (!isloadingmore) {
            Log.i(TAG, "loadmorenews()")
            isloadingmore = true
            pagenum += 1
            loadNewsNext()
        }
    }



    /**
     * A response without a main object is dropped. A page shorter than NEWS_CACHE_ITEMS_PERPAGE is
     * the last page: the footer is hidden, and only a non-empty page is cached and shown. Example
     * with a page size of 10: 10 items keep the footer, 4 items are shown and the footer is
     * hidden, and 0 items only hide the footer, so isloadingmore stays true.
     */
    private val parseNews: (String) -> Unit = parseNews@{result: String ->
        val obj = getMainObject(result,TAG,"parseJsonDetails Events error!") ?: return@parseNews
        val ja = obj.getJSONArray("news")
        if (ja.length() <NEWS_CACHE_ITEMS_PERPAGE) {     //NOT Enough news to load the next page, therefore we are on the last page
            if (ja.length() >0) {
                globals.newscache.appendObjects(result)
                getNewsList()
            }
            activity?.runOnUiThread(java.lang.Runnable {
                    mNews.hideNextFooter()
                if (ja.length() >0) updateGui()
            })
        } else {
            globals.newscache.appendObjects(result)
            getNewsList()
            activity?.runOnUiThread(java.lang.Runnable {
                updateGui()
            })
        }
    }
    /**
     * Failures are only logged; the progress view and isloadingmore stay as they are.
     */
    private val networkError: (String) -> Unit = {err: String -> Log.i(TAG, "loadNews() exception:" + err) }


    override fun onPause() {
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Later pages only notify the kept adapter and clear isloadingmore. Page 0 hides the progress
     * view, shows the list and installs a new adapter. It keeps that adapter in listadapter and
     * shows the footer only when the cached count is a whole number of pages, 0 included.
     */
    private fun updateGui() {
        if (pagenum>0) {
            listadapter.notifyDataSetChanged()
            isloadingmore = false
        } else {
            mprogresscnt.visibility = View.GONE
            mNews.mlistview.visibility = View.VISIBLE
            if (globals.newscache.count() %NEWS_CACHE_ITEMS_PERPAGE ==0) { //FULL Page so i may expect more news
                listadapter = newsAdapter(
                    mcontext,
                    mNews.mlistview,
                    globals.newsList
                )
                mNews.mlistview.adapter = listadapter
                mNews.showNextFooter()
            } else {
                mNews.mlistview.adapter = newsAdapter(
                    mcontext,
                    mNews.mlistview,
                    globals.newsList
                )
            }
        }
    }
    /**
     * Resets paging, then shows globals.newsList if it has items; otherwise it fetches page 0.
     */
    fun loadNews_first(ctx: Context) {
        pagenum = 0
         isloadingmore = false
        if (globals.newsList.size > 0) {
            loadFromGlobals()
        } else {
            loadFromNet()
        }
    }
    private fun loadFromNet() {
        Log.i(TAG, "loadFromNet")
        // Empties the cache and zeroes the saved offset before page 0 is fetched, so a later
        // loadFromGlobals starts at the top.
        globals.newscache.delete()
        val readpref = PreferenceHelper.customPreference(mcontext, CUSTOM_PREF_NAME)
        readpref.newsscrollY = 0
        val url = buildUrl("https://www.sample-host.example/apk/news.php",
            arrayOf(http_var("lang",globals.mylang),
                http_var("page",pagenum.toString())))
        asyncLoadUrl(url,parseNews,networkError)
    }
    private fun loadFromGlobals() {
        Log.i(TAG, "loadFromGlobals")
        val readpref = PreferenceHelper.customPreference(mcontext, CUSTOM_PREF_NAME)
        updateGui()
        // Runs after updateGui so that updateGui takes its page-0 path. Example with 10 per page:
        // 30 cached items set pagenum to 2, so the next load-more requests page 3.
        pagenum = (globals.newscache.count() /NEWS_CACHE_ITEMS_PERPAGE) -1
        mprogresscnt.visibility = View.GONE
        mNews.mlistview.visibility = View.VISIBLE
        // Only a positive saved offset is applied, to the current first visible row.
        if (readpref.newsscrollY >0) {
            val index = mNews.mlistview.getFirstVisiblePosition()
            mNews.mlistview.setSelectionFromTop(index,-1*readpref.newsscrollY)
        } else  mNews.mlistview.visibility =View.VISIBLE
    }

    private fun loadNewsNext() {
        val url = buildUrl("https://www.sample-host.example/apk/news.php",
            arrayOf(http_var("lang",globals.mylang),
                http_var("page",pagenum.toString())))
        asyncLoadUrl(url,parseNews,networkError)
        }


    /**
     * Width of the whole display in pixels, read from the system resources rather than from this
     * fragment's view.
     */
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }


    /**
     * Each row shows a news_holder with one or two items. A new row is inflated on every call, so
     * convertView is not reused and pictures are read from the cache again on every bind. The
     * ListView is passed on to the picture downloader.
     */
    class newsAdapter (private val context: Context, val listview: ListView, private val dataSource: ArrayList<news_holder>):
            BaseAdapter() {
            private val inflater: LayoutInflater
            private var prevLen = 0

        init {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        fun ImageView.loadDrawableFromName (name: String, ctx: Context, visible: Int =View.VISIBLE) {
            val x = ctx.resources.getIdentifier(name,"drawable",ctx.packageName)
            setImageResource(x)
            setVisibility(visible)
        }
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
         * Makes sure filesDir/cache exists. If news<id>.jpg is cached there, it is decoded and
         * shown (brokenimg if decoding fails), and the image view takes the container's width and
         * height. Otherwise the image view is hidden, the progress bar is shown, and
         * DownloadNewsPicFromInternet fetches picurl for that container. Example: newsid 57 maps
         * to cache/news57.jpg.
         */
        private fun assignImage(iw: ImageView, imagecont: RelativeLayout, newsid : String,progress:ProgressBar,picurl: String)  {
            val localpath = context.filesDir.absolutePath+ "/cache"
            val localfile = "$localpath/news$newsid.jpg"
            var folder = File(localpath)
            if (!folder.exists()) folder.mkdir()
            if (File(localfile).exists()) { // Exists file, i'll load it
                val pic = BitmapFactory.decodeFile(localfile)
                var lparam = imagecont.layoutParams
                val w = lparam.width
                val h = lparam.height
                if (pic != null)  {
                    iw.setImageBitmap(pic)
                    iw.visibility = View.VISIBLE
                } else  {
                    iw.setImageResource(R.drawable.brokenimg)
                    iw.visibility = View.VISIBLE
                }
                lparam = iw.layoutParams
                lparam.width = w
                lparam.height = h
                iw.layoutParams = lparam
            } else {
                iw.visibility = View.GONE
                progress.visibility = View.VISIBLE
                DownloadNewsPicFromInternet(context,listview,imagecont,newsid,progress,iw).execute("http://www.sample-host.example/images/$picurl")
            }

        }
        /**
         * Tapping the title or the picture opens the item, with the picture view passed to
         * openNews.
         */
        private fun get1News(anews: news_holder): View {
            // Get view for row item
            val news1 = anews.news1
            val newsid = news1.id
            val title = news1.title
            val pics = news1.pics

            val rowView = inflater.inflate(R.layout.news_list_item, null)

            val imgview = rowView.findViewById(R.id.pic) as RoundedImageView
            val tview = rowView.findViewById(R.id.title) as TextView
            val progress = rowView.findViewById(R.id.toolbarlogimg) as ProgressBar
            val imagecont = rowView.findViewById(R.id.imgcnt) as RelativeLayout


            tview.setOnClickListener { openNews(context as Activity,imgview,newsid,title)}
            imgview.setOnClickListener { openNews(context as Activity,imgview,newsid,title)}


            tview.setText(title)
            val imgname = pics.split(",")
            assignImage(imgview,imagecont,newsid,progress,imgname[0]) // Load only the first picture

            return rowView
        }
        /**
         * A twin row needs a non-null news2 (the !! throws otherwise). Each half gets its own
         * listeners, progress bar and image container.
         */
        private fun get2News(anews: news_holder): View {
            // Get view for row item
            val news1 = anews.news1
            val newsid1 = news1.id
            val title1 = news1.title
            val pics1 = news1.pics
            val news2 = anews.news2!!
            val newsid2 = news2.id
            val title2 = news2.title
            val pics2 = news2.pics

            val rowView = inflater.inflate(R.layout.twinnews_list_item, null)

            val imagecont1 = rowView.findViewById(R.id.imgcnt1) as RelativeLayout
            val imagecont2 = rowView.findViewById(R.id.imgcnt2) as RelativeLayout

            val imgview1 = rowView.findViewById(R.id.pic1) as RoundedImageView
            val tview1 = rowView.findViewById(R.id.title1) as TextView
            tview1.setOnClickListener { openNews(context as Activity,imgview1,newsid1,title1)}
            imgview1.setOnClickListener { openNews(context as Activity,imgview1,newsid1,title1)}
            val imgview2 = rowView.findViewById(R.id.pic2) as RoundedImageView
            val tview2 = rowView.findViewById(R.id.title2) as TextView
            tview2.setOnClickListener { openNews(context as Activity,imgview2,newsid2,title2)}
            imgview2.setOnClickListener { openNews(context as Activity,imgview2,newsid2,title2)}
            val progress1 = rowView.findViewById(R.id.toolbarlogimg1) as ProgressBar
            val progress2 = rowView.findViewById(R.id.toolbarlogimg2) as ProgressBar


            tview1.setText(title1)
            val imgname1 = pics1.split(",")
            assignImage(imgview1,imagecont1,newsid1,progress1,imgname1[0])

            tview2.setText(title2)
            val imgname2 = pics2.split(",")
            assignImage(imgview2,imagecont2,newsid2,progress2,imgname2[0])

            return rowView
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Get view for row item
            val anews: news_holder = getItem(position) as news_holder

            val view : View
            // Only news_type_single uses the single layout; any other type is built as a twin row.
            if (anews.type == news_holdertype.news_type_single) {
                view =  get1News(anews)
            } else {
                view =  get2News(anews)
            }
            return view
        }
    }

}
