package ch.linia.liniaair.drone.droneManager

import ch.linia.mission_converter.mission_model.common.Point
import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom flow that validates whether the provided location is a valid WGS 84 coordinate.
 * If not, it emits 'null' instead.
 */
class WgsPointFlow(
    private val upstream: Flow<LocationCoordinate2D?>,
    private val droneManager: DroneManagerDJI
) : Flow<Point?> {

    /**
     * Every upstream value, even a null or invalid one, yields exactly one downstream emission, so
     * collectors see null rather than a skipped update.
     */
    override suspend fun collect(collector: FlowCollector<Point?>) {
        // We wrap the upstream collection in our own collector
        // and finally forward the transformed data to the downstream collector.
        upstream.collect(WgsPointCollector(collector, droneManager))
    }
}
