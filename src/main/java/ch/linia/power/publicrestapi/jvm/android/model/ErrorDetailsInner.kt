/*
 * Serializable error detail with a required key; value and issue default to null when they are
 * left out.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetailsInner (
    val key: String,
    val value: String? = null,
    val issue: String? = null
)
