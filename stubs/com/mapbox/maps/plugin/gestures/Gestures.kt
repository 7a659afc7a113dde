// Stand-in for the map renderer's gestures plugin: the map's click, long-click and rotate listeners. The plain map
// view calls the click listeners on a tap and the long-click ones on a long press; it does not rotate.
package com.mapbox.maps.plugin.gestures

import com.mapbox.android.gestures.RotateGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

class GesturesPlugin {
    val clickListeners = mutableListOf<OnMapClickListener>()
    val longClickListeners = mutableListOf<OnMapLongClickListener>()
    val rotateListeners = mutableListOf<OnRotateListener>()

    fun addOnMapLongClickListener(listener: OnMapLongClickListener) {
        longClickListeners += listener
    }
}

fun interface OnMapClickListener {
    fun onMapClick(point: Point): Boolean
}

fun interface OnMapLongClickListener {
    fun onMapLongClick(point: Point): Boolean
}

interface OnRotateListener {
    fun onRotateBegin(detector: RotateGestureDetector)
    fun onRotate(detector: RotateGestureDetector)
    fun onRotateEnd(detector: RotateGestureDetector)
}

val MapView.gestures: GesturesPlugin get() = gesturesPlugin

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) {
    view.gestures.clickListeners += listener
}

fun MapboxMap.addOnRotateListener(listener: OnRotateListener) {
    view.gestures.rotateListeners += listener
}
