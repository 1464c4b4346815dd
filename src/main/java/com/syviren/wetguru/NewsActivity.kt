/*
 * Shows one news article: onCreate reads the item id and transition name from the launching
 * intent, sets up the toolbar and a socialBar bound to that id, then calls loadNews. loadNews
 * requests the article with the stored credentials and hands the response to parseNews, or to
 * networkError on failure. parseNews fills the title, main picture and body on the UI thread, and
 * parseArticleText and setSpannableTxt split the body into picture-and-caption sections and bold
 * runs. The socialbar must exist before loadNews runs because parseNews writes its comment count
 * and passes it the likes data.
 */
package com.syviren.wetguru

import androidx.appcompat.app.AppCompatActivity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "newsActivity"
/**
 * Top-level reference that onCreate points at the most recently created instance of this activity.
 */
lateinit var mNewsActivity: AppCompatActivity

class newsActivity : AppCompatActivity() {

    private lateinit var mspinner: ProgressBar

    private lateinit var socialbar: socialBar

    private lateinit var thenewsid:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val startintent = intent
        // The id arrives as a string; it is sent as-is in the request and converted to Int only
        // for the social bar.
        thenewsid = startintent.getStringExtra(INTENT_ITEM_ID).toString()
        val transitionname = startintent.getStringExtra(INTENT_ITEM_NAME).toString()

        setContentView(R.layout.activity_news)

        mspinner = findViewById<ProgressBar>(R.id.toolbarprogress)
        mNewsActivity = this

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if(toolbar != null) {
            setSupportActionBar(toolbar)

            val actionbar = supportActionBar
            actionbar?.setDisplayHomeAsUpEnabled(true)
        }

