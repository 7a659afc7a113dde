/*
 * Serializable container holding a list of ProjectInfo entries in one projects field.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class ProjectInfos(
  val projects: List<ProjectInfo>,
)
