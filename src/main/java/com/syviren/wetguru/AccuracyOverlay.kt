/*
 * Paints a location's accuracy circle on an osmdroid MapView. On each non-shadow pass that has a
 * location and a positive accuracy, the point is projected into screenCoords, and one shared Paint
 * draws a translucent white filled disc and then a blue ring 2 px wider. onDetach sets both paints
 * to null, so draw expects to run only while the overlay is attached.
 */
package com.syviren.wetguru

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

class AccuracyOverlay(private val location: GeoPoint?, /** Accuracy of the location, in meters.  */
                      private var accuracy: Float) : Overlay() {

    private var paint: Paint? = Paint()
    private var accuracyPaint: Paint? = Paint()
    private val screenCoords = Point()

    init {
        accuracyPaint!!.strokeWidth = 2f
        accuracyPaint!!.color = Color.WHITE
        accuracyPaint!!.isAntiAlias = true
        accuracyPaint!!.strokeWidth = 15f
    }

    override fun onDetach(mapView: MapView) {
        paint = null
        accuracyPaint = null
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        if (shadow) {
            return
        }

        if (location != null) {
            val pj = mapView.projection
            pj.toPixels(location, screenCoords)
            if (accuracy > 0) {
                // Converts the accuracy to pixels using the equator scale at the current zoom. A
                // zero or negative accuracy skips both circles.
                val radius = pj.metersToEquatorPixels(accuracy)
                // Every Paint property is set again before each circle because both passes share
                // one Paint.
                accuracyPaint!!.color = Color.WHITE
                accuracyPaint!!.isAntiAlias = false
                accuracyPaint!!.alpha = 150
                accuracyPaint!!.style = Paint.Style.FILL
                canvas.drawCircle(screenCoords.x.toFloat(), screenCoords.y.toFloat(), radius, accuracyPaint!!)
                accuracyPaint!!.color = Color.BLUE
                accuracyPaint!!.isAntiAlias = true
                accuracyPaint!!.alpha = 150
                accuracyPaint!!.style = Paint.Style.STROKE
                canvas.drawCircle(screenCoords.x.toFloat(), screenCoords.y.toFloat(), radius + 2,
                        accuracyPaint!!)
            }
        }

    }
}
