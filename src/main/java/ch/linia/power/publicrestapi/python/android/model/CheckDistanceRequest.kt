package ch.linia.power.publicrestapi.python.android.model

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * @param spatialReferenceSystem
 * @param mission
 */
@Serializable

data class CheckDistanceRequest (

    @SerialName(value = "spatialReferenceSystem") @Required val spatialReferenceSystem: kotlin.String,

    @SerialName(value = "mission") @Required val mission: kotlin.collections.Map<kotlin.String, JsonElement>,

)
