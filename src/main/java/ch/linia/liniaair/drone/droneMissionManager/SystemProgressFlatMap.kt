/*
 * Feeds a collector with a system's mission progress, turned from its reactive stream into a flow
 * with consecutive duplicates removed.
 */
package ch.linia.liniaair.drone.droneMissionManager

import io.belvavik.System
import io.belvavik.mission_raw.MissionRaw
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow

class SystemProgressFlatMap {
    suspend operator fun invoke(collector: FlowCollector<MissionRaw.MissionProgress?>, system: System) {
        collector.emitAll(
            system.missionRaw.missionProgress
                .distinctUntilChanged()
                .asFlow()
                .map {
                    // Only the total is checked, so any other total, including zero, passes the
                    // progress through unchanged.
                    when (it.total) {
                        // A total of -1 is reported as no progress
                        -1 -> null
                        // Otherwise, return mission progress
                        else -> it
                    }
                }
        )
    }
}
