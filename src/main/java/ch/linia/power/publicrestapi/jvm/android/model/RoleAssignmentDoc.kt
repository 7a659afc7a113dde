/*
 * Serializable record giving an email one role type within an organisation.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class RoleAssignmentDoc(val email: String, val organisation: String, val roleType: OrgRoleTypeDoc)
