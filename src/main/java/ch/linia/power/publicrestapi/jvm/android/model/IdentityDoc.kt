/*
 * Serializable identity record: account type, email and an optional OrgRoleDoc list.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * Input without orgRoles still decodes, leaving it null by default.
 */
@Serializable
data class IdentityDoc(
  val accountType: AccountType,
  val email: String,
  val orgRoles: List<OrgRoleDoc>? = null,
)
