/*
 * Turns each emitted list of path segments into lists of map points and passes them downstream.
 * Mission-id segments are resolved in one batch database query. Their waypoints, from either
 * mission model, become longitude/latitude points. Coordinate-list segments use the first element
 * of their coordinates.
 */
package ch.linia.liniaair.data

import ch.linia.mission_converter.mission_model.common.CoordinateList
import ch.linia.mission_converter.mission_model.common.MissionV1Wrapper
import ch.linia.mission_converter.mission_model.common.MissionV2Wrapper
import ch.linia.mission_converter.mission_model.common.PathWithout
import ch.linia.mission_converter.mission_model.v1.Waypoint
import ch.linia.power.publicrestapi.jvm.android.model.Waypoint as MissionV2Waypoint

import kotlinx.coroutines.flow.FlowCollector

class MissionPathsCollector(
    private val collector: FlowCollector<List<List<com.mapbox.geojson.Point>>>,
    private val repository: MissionRepository
) : FlowCollector<List<PathWithout>> {
    override suspend fun emit(value: List<PathWithout>) {
        val missionIds = value.filterIsInstance<PathWithout.MissionId>()
            .map { it.mission }
        // A single query serves all ids, and the map built next lets each segment find its mission
        // whatever order the query returns.
        val missionsWithId = repository.missionDao.getOrdered(missionIds)
        val missionsMap = missionsWithId.associateBy { it.id }
        // The setting is read once per emission, so every span in this batch uses the same
        // direction.
        val reverseDirection = repository.settingsCheckUtil.getReverseSpanPreference()

        // The output keeps one entry per input segment, in the same order. A mission id that is
        // not in the database becomes an empty list, so later entries keep their positions.
        val list = value.map {
            when (it) {
                is PathWithout.MissionId -> missionsMap[it.mission]?.mission?.let {
                    val waypoints = when (it) {
                        is MissionV1Wrapper -> it.mission.waypoints
                            .toList()

                        is MissionV2Wrapper -> it.missionV2.waypoints
                            .toList()
                    }
                    // Only spans follow the reverse preference. For example, span waypoints A, B,
                    // C are drawn as C, B, A when it is set, while other missions always keep
                    // stored order.
                    if (it.isSpan && reverseDirection) waypoints.reversed()
                    else waypoints
                }?.map { x ->
                    when (x) {
                        is Waypoint -> com.mapbox.geojson.Point.fromLngLat(
                            x.point.longitude,
                            x.point.latitude
                        )

                        is MissionV2Waypoint -> com.mapbox.geojson.Point.fromLngLat(
                            x.point.longitude,
                            x.point.latitude
                        )

                        else -> throw UnsupportedOperationException()
                    }
                } ?: listOf()

                is CoordinateList -> it.coordinates.first
                    .map { x -> com.mapbox.geojson.Point.fromLngLat(x.longitude, x.latitude) }
            }
        }
        // Exactly one list is emitted downstream for each upstream emission.
        collector.emit(list)
    }
}
