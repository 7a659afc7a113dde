// Stand-in for the MAVLink client's System: one vehicle with its plugins. Behind it is SimulatedVehicle, not a
// MAVLink link; host and port name the server that the app started.
package io.belvavik

import io.belvavik.camera.Camera
import io.belvavik.core.Core
import io.belvavik.gimbal.Gimbal
import io.belvavik.info.Info
import io.belvavik.mavlink_direct.MavlinkDirect
import io.belvavik.mission_raw.MissionRaw
import io.belvavik.param.Param
import io.belvavik.telemetry.Telemetry

class System(val host: String, val port: Int) {
    private val vehicle = SimulatedVehicle()

    val telemetry = Telemetry(vehicle)
    val missionRaw = MissionRaw(vehicle)
    val gimbal = Gimbal(vehicle)
    val camera = Camera(vehicle)
    val info = Info(vehicle)
    val param = Param(vehicle)
    val core = Core(vehicle)
    val mavlinkDirect = MavlinkDirect(vehicle)
}

/** A refused request; [result] names the reason, as the client's result codes do. */
class BelvavikException(val result: String, message: String) : Exception("$result: $message")
