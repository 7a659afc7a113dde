/*
 * Enumerates the Mast and Span kinds, whose string form is their value field, with helpers to
 * convert them to and from untyped input.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class MissionMastsType(val value: String){
    Mast("Mast"),
    Span("Span");

    override fun toString(): String {
        return this.value
    }

    companion object {
        /**
         * Returns null for any input that is not a MissionMastsType.
         */
        fun encode(data: Any?): String? {
            if (data is MissionMastsType) {
                return data.toString()
            }
            return null
        }

        fun decode(data: Any?): MissionMastsType? {
            if (data == null) {
                return null
            }
            // Matching ignores case, so "span" or "SPAN" yields Span; null or unmatched input
            // returns null.
            val str = data.toString().lowercase(java.util.Locale.ROOT)
            return values().find {
                (data === it) || (str == it.toString().lowercase(java.util.Locale.ROOT))
            }
        }
    }
}
