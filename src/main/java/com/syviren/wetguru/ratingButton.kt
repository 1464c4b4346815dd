package com.syviren.wetguru

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/**
 * This class creates three views, a top hint showing the name of the rating, a number
 * showing the value of the current rating and the image with the rating stars.
 *
 * @property activity the current activity
 * @param container the container where to inflate the UI
 * @param name the name of the rating button
 */
class ratingButton(val activity: Activity, container: LinearLayout, name: String,
                   readOnly: Boolean = false ){

    private lateinit var theview: View
    private val miw: ImageView
    private lateinit var tophint: TextView
    private lateinit var scorehint: TextView
    private var mhaslayout: Boolean = false
    private var scale = 1f

    var rating = 0f
        set(value) {
            field = value
            scorehint.text = if(value>0) value.toString() else ""
            updateImg()
        }

    /**
     * Converts a drawable into a bitmap
     * @param vectorDrawable drawable to convert
     * @return the bitmap
     */
    private fun getBitmap(vectorDrawable: VectorDrawable): Bitmap {
        // Each star is 40 dp square; at density 2.0 this is an 80 x 80 pixel bitmap.
        val bitmap = Bitmap.createBitmap(
                (40 * scale).toInt(),
                (40 * scale).toInt(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return bitmap
    }

    /**
     * Converts a drawable ID into a bitmap
     * @param context current context
     * @param drawableId drawable
     * @return the bitmap
     */
    private fun getBitmap(context: Context, drawableId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawable -> getBitmap(drawable)
            else -> throw IllegalArgumentException("unsupported drawable type")
        }
    }

    /**
     * Updates the image containing the rating stars
     */
    private fun updateImg() {
        // Before the first layout the size is unknown and scale is still 1, so nothing is drawn;
        // the layout callback later draws the current rating.
        if (!mhaslayout) {
            return
        }
        // Any failure here, such as a zero-sized bitmap or an unsupported drawable, is only logged
        // and the previous image stays.
        try {
            val w = miw.width
            val h = miw.height
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val wdiv5 = w / 5 //one fifth of the ImageView
            val canvas = Canvas(bitmap)
            val star = getBitmap(activity, R.drawable.stargray)
            val goldStar = getBitmap(activity, R.drawable.stargold)
            // Stars start one dp in and sit 40 dp apart; five gray ones go first, then gold ones
            // over them for the whole part of the rating.
            var xpos = scale
            for (i in 1..5) {
                canvas.drawBitmap(star, xpos, 0f, null)
                xpos += 40*scale
            }
            xpos = scale
            for (i in 1..rating.toInt()) {
                canvas.drawBitmap(goldStar, xpos, 0f, null)
                xpos += 40*scale
            }
            val isfull=(rating.toInt().toFloat() == rating)
            if (!isfull) { //putting a sub image
                // The partial star is cut from the left of the gold star by the fraction of a
                // fifth of the view width: width 400 and rating 3.5 give 40 pixels, drawn after
                // the third gold star.
                val subwidth = (wdiv5 * (rating - rating.toInt())).toInt()
                canvas.drawBitmap(goldStar,
                        Rect(0, 0, subwidth, h),
                        Rect(xpos.toInt(),
                                0, xpos.toInt()+subwidth, h), null)
            }
            miw.setImageBitmap(bitmap)
        } catch (e: Exception) {
            Log.i("activity", "rating button $e")
        }

    }

    init {
        val inflater = LayoutInflater.from(activity)
        theview = inflater.inflate(R.layout.ratingbutton, null)
        tophint = theview.findViewById<TextView>(R.id.top_hint)
        tophint.text = name
        miw = theview.findViewById<ImageView>(R.id.img)
        scorehint = theview.findViewById<TextView>(R.id.score_hint)
        if (readOnly) scorehint.visibility = View.VISIBLE

        //stuff that can be called after layout inflated
        if (ViewCompat.isLaidOut(miw) && !miw.isLayoutRequested) {
            scale = activity.getResources().getDisplayMetrics().density
            mhaslayout = true
            updateImg()
        } else {
            miw.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed at once so setup and the first draw run only once.
                    v.removeOnLayoutChangeListener(this)
                    scale = activity.getResources().getDisplayMetrics().density
                    mhaslayout = true
                    updateImg()
                }
            })
        }

        if (!readOnly) miw.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val x = event.x.toInt()
                    // A tap gives a whole rating by fifths of the width: width 400 and x 130 give
                    // 1 + 130 / 80 = 2, and the pixels left over past the fifth fifth give 5.
                    // Fractional ratings only come through the setter.
                    rating =
                            (1 + x / ((miw.width / 5)) ).coerceAtMost(5).toFloat()
                }

                return true
            }
        })

        container.addView(theview)
    }
}
