/*
 * Serializable wrapper holding a list of OrganisationDoc entries.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class OrganisationsDoc (

    val organisations: List<OrganisationDoc>

)
