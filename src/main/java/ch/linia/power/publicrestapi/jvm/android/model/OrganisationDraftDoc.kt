/*
 * Serializable organisation record holding only a name, without the orgId that OrganisationDoc
 * carries.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class OrganisationDraftDoc (
    val name: String,
)
