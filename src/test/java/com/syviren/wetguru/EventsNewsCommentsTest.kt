/*
 * Covers events, news and comments against the server. An event posted through the form is listed,
 * opened and deleted. Other tests cover the event form's checks, paging the news list and opening
 * an article, a news picture whose download breaks off, and posting, liking and deleting a
 * comment. The private helpers find the list on a main-screen page, read its events from the
 * adapter and confirm the latest dialog.
 */
package com.syviren.wetguru

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.syviren.wetguru.TestApp.click
import com.syviren.wetguru.TestApp.field
import com.syviren.wetguru.TestApp.next
import com.syviren.wetguru.TestApp.texts
import com.syviren.wetguru.TestApp.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class EventsNewsCommentsTest {
    /**
     * Takes the first ListView found anywhere below the page view with that id.
     */
    private fun list(main: mainActivity, page: Int) =
        TestApp.descendants(main.findViewById(page)).filterIsInstance<ListView>().first()

    /**
     * An adapter that is not set yet counts as an empty list, so the waits that use this simply
     * retry.
     */
    private fun events(list: ListView) = (0 until (list.adapter?.count ?: 0)).map { list.adapter.getItem(it) as event }

    private fun yes() = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    @Test
    fun addedEventIsListedOpensAndItsOrganiserDeletesIt() {
        // The suffix, between 0 and 99999, keeps this run's event apart from events left by
        // earlier runs.
        val title = "Wreck weekend " + System.nanoTime() % 100000
        val main = TestApp.loggedIn()
        val form = TestApp.fromSite(main, R.id.cont_addevent, addEventActivity::class.java)
        (field(form, "titleet") as hintedEdit).edit().setText(title)
        (field(form, "descriptionet") as hintedEdit).edit().setText("Two days, four dives, one wreck.")
        (field(form, "emailet") as hintedEdit).edit().setText("wrecks@club.example")
        click(form, R.id.btn_post)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(form.getString(R.string.neweventadded), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        // A fresh launcher start builds a new main screen, so the event list is loaded again and
        // should now hold the new event.
        val again = next(TestApp.start(LauncherActivity::class.java), mainActivity::class.java)
        val eventList = list(again, R.id.idevents)
        waitUntil { events(eventList).any { it.name == title } }
        assertEquals(0, events(eventList)[0].type)
        val position = events(eventList).indexOfFirst { it.name == title }
        // performItemClick needs a row view, so the adapter builds the one for that position.
        eventList.performItemClick(eventList.adapter.getView(position, null, eventList), position, 0)
        val details = next(again, eventdetailsActivity::class.java)
        waitUntil { details.findViewById<TextView>(R.id.title).text == title }
        assertEquals("wrecks@club.example", details.findViewById<TextView>(R.id.email).text.toString())
        val delete = details.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_delete)
        // The delete item only becomes visible after the details have loaded, so the test waits
        // for it.
        waitUntil { delete.isVisible }
        details.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_delete, 0)
        // The first dialog asks for confirmation. The second reports the deletion and is dismissed
        // in turn.
        yes()
        waitUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == details.getString(R.string.eventhasbeendeleted) }
        yes()
        // isNotEmpty keeps this check from passing while the list is empty during a reload.
        waitUntil { events(eventList).isNotEmpty() && events(eventList).none { it.name == title } }
    }

    @Test
    fun eventFormNeedsTitleDescriptionAndAContact() {
        val main = TestApp.loggedIn()
        val form = TestApp.fromSite(main, R.id.cont_addevent, addEventActivity::class.java)
        // Only the first failing field is reported, so the fields are filled one by one. A
        // five-letter title is too short, then the description is missing, then the contact is not
        // a valid e-mail.
        fun refused(message: Int) = TestApp.refused(form, R.id.btn_post, message)
        (field(form, "titleet") as hintedEdit).edit().setText("Short")
        refused(R.string.please_add_title)
        (field(form, "titleet") as hintedEdit).edit().setText("A long enough title")
        refused(R.string.please_add_description)
        (field(form, "descriptionet") as hintedEdit).edit().setText("A long enough description")
        (field(form, "emailet") as hintedEdit).edit().setText("nobody")
        refused(R.string.notvalidemail)
    }

    @Test
    fun newsListPagesAndOpensAnArticle() {
        val main = TestApp.loggedIn()
        val newsList = list(main, R.id.idnews)
        // The first load holds four items; the scroll call below then asks for more.
        waitUntil { globals.newscache.mlist.size == 4 }
        val pager = field(main.supportFragmentManager.fragments.first { it is mainNewsFragment }, "mNews") as infiniteListview
        // First visible row 0, with the visible count equal to the total count, tells the listener
        // that the end of the list is on screen.
        pager.scrolllistener.onScroll(newsList, 0, newsList.count, newsList.count)
        // The new page is awaited in the news.dat cache file, after which the list holds one item
        // more.
        waitUntil { File(main.filesDir, "news.dat").readText().contains("Nitrox courses") }
        assertEquals(5, globals.newscache.mlist.size)
        val row = newsList.adapter.getView(0, null, newsList)
        TestApp.descendants(row).filterIsInstance<TextView>().first { it.text == "Reef clean-up in Dahab" }.performClick()
        val article = next(main, newsActivity::class.java)
        waitUntil { article.findViewById<View>(R.id.pagevscroller).visibility == View.VISIBLE }
        assertTrue(texts(article.window.decorView).any { it.startsWith("Forty divers cleared") })
    }

    @Test
    fun newsPictureCutOffMidwayIsNotKeptInTheCache() {
        val main = TestApp.loggedIn()
        // the connection drops after part of the picture
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // The reply announces a chunk of 0x400, that is 1024, bytes but sends only 100 before the
        // socket closes, so the download ends early.
        thread { server.accept().use { it.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n".toByteArray() + ByteArray(100)) } }
        val picture = ImageView(main)
        DownloadPicFromInternetCache(main, "news", "cut", "test", ProgressBar(main), picture, 0)
                .execute("http://${server.inetAddress.hostAddress}:${server.localPort}/cut.jpg")
        // The test takes any drawable set on the view as the sign that the download task has
        // finished.
        waitUntil { picture.drawable != null }
        server.close()
        // The cut-off picture must not be left as a cache file named from the news and cut
        // arguments.
        assertFalse(File(main.filesDir, "$CACHE_DIR/newscut.jpg").exists())
    }

    @Test
    fun commentIsPostedLikedAndDeleted() {
        val main = TestApp.loggedIn()
        openNews(main, main.findViewById(R.id.scroller), "2", "New mooring buoys at Ras Mohammed")
        val article = next(main, newsActivity::class.java)
        waitUntil { article.findViewById<View>(R.id.pagevscroller).visibility == View.VISIBLE }
        click(article, R.id.commentbutton)
        val comments = next(article, commentsActivity::class.java)
        val thread = comments.findViewById<LinearLayout>(R.id.commentcont)
        waitUntil { comments.findViewById<View>(R.id.toolbarprogress).visibility != View.VISIBLE }
        val before = thread.childCount
        click(comments, R.id.btnpost)
        // An empty comment is not posted; the count is checked at once, with no wait.
        assertEquals(before, thread.childCount)
        comments.findViewById<EditText>(R.id.commentedit).setText("Great news for the reef")
        click(comments, R.id.btnpost)
        waitUntil { thread.childCount == before + 1 }
        // The new comment is appended after the existing ones, so it sits at index before.
        val mine = thread.getChildAt(before)
        mine.findViewById<View>(R.id.likecmtbtn).performClick()
        waitUntil { mine.findViewById<TextView>(R.id.likelbl).text.contains("1") }
        // A long click on the comment asks whether to delete it, and yes() confirms.
        mine.findViewById<TextView>(R.id.comment).performLongClick()
        yes()
        waitUntil { thread.childCount == before }
    }
}
