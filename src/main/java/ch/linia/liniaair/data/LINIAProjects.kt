/*
 * Holds the list of projects, read and written under the key projects.
 */
package ch.linia.liniaair.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LINIAProjects(
  val projects: List<LINIAProject>
)
