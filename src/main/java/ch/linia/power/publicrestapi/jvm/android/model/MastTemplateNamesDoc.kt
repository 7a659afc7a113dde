/*
 * Serializable holder for an optional list of template names, null when absent.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MastTemplateNamesDoc(
    val templates: List<String>? = null
)
