/*
 * Serializable container holding a list of ProjectIdAndSuffix entries in one projects field.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class ProjectList(
  val projects: List<ProjectIdAndSuffix>
)
