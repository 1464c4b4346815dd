/*
 * ListView that, once given a top container and spinner, turns a steady downward drag at the top
 * of the list into a growing gap above it with a fading-in spinner. onTouchEvent tracks recent
 * finger y values, enlarges the container's height while the drag continues and consumes moves
 * while the gap is open. Lifting the finger or cancelling collapses the gap, hides the spinner and
 * returns to the first item after the header. mgetScrollY estimates the scroll offset from a cache
 * of item heights.
 */
package com.syviren.wetguru

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import java.util.Dictionary
import java.util.Hashtable

private const val TAG = "ontouchListview"

class ontouchListview: ListView {

    private var gapsize=0
    private var direction=movementtype.direction_none
    private val ypositions: ArrayList<Int> = ArrayList<Int>()
    private var isRefreshable=false
    private lateinit var mtopcont : RelativeLayout
    private lateinit var mspinner : ProgressBar
    private val listview=this
    /**
     * Growth happens only when this is 0; it starts at 10 and nothing in this class changes it.
     */
    var currentScrollY=10

    // Scroll offset computed from the remembered heights of the items above the first visible one
    fun mgetScrollY(): Int{
        // E.g. first visible position 2, cached heights 100 and 120, child top -30: 30 + 100 + 120
        // = 250.
        val c = listview.getChildAt(0) ?: return 0
        var scrollY = -c.top
        mListViewItemHeights.put(listview.firstVisiblePosition, c.height)
        for (i in 0 until listview.firstVisiblePosition) {
            scrollY += mListViewItemHeights.get(i)
        }
        return scrollY
    }

    /**
     * Must be called before the gap logic runs; until then every touch goes straight to the normal
     * ListView handling.
     */
    fun assignTopView (topcont: RelativeLayout, spinner: ProgressBar){
        mtopcont=topcont
        mspinner=spinner
        isRefreshable = true
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    private val mListViewItemHeights: Dictionary<Int, Int> = Hashtable()

    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (!isRefreshable) {
            super.onTouchEvent(event)
            performClick()
            return true
        }

        event.getPointerId(event.actionIndex)

        when(event.actionMasked){

            MotionEvent.ACTION_MOVE -> {

                // Only y values that differ from the last one are kept, and the list is trimmed to
                // the five most recent.
                if (ypositions.size>0){
                    val lastadded=ypositions[ypositions.size-1]
                    if (lastadded!=event.y.toInt()){
                        ypositions.add(event.y.toInt())
                    }
                }else{
                    ypositions.add(event.y.toInt())

                }

                if (ypositions.size>5){
                    ypositions.removeAt(0)
                    // Strictly rising values mean the finger moves down, e.g. [100, 104, 110, 115,
                    // 121] adds 121 - 115 = 6 to the gap.
                    if (ypositions[0]<ypositions[1] && ypositions[1]<ypositions[2] && ypositions[2]<ypositions[3] && ypositions[3]<ypositions[4]){
                        direction = movementtype.direction_down
                        if (currentScrollY==0) {
                            // Caps growth once the gap reaches 300 pixels, though the last step
                            // can pass it.
                            if (gapsize<300){
                                gapsize += ypositions[4]-ypositions[3]
                                val params = mtopcont.layoutParams
                                params.height = gapsize
                                mtopcont.layoutParams = params
                                Log.i(TAG, "down " + gapsize)
                                mspinner.visibility=View.VISIBLE
                                // Alpha rises by 0.05 per qualifying move until it exceeds 0.95.
                                if (mspinner.alpha <=0.95)
                                    mspinner.alpha=mspinner.alpha+0.05f
                                }
                        }
                    }
                    // While a gap is open, moves are not passed to the ListView, so the list does
                    // not scroll under the finger.
                    if (gapsize>0) {
                        invalidate()
                        return false
                    }

                }

                super.onTouchEvent(event)
                invalidate()
                performClick()
                return true
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_UP -> {

                // Only an open gap triggers the reset of history, height and spinner; otherwise
                // the release is a normal ListView event and the y history is kept.
                if (gapsize>0){
                    direction =movementtype.direction_none
                    ypositions.clear()

                    gapsize=0
                    val params = mtopcont.layoutParams
                    params.height = 0
                    mtopcont.layoutParams = params

                    mspinner.visibility=View.GONE
                    mspinner.alpha=0.1f

                    // Posted so the selection change runs after the layout change from the height
                    // reset.
                    listview.post { listview.setSelectionAfterHeaderView() }

                }else{
                    super.onTouchEvent(event)
                    invalidate()
                    performClick()
                    return true
                }

                return false
            }

            else -> {
                super.onTouchEvent(event)
                invalidate()
                performClick()
                return true
            }

        }
    }


}
