/*
 * Serializable pair of one line's name and id, both required non-null strings.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class LineIdAndName (
    val name: String,
    val id: String
)
