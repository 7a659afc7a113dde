/*
 * Serializable holder for a plain list of mission suffix strings.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionSuffixes (
    val suffixes: List<String>
)
