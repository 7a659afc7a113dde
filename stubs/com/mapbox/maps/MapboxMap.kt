// Stand-in for the map renderer's map: keeps the camera and the loaded style, projects coordinates to the view's
// pixels (Web Mercator, 512 px tiles, no rotation) and answers rendered-feature queries from the style's GeoJSON
// sources. Styles load on the next turn of the main loop, as a renderer would report them.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.StyleContract
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

class MapboxMap internal constructor(internal val view: MapView) {
    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set
    private var style: Style? = null
    private val waitingForStyle = mutableListOf<Style.OnStyleLoaded>()
    private val styleLoadedCallbacks = mutableListOf<StyleLoadedCallback>()
    private val cameraChangedCallbacks = mutableListOf<CameraChangedCallback>()
    private val mainThread = Handler(Looper.getMainLooper())

    fun subscribeStyleLoaded(callback: StyleLoadedCallback): Cancelable {
        styleLoadedCallbacks += callback
        return Cancelable { styleLoadedCallbacks -= callback }
    }

    fun subscribeCameraChanged(callback: CameraChangedCallback): Cancelable {
        cameraChangedCallbacks += callback
        return Cancelable { cameraChangedCallbacks -= callback }
    }

    /** Replaces the style; it counts as loaded on the next main-loop turn unless another style replaced it first. */
    fun loadStyle(styleExtension: StyleContract.StyleExtension, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loading = Style(styleExtension)
        style = loading
        mainThread.post {
            if (style !== loading) return@post
            loading.loaded = true
            onStyleLoaded?.onStyleLoaded(loading)
            waitingForStyle.toList().also { waitingForStyle.clear() }.forEach { it.onStyleLoaded(loading) }
            styleLoadedCallbacks.toList().forEach { it.run() }
        }
    }

