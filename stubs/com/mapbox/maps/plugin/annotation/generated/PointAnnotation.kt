// Stand-in for the map renderer's point annotations: the manager keeps the annotations the app creates, updates and
// deletes so they can be read back, and calls its click listeners for a tap near a visible annotation.
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import kotlin.math.hypot

class PointAnnotation internal constructor(id: String, options: PointAnnotationOptions) : Annotation<Point>(id) {
    var point: Point = options.point ?: Point.fromLngLat(0.0, 0.0)
    var iconImageBitmap: Bitmap? = options.iconImage
    var iconAnchor: IconAnchor? = options.iconAnchor
    var iconOpacity: Double? = options.iconOpacity
    var iconRotate: Double? = null
    var isDraggable: Boolean = options.draggable
    override val geometry: Point get() = point
}

class PointAnnotationOptions {
    var point: Point? = null; private set
    var iconImage: Bitmap? = null; private set
    var iconAnchor: IconAnchor? = null; private set
    var iconOpacity: Double? = null; private set
    var draggable = false; private set

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun withIconOpacity(iconOpacity: Double) = apply { this.iconOpacity = iconOpacity }
    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }
}

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

interface OnPointAnnotationDragListener {
    fun onAnnotationDragStarted(annotation: Annotation<*>)
    fun onAnnotationDrag(annotation: Annotation<*>)
    fun onAnnotationDragFinished(annotation: Annotation<*>)
}

class PointAnnotationManager internal constructor(val config: AnnotationConfig, private val map: MapboxMap) {
    val annotations = mutableListOf<PointAnnotation>()
    val clickListeners = mutableListOf<OnPointAnnotationClickListener>()
    /**
     * These listeners are kept but never called, because the view has no drag gesture. The
     * renderer calls them when a draggable annotation is dragged.
     */
    val dragListeners = mutableListOf<OnPointAnnotationDragListener>()
    private var nextId = 0

    fun create(options: PointAnnotationOptions) = PointAnnotation("${config.layerId ?: "point"}-${nextId++}", options).also { annotations += it }

    fun update(annotation: PointAnnotation) {
        val index = annotations.indexOfFirst { it.id == annotation.id }
        if (index >= 0) annotations[index] = annotation
    }

    fun delete(annotation: PointAnnotation) {
        annotations.removeAll { it.id == annotation.id }
    }

    fun addClickListener(listener: OnPointAnnotationClickListener) {
        clickListeners += listener
    }

    fun addDragListener(listener: OnPointAnnotationDragListener) {
        dragListeners += listener
    }

    internal fun click(tap: ScreenCoordinate): Boolean {
        // A hit is judged by a 24 dp circle around the point itself, whatever the icon's size or
        // anchor, while the renderer tests the drawn icon. At density 2 that circle is 48 px.
        val reach = TOUCH_RADIUS_DP * map.view.resources.displayMetrics.density
        val hit = annotations.lastOrNull { annotation ->
            val pixel = map.pixelForCoordinate(annotation.point)
            annotation.iconOpacity != 0.0 && hypot(pixel.x - tap.x, pixel.y - tap.y) <= reach
        } ?: return false
        return clickListeners.any { it.onAnnotationClick(hit) }
    }

    private companion object {
        const val TOUCH_RADIUS_DP = 24
    }
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PointAnnotationManager(annotationConfig ?: AnnotationConfig(), map).also { managers += it }
