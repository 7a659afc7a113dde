package ch.linia.liniaair.drone

import ch.linia.mission_converter.mission_model.common.Point

/**
 * Sealed, so a `when` over these four states is exhaustive and adding a state forces every such
 * `when` to handle it.
 */
sealed interface ArmingState {
    /**
     * Unarmed
     */
    data object Disarmed : ArmingState

    /**
     * Armed, with known home location
     */
    data class ArmedAt(val location: Point) : ArmingState

    /**
     * Armed, but unknown home location
     */
    data object ArmedAtUnknownLocation : ArmingState

    /**
     * Drone disconnected
     */
    data object Disconnected : ArmingState
}
