/*
 * Serializable wrapper around a required list of name-and-id line entries.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class LineList (
    val lines: List<LineIdAndName>
)
