/*
 * Holds one EPSG coordinate reference system entry as a serializable data class: a required code
 * and projection text plus an optional name and bounds.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * The bounds are lower/upper pairs for easting, northing, longitude and latitude; each defaults to
 * null, so decoded input may leave any of them out.
 */
@Serializable
public data class EpsgProjectionRecord(
    val epsgCode: String,
    val projection: String,
    val name: String? = null,
    val eastLower: Double? = null,
    val eastUpper: Double? = null,
    val northLower: Double? = null,
    val northUpper: Double? = null,
    val longitudeLower: Double? = null,
    val longitudeUpper: Double? = null,
    val latitudeLower: Double? = null,
    val latitudeUpper: Double? = null,
)
