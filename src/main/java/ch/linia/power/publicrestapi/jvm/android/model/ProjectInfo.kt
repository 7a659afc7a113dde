/*
 * Serializable record of a project's owner name, line name and project suffix.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class ProjectInfo(
	val ownerName: String,
	val lineName: String,
	val projectSuffix: String
)
