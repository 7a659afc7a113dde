/*
 * Serializable grouping of mission id/suffix entries under one shared suffix, decoded in list
 * order.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionIdAndSuffixByProject(
    val suffix: String,
    val missions: List<MissionIdAndSuffix>,
)
