/*
 * Stores every mission progress value it receives, including null, in the manager's
 * _missionProgress state, replacing the previous value.
 */
package ch.linia.liniaair.drone.droneMissionManager

import io.belvavik.mission_raw.MissionRaw
import kotlinx.coroutines.flow.FlowCollector

class MissionProgressCollector(private val outer: DroneMissionManagerMAVLink) : FlowCollector<MissionRaw.MissionProgress?> {
    override suspend fun emit(value: MissionRaw.MissionProgress?) {
        outer._missionProgress.value = value
    }
}
