/*
 * Serializable organisation record holding a name and an orgId string.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class OrganisationDoc (
    val name: String,
    val orgId: String,
)
