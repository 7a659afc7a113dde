/*
 * Holds an email and organisation pair, serialized under its property names.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class RoleIdentificationDoc(
    val email: String,
    val organisation: String,
)
