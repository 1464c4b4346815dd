/*
 * Helpers for Android views: a QR code image for the current user, scrolling a child to
 * mid-screen, dp-to-pixel rounding, hiding the soft keyboard, and sizing text and list views.
 * setMultilineTxt installs a tap listener that calls expandTextView. That function installs a
 * listener that calls collapseTextView, which installs one that calls expandTextView again, so
 * each tap flips the state. The heights captured in these closures carry from one tap to the next.
 * All of these touch views, so they run on the UI thread.
 */
package com.syviren.wetguru

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import io.github.drasanix.qrcode.QRCode

import java.io.File
import java.io.FileOutputStream

fun createMyQRCode(ctx: Context, destimg: ImageView){
    // The payload is QRCODE_BEGIN and QRCODE_USER followed by the user id. It is written as a
    // PNG to filesDir and overwrites any earlier code; the file is closed before it is read.
    FileOutputStream(File(ctx.filesDir, MYQRCODE_FILE)).use { fos ->
        QRCode(QRCODE_BEGIN + QRCODE_USER + globals.myuserid).render().writeImage(fos)
    }
    destimg.setImageBitmap(BitmapFactory.decodeFile(File(ctx.filesDir, MYQRCODE_FILE).absolutePath))
}


fun scrollintoview(ctx: Context, scrollview: ScrollView, theview: View, container: LinearLayout) {
    // Posting defers the measurement until after the pending layout pass, so the screen position
    // and the scroll view height are current.
    scrollview.post{
        val location = IntArray(2)
        theview.getLocationOnScreen(location)
        // Places the view 40dp above the middle of the scroll view: a view at screen y 900 with
        // scrollY 200, height 1000 and density 2 gives 900 + 200 - 500 - 80 = 520.
        val scrollto = location[1] + scrollview.scrollY - scrollview.height / 2 -dp_to_pixels(ctx, 40)
        scrollview.smoothScrollTo(0, scrollto)
    }


}

/**
 * Reads the full default display metrics and returns only the width in pixels.
 */
fun getScreenWidth(ctx: Activity): Int {
    val displayMetrics = DisplayMetrics()
    val display = ctx.windowManager.defaultDisplay
    display.getMetrics(displayMetrics)
    val display_height = displayMetrics.heightPixels
    val display_width = displayMetrics.widthPixels
    return display_width
}

/**
 * Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5, which
 * becomes 23.
 */
fun dp_to_pixels(ctx: Context, dp: Int): Int {
    val scale = ctx.resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
}




/**
 * Does nothing if the fragment has no view or is not attached to an activity.
 */
fun hideKeyboard(fragment: Fragment) {
    fragment.view?.let { view -> fragment.activity?.let { hideKeyboard(it, view) } }
}

/**
 * When nothing has focus, a new unattached View is passed so the call still has a view to take a
 * window token from.
 */
fun hideKeyboard(activity: AppCompatActivity) {
    hideKeyboard(activity, activity.currentFocus ?: View(activity))
}

/**
 * An AppCompatActivity argument resolves to the more specific overload above; this one covers
 * other activities the same way.
 */
fun hideKeyboard(activity: Activity) {
    hideKeyboard(activity, activity.currentFocus ?: View(activity))
}

fun hideKeyboard(context: Context, view: View) {
    val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}


/**
 * Animates the height from its current value down to collapsedHeight and limits the text to two
 * lines. It then rebinds the tap so the next one expands back to expandedHeight.
 */
fun collapseTextView(ed: TextView, collapsedHeight: Int, expandedHeight:Int) {
    ed.setOnClickListener(null)
    ed.maxLines = 2
    val lp = ed.layoutParams
    val valueAnimator = ValueAnimator.ofInt(ed.height, collapsedHeight)
    // Each frame writes the height into the shared layout params and requests a layout, since
    // changing the params alone does not re-measure.
    valueAnimator.addUpdateListener {
        lp.height = it.animatedValue as Int
        ed.requestLayout()
    }
    valueAnimator.start()
    lp.height = collapsedHeight
    ed.setOnClickListener {
        expandTextView(ed, expandedHeight)
    }
}
fun expandTextView(ed: TextView, expandedHeight: Int) {
    ed.setOnClickListener(null)
    ed.maxLines = Integer.MAX_VALUE
    val lp = ed.layoutParams
    // The height before expanding is captured here and handed to collapseTextView on the next tap,
    // so the view returns to that size.
    val collapsedHeight = ed.height
    val valueAnimator = ValueAnimator.ofInt(ed.height, expandedHeight)
    valueAnimator.addUpdateListener {
        lp.height = it.animatedValue as Int
        ed.requestLayout()
    }
    valueAnimator.start()
    lp.height = ed.height
    ed.setOnClickListener {
        collapseTextView(ed, collapsedHeight, expandedHeight)
    }
}

/**
 * Measures the text at screen width minus horizontal margins with no line limit. A tap listener is
 * added only if the text runs past the layout's maxLines: maxLines 3 with text wrapping to 5 lines
 * gets a listener that expands to the measured full height, while 3 lines or fewer gets none.
 */
fun setMultilineTxt(ctx: AppCompatActivity, ed: TextView){
    val mlp = ed.layoutParams as ViewGroup.MarginLayoutParams
    val margins = mlp.leftMargin+mlp.rightMargin
    val textviewwidth = ctx.getResources().getDisplayMetrics().widthPixels - margins
    val maxlines = ed.maxLines
    // A negative value or MAX_VALUE means no line limit is in effect, so there is nothing to
    // expand.
    if (maxlines>=0 && maxlines != Integer.MAX_VALUE){
        ed.maxLines = Integer.MAX_VALUE // remove any max lines that might be present in the layout
        ed.measure(View.MeasureSpec.makeMeasureSpec(textviewwidth, View.MeasureSpec.EXACTLY),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val lineCount = ed.lineCount
        val nativeHeight = ed.measuredHeight
        // The original limit is restored so the text still shows truncated until tapped.
        ed.maxLines = maxlines
        if (lineCount>maxlines) {
            ed.setOnClickListener{
                expandTextView(ed, nativeHeight)
            }
        }
    }
}

/**
 * Sets the list's height to the sum of every row's measured height plus the dividers, so the whole
 * list is laid out at once; with no adapter it returns unchanged.
 */
fun setListViewHeightBasedOnChildren(listView:  ListView) {
    val listAdapter = listView.adapter
         ?: // pre-condition
        return
        var totalHeight = 0
        // Rows may be as wide as the list's current width but no wider, and their heights are left
        // unconstrained.
        val desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.AT_MOST)
        for (i in 0 until listAdapter.count) {
            // Passing null as convertView makes the adapter build a fresh row for each position;
            // the row is only measured and never attached.
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        // n rows have n-1 dividers: three 100px rows with 2px dividers give 304, and no rows give 0.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1).coerceAtLeast(0)
        listView.layoutParams = params
        listView.requestLayout()
}

fun dp_to_pixels(dp: Int, scale: Float): Int {
    return (dp * scale + 0.5f).toInt()
}
