/*
 * Serializable record of required owner, line and mast strings, plus an optional nextMast
 * defaulting to null.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class Metadata(
    val owner: String,
    val line: String,
    val mast: String,
    val nextMast: String? = null
)
