/*
 * A horizontal scroller that pages between equally wide LinearLayout items and always comes to
 * rest on a whole page. Items are registered through addFeatureItem, which also installs the touch
 * listener and a gesture detector. A fling moves mActiveFeature one page. A release without a
 * fling snaps to the nearest page. A tap on an already aligned page opens that item's image full
 * screen, but only when setActivity has supplied an activity. The page width used everywhere is
 * this view's own measured width. swipeLocked, set inversely by toggleScroll, makes touch,
 * intercept and canScrollHorizontally refuse. The move callback receives the new page index.
 */
package com.syviren.wetguru

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

class SnapHorizontalScrollView : HorizontalScrollView {

  /**
   * Index of the page the view is snapped to, shared by the fling handler, the release handler and
   * setIdx.
   */
  private var mActiveFeature: Int = 0
  /**
   * Position in this list is the page index; insertFirst shifts every existing page up by one.
   */
  private val mItems = ArrayList<LinearLayout>()
  /**
   * Replaced with a fresh detector on every addFeatureItem call.
   */
  private var mGestureDetector: GestureDetector? = null
  private var mactivity: AppCompatActivity? = null
  var swipeLocked = false
  /**
   * Guards every read of mcallback, because reading the lateinit lambda before setmoveCallback
   * would throw.
   */
  private var hascallback = false
  private lateinit var mcallback: (Int) -> Unit
  /**
   * Used only by scroll(), which replaces it on each call.
   */
  private var timerScroll = Timer()



  constructor(context: Context?) : super(context) {}
  constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
      context,
      attrs,
      defStyle
  ) {
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

  fun removeFeatureItem(featureLayout: LinearLayout) {
    mItems.remove(featureLayout)
  }

  fun setActivity(activity: AppCompatActivity) {
    mactivity = activity
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return if(swipeLocked) {
      false
    } else super.onTouchEvent(event)
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    return if(swipeLocked) {
      false
    } else super.onInterceptTouchEvent(event)
  }


  override fun canScrollHorizontally(direction: Int): Boolean {
    return if(swipeLocked){
      false
    } else super.canScrollHorizontally(direction)
  }

  fun setmoveCallback(callback: ((Int) -> Unit)) {
    mcallback = callback
    hascallback = true
  }

  fun setIdx(idx: Int){
    // Assumes every item has the same width; an idx outside mItems throws. The next swipe moves
    // from this page.
    mActiveFeature = idx
    smoothScrollTo(idx*(mItems[idx].measuredWidth),0)
  }

  fun toggleScroll(state :Boolean){
    // Inverted: toggleScroll(true) unlocks swiping and toggleScroll(false) locks it.
    swipeLocked = !state
  }

  /**
   * Each call re-installs the same touch listener on the scroller itself, so v below is this view.
   */
  fun addFeatureItem(featureLayout: LinearLayout, insertFirst: Boolean,canSwipe: Boolean = false) {
    if (insertFirst)
      mItems.add(0,featureLayout)
    else
      mItems.add(featureLayout)
    setOnTouchListener { v, event ->

      // A locked view leaves the touch to onTouchEvent, which refuses it.
      if (swipeLocked) {
        false
      } else if (mGestureDetector!!.onTouchEvent(event)) {
        true
      } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
        val scrollX = scrollX
        val featureWidth = v.measuredWidth
        // Rounds to the nearest page, for example width 1000 and scrollX 1600 gives (1600 + 500) /
        // 1000 = 2, so scrollTo is 2000, while scrollX 1400 gives page 1.
        mActiveFeature = ((scrollX + (featureWidth / 2)) / featureWidth)
        val scrollTo = mActiveFeature * featureWidth
        if (scrollTo == scrollX) { // open fullscreen image view when tapping current view
          // An unchanged position means the finger did not move the page, so the gesture is
          // treated as a tap on the current item.
          val activeview = mItems[mActiveFeature]
          if (mactivity != null) {
            val imageview = activeview.findViewById<ImageView>(R.id.image)
            openFullScreenImage(mactivity!!, imageview)
          }
        } else {
          smoothScrollTo(scrollTo, 0)
          // The callback fires only when a snap scroll starts, not on a tap.
          if (hascallback){
            mcallback.invoke(mActiveFeature)
          }
        }
        // Consuming the release keeps it from reaching onTouchEvent.
        true
      } else {
        // Down and move events fall through to onTouchEvent so ordinary dragging still scrolls.
        false
      }
    }
    mGestureDetector = GestureDetector(MyGestureDetector())
  }

    /**
     * Cancels any pending delayed scroll and schedules a new one 200 ms later on the timer's
     * thread. A cancelled Timer cannot accept new tasks, so a new Timer is created.
     */
    private fun scroll(amount: Int) {
        timerScroll.cancel()
        timerScroll.purge()
        timerScroll = Timer()
        timerScroll.schedule(object : TimerTask() {
            override fun run() {
                smoothScrollTo(amount, 0)
            }
        }, 200 /* delay in ms */)
    }

  //scrolling logic
  inner class MyGestureDetector : GestureDetector.SimpleOnGestureListener() {

    /**
     * A fling counts only with more than 5 px of horizontal travel and more than 500 px/s
     * horizontal speed. It moves one page and clamps the index, so with 3 items and page 2 active,
     * a right-to-left fling stays on page 2.
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
      try {
        //right to left
        if (e1.x - e2.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
          val featureWidth = measuredWidth
          mActiveFeature = if (mActiveFeature < mItems.size - 1) mActiveFeature + 1 else mItems.size - 1
          smoothScrollTo(mActiveFeature * featureWidth, 0)
          if (hascallback){
            mcallback.invoke(mActiveFeature)
          }
          Log.i("activity", "fling right to left idx:${mActiveFeature} ${e1.x} - ${e2.x}")
          return true
        } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
          //left to right
          val featureWidth = measuredWidth
          mActiveFeature = if (mActiveFeature > 0) mActiveFeature - 1 else 0
          smoothScrollTo(mActiveFeature * featureWidth, 0)
          if (hascallback){
            mcallback.invoke(mActiveFeature)
          }
          Log.i("activity", "fling left to right idx:${mActiveFeature} ${e1.x} - ${e2.x}")
          return true
        } else {
          Log.i("activity", "fling unhandled")
          val featureWidth = measuredWidth
          smoothScrollTo(mActiveFeature * featureWidth, 0)
          if (hascallback){
            mcallback.invoke(mActiveFeature)
          }
        }
      } catch (e: Exception) {
        // Any exception is logged, and the fling is still reported as handled.
        Log.i("Fling", "There was an error processing the Fling event:" + e.message)
      }
      return true
    }
  }


  companion object {
    private const val SWIPE_MIN_DISTANCE = 5
    private const val SWIPE_THRESHOLD_VELOCITY = 500
  }
}
