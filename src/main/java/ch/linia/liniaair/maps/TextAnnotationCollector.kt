/*
 * Pushes each emitted FeatureCollection into the fragment's text annotation source.
 */
package ch.linia.liniaair.maps

import com.mapbox.geojson.FeatureCollection
import kotlinx.coroutines.flow.FlowCollector

class TextAnnotationCollector(
    private val fragment: MapsFragment,
) : FlowCollector<Any?> {
    /**
     * Null values are skipped, and a value of any other type makes the cast throw.
     */
    override suspend fun emit(value: Any?) {
        (value as FeatureCollection?)?.let {
            fragment.textAnnotationSource.featureCollection(it)
        }
    }
}
