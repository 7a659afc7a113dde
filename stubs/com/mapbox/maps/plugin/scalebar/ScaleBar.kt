// Stand-in for the map renderer's scale bar plugin: its settings only, the plain map view shows no scale bar.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView

class ScaleBarPlugin {
    var enabled = true

    fun updateSettings(block: ScaleBarPlugin.() -> Unit) = block()
}

val MapView.scalebar: ScaleBarPlugin get() = scaleBarPlugin
