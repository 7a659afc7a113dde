// Stand-in for the map renderer's style layer: its id, its source and the properties the app sets, kept for
// reading back.
package com.mapbox.maps.extension.style.layers

abstract class Layer(val layerId: String, val sourceId: String) {
    val properties = linkedMapOf<String, Any>()

    protected fun set(name: String, value: Any) {
        properties[name] = value
    }
}
