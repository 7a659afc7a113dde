/*
 * Serializable recipe whose name, global parameters and capture points are required, while
 * entityId and versionId default to null when omitted.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class RecipeV1 (
    val name: String,
    val globalParameters: GlobalParametersDoc,
    val capturePoints: List<CapturePointDoc>,
    val entityId: String? = null,
    val versionId: String? = null
)
