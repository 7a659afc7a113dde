/*
 * Serializable pairing of an object name with its points-in-scope value.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class PointOfInterestDoc (

    val objectName: String,
    val pointsInScope: PointsInScopeEnum

)
