/*
 * Carries safety distances, collision distances and a speed as doubles for kotlinx.serialization,
 * with five fields mapped to capitalized keys.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only speed has no SerialName, so it is encoded under the key speed.
 */
@Serializable
data class SafetyParametersDoc(
    @SerialName("SafetyDistanceVertical")
    val safetyDistanceVertical: Double,
    @SerialName("SafetyDistanceHorizontal")
    val safetyDistanceHorizontal: Double,
    @SerialName("SafetyDistanceGround")
    val safetyDistanceGround: Double,
    @SerialName("CollisionErrorDistance")
    val collisionErrorDistance: Double,
    @SerialName("CollisionWarningDistance")
    val collisionWarningDistance: Double,
    val speed: Double,
)
