package ch.linia.liniaair.drone.droneManager

import io.belvavik.System
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow

/** Speed as Euclidean norm of NED velocity components (m/s). */
internal suspend fun speedFlowOf(system: System): Flow<Float> {
    // asFlow subscribes on each collect and cancels that subscription when collection is
    // cancelled.
    val source = system.telemetry.velocityNed.asFlow()
    return SpeedFlow(source)
}
