/*
 * Lists five angle references, each carrying a string value that toString returns and that the
 * companion's encode and decode convert to and from.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
public enum class PictureAngleReferenceEnum(public val `value`: String) {
    MAST_HEADING("MAST_HEADING"),

    NEXT_MAST_HEADING("NEXT_MAST_HEADING"),

    LAST_MAST_HEADING("LAST_MAST_HEADING"),

    LINE_HEADING("LINE_HEADING"),

    NORTH("NORTH");

    public override fun toString(): String = value.toString()

    public companion object {
        public fun encode(`data`: Any?): String? = if (data is PictureAngleReferenceEnum) data.toString() else null
        // Accepts the constant itself or any string matching its value case-insensitively, so
        // "north" yields NORTH; null or unmatched input yields null.
        public fun decode(`data`: Any?): PictureAngleReferenceEnum? = if (data != null) {
            val str = data.toString().lowercase()
            PictureAngleReferenceEnum.values().firstOrNull {data == it || str == it.toString().lowercase()}
        } else {
            null
        }
    }
}
