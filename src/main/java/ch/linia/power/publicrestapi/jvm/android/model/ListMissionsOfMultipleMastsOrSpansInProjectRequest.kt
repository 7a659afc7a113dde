/*
 * Holds an owner, line and project name plus a list of MissionMasts as one request body for
 * kotlinx.serialization.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any key is missing.
 */
@Serializable
data class ListMissionsOfMultipleMastsOrSpansInProjectRequest(
    @SerialName("ownerName")
    val ownerName: String,
    @SerialName("lineSimpleName")
    val lineSimpleName: String,
    @SerialName("projectName")
    val projectName: String,
    @SerialName("missionMasts")
    val missionMasts: List<MissionMasts>
)
