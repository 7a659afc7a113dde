/*
 * Serializable wrapper for an optional list of recipe templates, null when the field is absent.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class RecipeTemplateNamesDoc (
    val recipeTemplates: List<RecipeTemplateDoc>? = null
)
