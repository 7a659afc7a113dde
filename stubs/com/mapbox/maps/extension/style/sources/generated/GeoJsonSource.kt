// Stand-in for the map renderer's GeoJSON source: keeps the features or geometry the app sets.
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource(sourceId: String) : Source(sourceId) {
    var lineMetrics = false
        private set
    /**
     * This is only recorded here. Queries see every feature unclustered, whereas the renderer
     * groups nearby points into cluster features.
     */
    var cluster = false
        private set
    var data: FeatureCollection = FeatureCollection.fromFeatures(emptyList())
        private set

    fun lineMetrics(lineMetrics: Boolean) {
        this.lineMetrics = lineMetrics
    }

    fun cluster(cluster: Boolean) {
        this.cluster = cluster
    }

    fun featureCollection(featureCollection: FeatureCollection) {
        data = featureCollection
    }

    fun geometry(geometry: Geometry) {
        data = FeatureCollection.fromFeature(Feature.fromGeometry(geometry))
    }

    internal fun features(): List<Feature> = data.features().orEmpty()
}

fun geoJsonSource(id: String, block: GeoJsonSource.() -> Unit = {}) = GeoJsonSource(id).apply(block)
