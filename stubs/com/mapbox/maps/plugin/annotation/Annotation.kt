// Stand-in for the map renderer's annotation plugin: the annotation managers of a map view and their shared types.
package com.mapbox.maps.plugin.annotation

import com.mapbox.geojson.Geometry
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager

class AnnotationPlugin internal constructor(internal val map: MapboxMap) {
    val managers = mutableListOf<PointAnnotationManager>()

    /** Gives a tap to the managers, the last created first; true once one of them handled it. */
    internal fun click(tap: ScreenCoordinate) = managers.asReversed().any { it.click(tap) }
}

data class AnnotationConfig(val belowLayerId: String? = null, val layerId: String? = null, val sourceId: String? = null)

abstract class Annotation<T : Geometry>(val id: String) {
    abstract val geometry: T
}

val MapView.annotations: AnnotationPlugin get() = annotationPlugin
