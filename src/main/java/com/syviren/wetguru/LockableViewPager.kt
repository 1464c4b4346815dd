/*
 * A ViewPager whose touch paging can be switched off through swipeLocked. While the flag is true,
 * both touch handlers return false and canScrollHorizontally reports false, so the pager neither
 * takes nor intercepts touches and tells parents it cannot scroll sideways. Each constructor also
 * builds a GestureDetector around GestureListener, which sorts a fling into right, left, top or
 * bottom and reports it to mOnSwipeListener.
 */
package com.syviren.wetguru

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

private const val TAG = "lockableViewPager"

class lockableViewPager : ViewPager {
    /**
     * Read on every touch event, so a change applies from the next event on.
     */
    var swipeLocked=false
    /**
     * A fling must travel more than 50 pixels along its main axis.
     */
    private val SWIPE_THRESHOLD = 50
    /**
     * Fling velocity from GestureDetector is in pixels per second, so a fling must be faster than
     * 3000 px/s on its main axis.
     */
    private val SWIPE_VELOCITY_THRESHOLD = 3000

    /**
     * A null context throws NullPointerException here.
     */
    constructor(context: Context?):super(context!!){
        gestureDetector= GestureDetector(context,GestureListener())
    }
    constructor(context: Context?, attrs: AttributeSet?):super(context!!, attrs){
        gestureDetector= GestureDetector(context,GestureListener())
    }
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeLocked) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeLocked) {
            false
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if(swipeLocked)false
        else super.canScrollHorizontally(direction)
    }
    interface OnSwipeListener {
        fun onSwipeRight()
        fun onSwipeLeft()
        fun onSwipeTop()
        fun onSwipeBottom()
    }
    /**
     * Must be assigned before a fling reaches onFling. If it is not, the access exception is
     * caught there and the fling reports false.
     */
    lateinit var mOnSwipeListener: OnSwipeListener
    private lateinit var gestureDetector:GestureDetector

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true on down lets GestureDetector keep tracking the gesture, so a later
            // fling can be reported.
            return true
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false
            try {
                val diffY = e2.y - e1.y
                val diffX = e2.x - e1.x
                // The larger displacement decides the axis, and a tie goes to the vertical branch.
                // For dx -120, dy 30 and vx -3500, the fling counts as a left swipe.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        Log.i(TAG,"diffX:"+Math.abs(diffX)+" velocity:"+Math.abs(velocityX))
                        // Screen x grows to the right and y grows downward, so a positive diffX is
                        // a right swipe and a positive diffY is a bottom swipe.
                        if (diffX > 0) {
                            mOnSwipeListener.onSwipeRight()
                        } else {
                            mOnSwipeListener.onSwipeLeft()
                        }
                        result = true
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(
                        velocityY
                    ) > SWIPE_VELOCITY_THRESHOLD
                ) {
                    if (diffY > 0) {
                        mOnSwipeListener.onSwipeBottom()
                    } else {
                        mOnSwipeListener.onSwipeTop()
                    }
                    result = true
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            return result
        }
    }
}
