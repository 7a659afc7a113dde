/*
 * Serializable model pairing a MissionMastsType with a list of mast strings.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class SpanMissionMasts (
    val type: MissionMastsType,
    val masts: List<String>,
)
