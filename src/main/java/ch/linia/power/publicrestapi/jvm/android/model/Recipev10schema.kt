/*
 * Serializable recipe document; entityId and versionId may be left out of the input and then
 * default to null.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Recipev10schema(
  val name : String,
  val globalParameters : GlobalParametersDoc,
  val capturePoints : List<CapturePointDoc>,
  val entityId: String? = null,
  val versionId: String? = null
)
