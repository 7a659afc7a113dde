/*
 * Holds optional line strings; when the field is absent it decodes as null, not as an empty list.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Lines(val lines : List<String>? = null)
