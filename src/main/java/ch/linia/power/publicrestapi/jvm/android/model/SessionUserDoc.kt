/*
 * Serializable session user record; each field defaults to null, so kotlinx.serialization decodes
 * input that omits any of them.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class SessionUserDoc(
    val name: String? = null,
    val email: String? = null,
    val expiresAt: Long? = null,
    val orgRoles: List<OrgRoleDoc>? = null,
    val platformAdmin: Boolean? = null
)
