package ch.linia.mission_converter.dji.wpml.camera

import ch.linia.mission_converter.angularDifference
import ch.linia.mission_converter.oppositeHeading

/**
 * Defines the amount of degrees the camera can be rotated around the Z-axis without moving the drone.
 */
sealed class CameraYawDegreeOfFreedom {

    /**
     * Any target heading is reachable, whatever the aircraft heading.
     */
    object Full360 : CameraYawDegreeOfFreedom() {
        override fun canReach(aircraftHeading: Double, targetHeading: Double): Boolean = true
    }

    /**
     * The camera cannot yaw on its own, so reaching a target requires turning the aircraft itself.
     */
    object None : CameraYawDegreeOfFreedom() {
        override fun canReach(aircraftHeading: Double, targetHeading: Double): Boolean = false
    }

    /**
     * Allows rotating the camera only in the forward direction of the drone.
     *
     * @param degrees in both directions off the drone's forward direction.
     */
    data class Forward(val degrees: Double) : CameraYawDegreeOfFreedom() {
        /**
         * The bound is inclusive: a target exactly `degrees` off the heading is reachable.
         */
        override fun canReach(aircraftHeading: Double, targetHeading: Double): Boolean =
            aircraftHeading.angularDifference(targetHeading) <= degrees
    }

    /** Allows rotating the camera in both the forward and backward direction of the drone. */
    data class ForwardAndBackwards(
        val forwardDegrees: Double,
        val backwardDegrees: Double = forwardDegrees
    ) : CameraYawDegreeOfFreedom() {
        override fun canReach(aircraftHeading: Double, targetHeading: Double): Boolean {
            val forwardAngle = aircraftHeading.angularDifference(targetHeading)
            // This measures the target against the rear of the aircraft, so a target behind it can
            // be reached without turning. Either cone is enough, and both bounds are inclusive.
            val backwardAngle = aircraftHeading.oppositeHeading().angularDifference(targetHeading)
            return forwardAngle <= forwardDegrees || backwardAngle <= backwardDegrees
        }
    }

    abstract fun canReach(
        aircraftHeading: Double,
        targetHeading: Double
    ): Boolean
}
