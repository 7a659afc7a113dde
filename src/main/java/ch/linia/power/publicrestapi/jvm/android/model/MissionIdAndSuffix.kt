/*
 * Serializable pair of a mission id and its suffix; decoding fails if either key is missing.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionIdAndSuffix(
    val suffix: String,
    val id: String,
)
