/*
 * Serializable data holder carrying only a required capture type string.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class SagDoc (
    val captureType: String,
)
