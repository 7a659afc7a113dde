/*
 * Serializable record pairing an organisation string with one OrgRoleTypeDoc role.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class OrgRoleDoc(
    val organisation: String,
    val roleType: OrgRoleTypeDoc,
)
