// Stand-in for the map renderer's loaded style: the layers (bottom to top), sources and images the app adds,
// kept so they can be read back; nothing is drawn.
package com.mapbox.maps

import android.graphics.Bitmap
import com.mapbox.maps.extension.style.StyleContract
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source

class Style internal constructor(extension: StyleContract.StyleExtension) {
    val styleUri = extension.styleUri
    val layers: List<Layer> = mutableListOf<Layer>().apply {
        for (position in extension.layers) {
            val below = indexOfFirst { it.layerId == position.below }
            val above = indexOfFirst { it.layerId == position.above }
            val index = when {
                below >= 0 -> below
                above >= 0 -> above + 1
                else -> position.at?.coerceIn(0, size) ?: size
            }
            add(index, position.layer)
        }
    }
    val sources = linkedMapOf<String, Source>()
    val images = linkedMapOf<String, Bitmap>()
    internal var loaded = false

    fun isFullyLoaded() = loaded

    fun addImage(imageId: String, bitmap: Bitmap) {
        images[imageId] = bitmap
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
