// Stand-in for the map renderer's line, symbol and circle layers and their DSL builders.
package com.mapbox.maps.extension.style.layers.generated

import androidx.annotation.ColorInt
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolPlacement
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor

/**
 * Each setter here only records its value in properties under its style-spec name and returns
 * Unit. In Mapbox, these setters return the layer, so calls can be chained, and they also apply
 * the value to the map the layer belongs to.
 */
class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun lineCap(lineCap: LineCap) = set("line-cap", lineCap)
    fun lineJoin(lineJoin: LineJoin) = set("line-join", lineJoin)
    fun lineWidth(lineWidth: Double) = set("line-width", lineWidth)
    fun lineColor(@ColorInt lineColor: Int) = set("line-color", lineColor)
    fun lineOpacity(lineOpacity: Double) = set("line-opacity", lineOpacity)
}

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun iconAnchor(iconAnchor: IconAnchor) = set("icon-anchor", iconAnchor)
    fun iconImage(iconImage: String) = set("icon-image", iconImage)
    fun iconSize(iconSize: Double) = set("icon-size", iconSize)
    fun iconAllowOverlap(iconAllowOverlap: Boolean) = set("icon-allow-overlap", iconAllowOverlap)
    fun textField(textField: String) = set("text-field", textField)
    fun textField(textField: Expression) = set("text-field", textField)
    fun textColor(textColor: String) = set("text-color", textColor)
    fun textColor(@ColorInt textColor: Int) = set("text-color", textColor)
    fun textAnchor(textAnchor: TextAnchor) = set("text-anchor", textAnchor)
    fun textAllowOverlap(textAllowOverlap: Boolean) = set("text-allow-overlap", textAllowOverlap)
    fun textIgnorePlacement(textIgnorePlacement: Boolean) = set("text-ignore-placement", textIgnorePlacement)
    fun textSize(textSize: Double) = set("text-size", textSize)
    fun symbolPlacement(symbolPlacement: SymbolPlacement) = set("symbol-placement", symbolPlacement)
    fun symbolSpacing(symbolSpacing: Double) = set("symbol-spacing", symbolSpacing)
}

class CircleLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId) {
    fun circleColor(@ColorInt circleColor: Int) = set("circle-color", circleColor)
    fun circleRadius(circleRadius: Double) = set("circle-radius", circleRadius)
    fun filter(filter: Expression) = set("filter", filter)
}

fun lineLayer(layerId: String, sourceId: String, block: LineLayer.() -> Unit) = LineLayer(layerId, sourceId).apply(block)
fun symbolLayer(layerId: String, sourceId: String, block: SymbolLayer.() -> Unit) = SymbolLayer(layerId, sourceId).apply(block)
fun circleLayer(layerId: String, sourceId: String, block: CircleLayer.() -> Unit) = CircleLayer(layerId, sourceId).apply(block)
