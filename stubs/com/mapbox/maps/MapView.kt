// Stand-in for the map renderer's view: a plain view with a flat background that draws no map. It keeps the
// camera, style, annotations and listeners the app sets; a tap reaches the annotation and map click listeners,
// a long press the long-click listeners.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.gestures.GesturesPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val mapboxMap = MapboxMap(this)

    internal val attributionPlugin by lazy { AttributionPlugin() }
    internal val scaleBarPlugin by lazy { ScaleBarPlugin() }
    internal val compassPlugin by lazy { CompassPlugin() }
    internal val gesturesPlugin by lazy { GesturesPlugin() }
    internal val annotationPlugin by lazy { AnnotationPlugin(mapboxMap) }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val tap = ScreenCoordinate(e.x.toDouble(), e.y.toDouble())
            val point = mapboxMap.coordinateForPixel(tap)
            return annotationPlugin.click(tap) || gesturesPlugin.clickListeners.any { it.onMapClick(point) }
        }

        override fun onLongPress(e: MotionEvent) {
            val point = mapboxMap.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
            gesturesPlugin.longClickListeners.any { it.onMapLongClick(point) }
        }
    })

    init {
        setBackgroundColor(BACKGROUND)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)

    private companion object {
        const val BACKGROUND = 0xFFC9D3C1.toInt()
    }
}
