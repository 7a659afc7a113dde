/*
 * Serializable container with one field, a list of MissionIdAndSuffix entries.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionList (
    val missions: List<MissionIdAndSuffix>
)
