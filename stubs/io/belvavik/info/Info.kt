// Stand-in for the MAVLink client's info plugin: the simulated vehicle's firmware version and flight time.
package io.belvavik.info

import io.belvavik.SimulatedVehicle
import io.reactivex.Flowable
import io.reactivex.Single

class Info internal constructor(private val vehicle: SimulatedVehicle) {
    enum class FlightSoftwareVersionType { UNKNOWN, DEV, ALPHA, BETA, RC, RELEASE }

    data class Version(
        val flightSwMajor: Int,
        val flightSwMinor: Int,
        val flightSwPatch: Int,
        val flightSwVendorMajor: Int,
        val flightSwVendorMinor: Int,
        val flightSwVendorPatch: Int,
        val osSwMajor: Int,
        val osSwMinor: Int,
        val osSwPatch: Int,
        val flightSwGitHash: String,
        val osSwGitHash: String,
        val flightSwVersionType: FlightSoftwareVersionType,
    )

    data class FlightInfo(val durationSinceTakeoffMs: Long)

    val version: Single<Version> get() = Single.fromCallable { vehicle.version() }
    val flightInformation: Flowable<FlightInfo> get() = vehicle.sample { FlightInfo(flightDurationMs()) }
}
