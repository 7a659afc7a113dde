/*
 * Carries minimum and maximum z, latitude and longitude values, read from JSON keys with
 * snake_case names through kotlinx.serialization.
 */
package ch.linia.power.publicrestapi.python.android.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON object that lacks any of these keys still decodes and
 * leaves that bound unset.
 */
@Serializable

data class PointcloudMinMaxZLatLonResponse (

    @SerialName(value = "min_z")
    val minZ: kotlin.Double? = null,

    @SerialName(value = "min_latitude")
    val minLatitude: kotlin.Double? = null,

    @SerialName(value = "min_longitude")
    val minLongitude: kotlin.Double? = null,

    @SerialName(value = "max_z")
    val maxZ: kotlin.Double? = null,

    @SerialName(value = "max_latitude")
    val maxLatitude: kotlin.Double? = null,

    @SerialName(value = "max_longitude")
    val maxLongitude: kotlin.Double? = null

)
