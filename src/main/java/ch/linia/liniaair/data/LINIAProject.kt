/*
 * Identifies a project by owner, line and optional suffix, joined with underscores.
 */
package ch.linia.liniaair.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LINIAProject(
  val ownerName : String,
  val lineName : String,
  val projectSuffix : String
  ) {

    val projectName = if (projectSuffix.isNotEmpty()) lineName + "_" + projectSuffix else lineName

    /**
     * Owner a, line b and suffix c give a_b_c; an empty suffix gives a_b.
     */
    val id = if (projectSuffix.isNotEmpty()) ownerName + "_" + lineName + "_" + projectSuffix
             else ownerName + "_" + lineName

}
