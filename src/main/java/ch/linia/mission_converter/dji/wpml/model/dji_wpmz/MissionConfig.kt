/*
 * Holds the mission-wide settings of a WPMZ mission and writes them into a KML document as a
 * "missionConfig" group. Every setting has a default, so an empty constructor gives a complete
 * configuration. attachTo hands the instance to the companion extension on
 * WpmzKmlDocumentBuilder.Content. That extension writes the four enum settings through their own
 * companion writers, then two numeric values. It then passes drone and payload info on to their
 * own attachTo methods.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExecuteRcLostAction.Companion.executeRcLostAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ExitOnRcLost.Companion.exitOnRcLost
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FinishAction.Companion.finishAction
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.FlyToWaylineMode.Companion.flyToWaylineMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.DroneInfo
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadSubEnumValue

/**
 * Apart from the fixed group name, every element is taken from these fields. For example,
 * MissionConfig() writes SAFELY, NO_ACTION, EXECUTE_LOST_ACTION, HOVER, 20.0, 10.0, then M30 drone
 * and payload data.
 */
data class MissionConfig(
    val flyToWaylineMode: FlyToWaylineMode = FlyToWaylineMode.SAFELY,
    val finishAction: FinishAction = FinishAction.NO_ACTION,
    val exitOnRcLost: ExitOnRcLost = ExitOnRcLost.EXECUTE_LOST_ACTION,
    val executeRcLostAction: ExecuteRcLostAction = ExecuteRcLostAction.HOVER,
    val takeOffSecurityHeight: Double = 20.0,

    var globalTransitionalSpeed: Double = 10.0,

    val maxSpeed: Double = 10.0,

    /** The drone enum value of the DJI drone that is supposed to fly this mission. */
    val droneInfo: DroneInfo = DroneInfo.M30,

    /** Payload-related information. */
    val payloadInfo: PayloadInfo = PayloadInfo(
        PayloadEnumValue.M30,
        PayloadSubEnumValue.NOT_APPLICABLE,
        PayloadPositionIndex.M30_MAIN_GIMBAL
    ),
) {

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        // Resolves to the companion extension below, with content as the receiver.
        content.missionConfig(this)
    }

    companion object {
        /** Writes the "missionConfig" group for the given configuration. */
        fun WpmzKmlDocumentBuilder.Content.missionConfig(p: MissionConfig) {
            wpmlGroup("missionConfig") {
                // The order of these calls is the order of the child elements inside the group.
                flyToWaylineMode(p.flyToWaylineMode)
                finishAction(p.finishAction)
                exitOnRcLost(p.exitOnRcLost)
                executeRcLostAction(p.executeRcLostAction)
                wpmlDoubleValue("takeOffSecurityHeight", p.takeOffSecurityHeight)
                wpmlDoubleValue("globalTransitionalSpeed", p.globalTransitionalSpeed)
                // Here this is the group's content receiver, so drone and payload elements nest
                // inside "missionConfig".
                p.droneInfo.attachTo(this)
                p.payloadInfo.attachTo(this)
            }
        }
    }

}
