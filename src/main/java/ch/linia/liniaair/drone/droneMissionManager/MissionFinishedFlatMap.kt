/*
 * Maps a start-mission intent to a flow that tells whether the mission has finished.
 */
package ch.linia.liniaair.drone.droneMissionManager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class MissionFinishedFlatMap(private val outer: DroneMissionManagerMAVLink) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, startMissionIntent: Boolean) {
        collector.emitAll(
            if (!startMissionIntent) flowOf(false)
            else outer.missionProgressFlow
                .drop(1)
                .map { missionProgress ->
                    missionProgress != null && missionProgress.current == missionProgress.total
                }
                .onStart {
                    // Emits false first, so collectors see not-finished before any progress
                    // arrives. The first progress value is dropped, and null progress also counts
                    // as not finished.
                    emit(false)
                }
        )
    }
}
