// Stand-in for the map renderer's compass plugin: keeps its margin and click listeners; the plain map view draws
// no compass, so nothing clicks it.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin {
    var marginTop = 0f
    val clickListeners = mutableListOf<OnCompassClickListener>()

    fun addCompassClickListener(listener: OnCompassClickListener) {
        clickListeners += listener
    }
}

fun interface OnCompassClickListener {
    fun onCompassClick()
}

val MapView.compass: CompassPlugin get() = compassPlugin
