/*
 * Pairs a project id with its suffix as a kotlinx.serialization record keyed by property name.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class ProjectIdAndSuffix(
	val suffix: String,
	val id: String
)
