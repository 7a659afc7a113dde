// Stand-in for the map renderer's attribution plugin: its settings only, the plain map view shows no attribution.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin {
    var enabled = true

    fun updateSettings(block: AttributionPlugin.() -> Unit) = block()
}

val MapView.attribution: AttributionPlugin get() = attributionPlugin
