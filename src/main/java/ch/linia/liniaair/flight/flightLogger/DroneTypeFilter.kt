/*
 * Accepts a drone product type unless the drone manager's unknownDroneTypes contains it, rereading
 * that collection on each call.
 */
package ch.linia.liniaair.flight.flightLogger

import dji.sdk.keyvalue.value.product.ProductType

@Suppress("MemberVisibilityCanBePrivate")
class DroneTypeFilter(private val dji: FlightLoggerDJI) {
    suspend fun isKnownDroneType(type: ProductType?): Boolean {
        val unknownDroneTypes = dji.droneManager.unknownDroneTypes
        return type !in unknownDroneTypes
    }
}
