/*
 * Serializable wrapper holding a list of EpsgNameAndCode entries as one payload.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class EpsgList(
    val epsgs: List<EpsgNameAndCode>
)
