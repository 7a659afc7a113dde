/*
 * Serializable record pairing a template name with one of two asset types.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class RecipeTemplateDoc(
  val name: String,
  val assetType: AssetType
) {

  @Serializable
  enum class AssetType(val value: String) {
    MAST("MAST"),
    SPAN("SPAN");
  }
}
