/*
 * Wraps a list of project ids as one serializable document under projectIds.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class ProjectIdsDoc(
	val projectIds: List<String>
)
