/*
 * Adapts a flow of selected path segments into a flow of map point lists, converting each emission
 * as it is collected.
 */
package ch.linia.liniaair.data

import ch.linia.mission_converter.mission_model.common.PathWithout

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MissionPathsFlow(
    private val source: Flow<List<PathWithout>>,
    private val repository: MissionRepository
) : Flow<List<List<com.mapbox.geojson.Point>>> {
    override suspend fun collect(collector: FlowCollector<List<List<com.mapbox.geojson.Point>>>) {
        // Each collection wraps the downstream collector, so every upstream value is converted in
        // the collecting coroutine.
        source.collect(
            MissionPathsCollector(collector, repository)
        )
    }
}
