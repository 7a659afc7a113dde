/*
 * Parcelable holder pairing a progress type with optional string ids.
 */
package ch.linia.liniaair.progress

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class ProgressArgs(val progressType: ProgressType, val ids: List<String>? = null) : Parcelable
