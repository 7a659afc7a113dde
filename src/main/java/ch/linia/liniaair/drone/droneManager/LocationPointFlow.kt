/*
 * Wraps a nullable coordinate flow as a Flow of Point and collects the source again each time it
 * is itself collected.
 */
package ch.linia.liniaair.drone.droneManager

import ch.linia.mission_converter.mission_model.common.Point

import dji.sdk.keyvalue.value.common.LocationCoordinate3D

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps coordinates to points, emitting null for missing or invalid WGS84 positions.
internal class LocationPointFlow(

    private val flow: Flow<LocationCoordinate3D?>,

    private val manager: DroneManagerDJI

) : Flow<Point?> {

    /**
     * Coordinates that fail the manager's isValidWGS84 check become null, like missing ones, so
     * there is one emission per source value.
     */
    override suspend fun collect(collector: FlowCollector<Point?>) =

        flow.collect { value ->

            val point = value

                ?.takeIf(manager::isValidWGS84)

                ?.let { Point(it.latitude, it.longitude, it.altitude) }

            collector.emit(point)
        }
}
