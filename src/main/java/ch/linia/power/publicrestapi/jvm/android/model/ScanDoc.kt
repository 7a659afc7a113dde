/*
 * Serializable record holding one capture type string, encoded and decoded through
 * kotlinx.serialization.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
data class ScanDoc(
    val captureType: String
)
