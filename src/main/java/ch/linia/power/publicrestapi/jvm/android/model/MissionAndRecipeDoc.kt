/*
 * Serializable holder for a mission and a recipe string; missing keys decode to null.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MissionAndRecipeDoc(
    val mission: String? = null,
    val recipe: String? = null,
)
