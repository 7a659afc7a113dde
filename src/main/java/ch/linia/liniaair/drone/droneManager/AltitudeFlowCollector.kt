/*
 * Forwards each Point's altitude downstream; a null value passes on as null, and a value that is
 * not a Point fails the cast.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.mission_converter.mission_model.common.Point
import kotlinx.coroutines.flow.FlowCollector

class AltitudeFlowCollector<T>(
    private val downstream: FlowCollector<Double?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val point = value as Point?
        downstream.emit(point?.altitude)
    }
}
