/*
 * Converts each NED velocity into its magnitude and emits that value; for example, north 3, east 4
 * and down 0 gives 5.
 */
package ch.linia.liniaair.drone.droneManager

import io.belvavik.telemetry.Telemetry
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.sqrt

internal class SpeedCollector(
    private val collector: FlowCollector<Float>,
) : FlowCollector<Telemetry.VelocityNed> {
    override suspend fun emit(value: Telemetry.VelocityNed) {
        val speed = sqrt(value.downMS * value.downMS + value.northMS * value.northMS + value.eastMS * value.eastMS)
        collector.emit(speed)
    }
}
