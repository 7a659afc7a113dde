// Stand-in for the MAVLink client's telemetry plugin: streams sampled from the simulated vehicle.
package io.belvavik.telemetry

import io.belvavik.SimulatedVehicle
import io.reactivex.Flowable

class Telemetry internal constructor(private val vehicle: SimulatedVehicle) {
    data class Position(
        val latitudeDeg: Double,
        val longitudeDeg: Double,
        val absoluteAltitudeM: Float,
        val relativeAltitudeM: Float,
    )

    data class VelocityNed(val northMS: Float, val eastMS: Float, val downMS: Float)
    data class Heading(val headingDeg: Double)
    data class Battery(val voltageV: Float, val remainingPercent: Float)
    data class GpsInfo(val numSatellites: Int, val fixType: FixType)
    data class RcStatus(val isAvailable: Boolean, val signalStrengthPercent: Float)
    data class StatusText(val type: StatusTextType, val text: String)
    data class Health(val isGlobalPositionOk: Boolean, val isHomePositionOk: Boolean, val isArmable: Boolean)

    enum class FixType { NO_GPS, NO_FIX, FIX_2D, FIX_3D, FIX_DGPS, RTK_FLOAT, RTK_FIXED }

    /** Declared by rising severity, so severities compare with < and >=. */
    enum class StatusTextType { DEBUG, INFO, NOTICE, WARNING, ERROR, CRITICAL, ALERT, EMERGENCY }

    enum class FlightMode { UNKNOWN, READY, TAKEOFF, HOLD, MISSION, RETURN_TO_LAUNCH, LAND }

    val position: Flowable<Position> get() = vehicle.sample { position() }
    val home: Flowable<Position> get() = vehicle.sample { home() }
    val velocityNed: Flowable<VelocityNed> get() = vehicle.sample { velocity }
    val heading: Flowable<Heading> get() = vehicle.sample { Heading(headingDeg) }
    val battery: Flowable<Battery> get() = vehicle.sample { battery() }
    val armed: Flowable<Boolean> get() = vehicle.sample { armed }
    val inAir: Flowable<Boolean> get() = vehicle.sample { inAir }
    val health: Flowable<Health> get() = vehicle.sample { health() }
    val gpsInfo: Flowable<GpsInfo> get() = vehicle.sample { gpsInfo() }
    val rcStatus: Flowable<RcStatus> get() = vehicle.sample { rcStatus() }
    val flightMode: Flowable<FlightMode> get() = vehicle.sample { flightMode }
    val statusText: Flowable<StatusText> get() = vehicle.statusTexts.onBackpressureBuffer()
}