        ViewCompat.setTransitionName(findViewById(R.id.drawer_layout), transitionname)
        findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.newsactivity))

        //init socialbar
        socialbar = socialBar(this, findViewById<LinearLayout>(R.id.socialbar), DB_TYPE_NEWS, thenewsid.toInt())

        // Must follow the socialbar setup, because the response callback reads and writes
        // socialbar.
        loadNews()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed(){
        super.onBackPressed()
        finish()
    }


    /**
     * Uses only the first element of "news"; "pics" is a comma-separated name list whose entry 0
     * is the main picture and whose later entries belong to the inline images in the body.
     */
    private val parseNews: (String) -> Unit = { result: String ->
        val jobj = getMainObject(result, TAG, "parseJsonResult error!")

        if(jobj!=null){
            val jarr:JSONArray = jobj.getJSONArray("news")
            val onenews: JSONObject = jarr.getJSONObject(0)
            val newstitle:String = onenews.getString("title")
            val tmpnamestring:String = onenews.getString("pics")
            val picarr:Array<String> = tmpnamestring.split(",").toTypedArray()
            val mainpicname = picarr[0]
            val newscontent:String = onenews.getString("content")

            // Comment count, texts, images and visibility are all changed inside runOnUiThread; on
            // success the scroll view is shown and the error panel hidden, the reverse of
            // networkError.
            runOnUiThread {
                //update comment counter
                val n_cmnts:String = jobj.getString("comment")
                socialbar.mnumcomments = Integer.parseInt(n_cmnts)

                val tmplayt = findViewById<LinearLayout>(R.id.newscont)
                tmplayt.findViewById<TextView>(R.id.title).text = newstitle
                val tmpiv = tmplayt.findViewById<ImageView>(R.id.mainimg)
                val tmpprogress = tmplayt.findViewById<ProgressBar>(R.id.toolbarlogimg)
                // The main picture URL takes the name as given, with no extension added, and uses
                // image slot 0.
                DownloadPicFromInternetCache(this, "news", thenewsid, TAG, tmpprogress, tmpiv,0).execute("https://www.newsapp.example/images/${mainpicname}")
                val tview = tmplayt.findViewById<TextView>(R.id.content)

                //check for tags
                parseArticleText(tview, picarr, newscontent, tmplayt)

                //set comment label
                updateCommentLabel(this, socialbar.mnumcomments)

                //the following routine has to run in UI thread..
                socialbar.parseLikes(jobj)

                //remove spinner
                mspinner.visibility = View.GONE
                findViewById<ScrollView>(R.id.pagevscroller).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.GONE
            }
        }

    }

    private fun loadNews(){

        val http_vars = arrayOf(
                http_var("id", thenewsid),
                http_var("email", globals.myemail),
                http_var("pw", globals.mypasswordhash)
        )

        val theurl = buildUrl("https://www.newsapp.example/apk/news.php", http_vars)

        asyncLoadUrl(theurl, parseNews, networkError)
    }


    /**
     * Hides both the spinner and the article scroller and shows the error panel, so the page never
     * stays on the loading state.
     */
    private val networkError: (String) -> Unit = {ex: String ->
        Log.i(TAG, "loadNews() exception:${ex}")
        runOnUiThread {
            mspinner.visibility = View.GONE
            findViewById<ScrollView>(R.id.pagevscroller).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.error_cnt).visibility = View.VISIBLE
        }
    }




    /**
     * Each pass of the loop cuts off the leading text and one image tag, so tmptxt always holds
     * what is still unparsed, and whatever is left after the last tag goes into the txt parameter.
     */
    private fun parseArticleText(txt:TextView, picarr:Array<String>, newscontent:String, container:LinearLayout){
        //Find Article content in the form of
        // <img 'Didascalia text'>  text text text text
        // text text text text text text text text text text
        // <img 'Didascalia text'>  text text text text text text text
        // text text text


        var idx1:Int
        var idx2:Int
        var tmptxt = newscontent
        var didatxt:String
        idx1 = tmptxt.indexOf("<img '")
        if(idx1 == -1){
            //standard text, whole text
            setSpannableTxt(txt, newscontent)
        }else {
            //text + picture case!
            //Picarr count starts at 0, but image.. starts at 1
            var i = 1
            val inflater = LayoutInflater.from(this)
            while ((idx1 != -1)) {

                //note: getdida as soon as found new picture, e.g.
                //didascalia is just before next >
                idx2 = tmptxt.indexOf(">")
                // Caption runs from just after the opening quote to two characters before the
                // first '>', e.g. "<img 'Cap' >" at index 0 gives idx2 11 and substring(6, 9)
                // "Cap".
                didatxt = tmptxt.substring(idx1+6, idx2-2)

                //get text
                val startofsectiontxt = tmptxt.substring(0, (idx1-1).coerceAtLeast(0))

                //build element
                val cnt: View = inflater.inflate(R.layout.article_pic_dida, null)
                val iv = cnt.findViewById<ImageView>(R.id.img)
                val tv = cnt.findViewById<TextView>(R.id.dida)
                val txt = cnt.findViewById<TextView>(R.id.thetext)

                val tmpprogress = cnt.findViewById<ProgressBar>(R.id.toolbarlogimg)
                // Inline images get ".jpg" appended and the slot number i, which keeps each cached
                // picture apart from the main one in slot 0.
                DownloadPicFromInternetCache(this, "news", thenewsid, TAG, tmpprogress, iv, i).execute("https://www.newsapp.example/images/${picarr[i]}.jpg")
                tv.text = didatxt


                setSpannableTxt(txt, startofsectiontxt)

                // Incremented before addView, so the first section goes at child index 2 of the
                // container, the second at 3, and so on in body order.
                i++

                container.addView(cnt, i)

                //resize for next
                tmptxt = tmptxt.substring(idx2+1, tmptxt.length)

                idx1 = tmptxt.indexOf("<img '")
            }

            //check if text remains...
            if(tmptxt.length>0){
                setSpannableTxt(txt, tmptxt)
            }
        }

    }


    /**
     * Strips the bold tags and records where each bolded run lands in the stripped string, then
     * applies the spans in one SpannableStringBuilder.
     */
    private fun setSpannableTxt(tv:TextView, txtin:String){
        var startpos:Int
        var endpos:Int

        var txt = txtin
        var idxtoapply:MutableList<spanIdx> = mutableListOf()
        var stringsofar = ""

        //find indexes of first, add text before and add idx to list,
        //then add idx offset to second and do the same..
        var tmptxt: String
        startpos = txt.indexOf(HTML_BOLD_TAG)
        endpos = txt.indexOf(HTML_BOLD_TAGEND)
        while ((startpos != -1) && (endpos != -1)) {

            // The code skips 3 characters after the opening tag position and 4 after the closing
            // one.
            val txttospan = txt.substring(startpos + 3, endpos)
            tmptxt = txt.substring(0, startpos)

            txt = txt.substring(endpos+4,txt.length)

            //apply changes to stringsofar for next iteration
            idxtoapply.add(spanIdx(stringsofar.length+tmptxt.length, stringsofar.length+tmptxt.length+txttospan.length))
            stringsofar += tmptxt + txttospan


            //get new indexes
            startpos = txt.indexOf(HTML_BOLD_TAG)
            endpos = txt.indexOf(HTML_BOLD_TAGEND)
        }

        if(txt.length>0){
            stringsofar += txt
        }
        val ss : SpannableStringBuilder = SpannableStringBuilder(stringsofar)

        // With no pairs found, the text is set plain; each range is EXCLUSIVE_EXCLUSIVE so text
        // inserted at its edges stays unbolded.
        if(idxtoapply.size-1>=0){
            for (jj in 0 .. idxtoapply.size-1){
                val span = idxtoapply[jj]
                ss.setSpan(StyleSpan(Typeface.BOLD), span.astart, span.aend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        }
        tv.text = ss

    }




}
