// Stand-in for the map renderer's style DSL: a style URI with the layers to place in it.
package com.mapbox.maps.extension.style

import com.mapbox.maps.extension.style.layers.Layer

interface StyleContract {
    /**
     * Holds only a style URI and positioned layers, unlike the Mapbox style extension, which also
     * carries sources and images.
     */
    interface StyleExtension {
        val styleUri: String
        val layers: List<StyleExtensionImpl.LayerAtPosition>
    }
}

class StyleExtensionImpl(override val styleUri: String, override val layers: List<LayerAtPosition>) : StyleContract.StyleExtension {
    class LayerAtPosition(val layer: Layer, val above: String?, val below: String?, val at: Int?)

    class Builder(private val styleUri: String) {
        private val layers = mutableListOf<LayerAtPosition>()

        fun layerAtPosition(layer: Layer, above: String? = null, below: String? = null, at: Int? = null) =
            LayerAtPosition(layer, above, below, at)

        fun addLayerAtPosition(layerAtPosition: LayerAtPosition) {
            layers += layerAtPosition
        }

        fun build(): StyleContract.StyleExtension = StyleExtensionImpl(styleUri, layers.toList())
    }
}

fun style(styleUri: String, block: StyleExtensionImpl.Builder.() -> Unit): StyleContract.StyleExtension =
    StyleExtensionImpl.Builder(styleUri).apply(block).build()
