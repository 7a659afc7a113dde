/*
 * Pairs a mast string with a MissionMastsType under the "type" and "mast" JSON keys.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MastMissionMasts(
    @SerialName("type")
    val type: MissionMastsType,
    @SerialName("mast")
    val mast: String
)