    fun getStyle(): Style? = style

    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val current = style
        if (current != null && current.isFullyLoaded()) onStyleLoaded.onStyleLoaded(current) else waitingForStyle += onStyleLoaded
    }

    fun setCamera(options: CameraOptions) {
        cameraState = CameraState(
            options.center ?: cameraState.center,
            options.padding ?: cameraState.padding,
            options.zoom ?: cameraState.zoom,
            options.bearing ?: cameraState.bearing,
            cameraState.pitch,
        )
        cameraChangedCallbacks.toList().forEach { it.run() }
    }

    /**
     * This ignores bearing, pitch and the camera padding, so the camera center always lands in the
     * middle of the view. The renderer shifts it by the padding instead. For example, a 1080 px
     * wide view puts the center at x = 540 even with 200 px of left padding.
     */
    fun pixelForCoordinate(point: Point): ScreenCoordinate {
        val scale = scale(cameraState.zoom)
        val (x, y) = project(point, scale)
        val (centerX, centerY) = project(cameraState.center, scale)
        return ScreenCoordinate(x - centerX + view.width / 2.0, y - centerY + view.height / 2.0)
    }

    internal fun coordinateForPixel(pixel: ScreenCoordinate): Point {
        val scale = scale(cameraState.zoom)
        val (centerX, centerY) = project(cameraState.center, scale)
        return unproject(centerX + pixel.x - view.width / 2.0, centerY + pixel.y - view.height / 2.0, scale)
    }

    /** The camera that fits [geometry] into the view inside [padding]. */
    fun cameraForGeometry(geometry: Geometry, padding: EdgeInsets? = null, bearing: Double? = null, pitch: Double? = null): CameraOptions {
        val points = lines(geometry).flatten()
        if (points.isEmpty()) return CameraOptions(cameraState.center, cameraState.zoom, bearing ?: cameraState.bearing, padding)
        val projected = points.map { project(it, scale(0.0)) }
        val (minX, maxX) = projected.minOf { it.first } to projected.maxOf { it.first }
        val (minY, maxY) = projected.minOf { it.second } to projected.maxOf { it.second }
        val insets = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val width = (view.width - insets.left - insets.right).coerceAtLeast(1.0)
        val height = (view.height - insets.top - insets.bottom).coerceAtLeast(1.0)
        val zoom = log2(min(width / (maxX - minX), height / (maxY - minY))).coerceIn(0.0, MAX_ZOOM)
        val center = unproject((minX + maxX) / 2, (minY + maxY) / 2, scale(0.0))
        return CameraOptions(center, zoom, bearing ?: cameraState.bearing, padding)
    }

    /** Features of the queried layers' sources that lie within the box (lines: any segment within it). */
    fun queryRenderedFeatures(
        geometry: RenderedQueryGeometry,
        options: RenderedQueryOptions,
        callback: QueryRenderedFeaturesCallback,
    ): Cancelable {
        // The match area is the circle through the box corners rather than the box, and the filter
        // in options is ignored. For a 20 by 20 box the reach is about 14.1 px, so a point 14 px
        // right of the center counts even though it lies 4 px outside the box. Polygons match only
        // near their rings, not anywhere inside, unlike in the renderer.
        val box = geometry.screenBox
        val center = ScreenCoordinate((box.min.x + box.max.x) / 2, (box.min.y + box.max.y) / 2)
        val reach = hypot(box.max.x - box.min.x, box.max.y - box.min.y) / 2
        val current = style
        val found = current?.layers.orEmpty()
            .filter { options.layerIds?.contains(it.layerId) ?: true }
            .flatMap { layer ->
                val source = current?.sources?.get(layer.sourceId) as? GeoJsonSource
                source?.features().orEmpty()
                    .filter { feature -> feature.geometry()?.let { distance(center, it) <= reach } == true }
                    .map { QueriedRenderedFeature(QueriedFeature(it, layer.sourceId)) }
            }
        mainThread.post { callback.run(Expected(null, found)) }
        return Cancelable { }
    }

    private fun distance(pixel: ScreenCoordinate, geometry: Geometry): Double =
        lines(geometry).minOfOrNull { line ->
            val pixels = line.map(::pixelForCoordinate)
            if (pixels.size == 1) hypot(pixel.x - pixels[0].x, pixel.y - pixels[0].y)
            else pixels.zipWithNext { a, b -> segmentDistance(pixel, a, b) }.minOrNull() ?: Double.MAX_VALUE
        } ?: Double.MAX_VALUE

    private fun segmentDistance(p: ScreenCoordinate, a: ScreenCoordinate, b: ScreenCoordinate): Double {
        val dx = b.x - a.x
        val dy = b.y - a.y
        val along = if (dx == 0.0 && dy == 0.0) 0.0 else (((p.x - a.x) * dx + (p.y - a.y) * dy) / (dx * dx + dy * dy)).coerceIn(0.0, 1.0)
        return hypot(p.x - (a.x + along * dx), p.y - (a.y + along * dy))
    }

    private fun lines(geometry: Geometry): List<List<Point>> = when (geometry) {
        is Point -> listOf(listOf(geometry))
        is LineString -> listOf(geometry.coordinates())
        is MultiLineString -> geometry.coordinates()
        is Polygon -> geometry.coordinates()
        is MultiPolygon -> geometry.coordinates().flatten()
        else -> emptyList()
    }

    private fun scale(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

    private fun project(point: Point, scale: Double): Pair<Double, Double> {
        val sinLatitude = sin(Math.toRadians(point.latitude().coerceIn(-MAX_LATITUDE, MAX_LATITUDE)))
        return (point.longitude() + 180) / 360 * scale to (0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)) * scale
    }

    private fun unproject(x: Double, y: Double, scale: Double): Point =
        Point.fromLngLat(x / scale * 360 - 180, Math.toDegrees(atan(sinh(PI * (1 - 2 * y / scale)))))

    private companion object {
        const val TILE_SIZE = 512.0
        const val MAX_ZOOM = 22.0
        const val MAX_LATITUDE = 85.051129
    }
}

data class CameraOptions(val center: Point?, val zoom: Double?, val bearing: Double?, val padding: EdgeInsets?) {
    fun toBuilder() = Builder().center(center).zoom(zoom).bearing(bearing).padding(padding)

    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var padding: EdgeInsets? = null

        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun build() = CameraOptions(center, zoom, bearing, padding)
    }
}

data class CameraState(val center: Point, val padding: EdgeInsets, val zoom: Double, val bearing: Double, val pitch: Double)
data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
data class ScreenCoordinate(val x: Double, val y: Double)
data class ScreenBox(val min: ScreenCoordinate, val max: ScreenCoordinate)
class RenderedQueryGeometry(val screenBox: ScreenBox)
class RenderedQueryOptions(val layerIds: List<String>?, val filter: Value?)
class QueriedFeature(val feature: Feature, val source: String)
class QueriedRenderedFeature(val queriedFeature: QueriedFeature)

fun interface Cancelable {
    fun cancel()
}

fun interface StyleLoadedCallback {
    fun run()
}

fun interface CameraChangedCallback {
    fun run()
}

fun interface QueryRenderedFeaturesCallback {
    fun run(features: Expected<String, List<QueriedRenderedFeature>>)
}
