/*
 * Lists five point scopes, each with a string value that toString returns and the companion codec
 * uses.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
public enum class PointsInScopeEnum(public val `value`: String) {
    ATTACH_AND_END_POINT("ATTACH_AND_END_POINT"),

    ATTACH_POINT("ATTACH_POINT"),

    MIDDLE_POINT("MIDDLE_POINT"),

    END_POINT("END_POINT"),

    ALL_RECURSIVE("ALL_RECURSIVE");

    public override fun toString(): String = value.toString()

    public companion object {
        // Yields null for anything that is not a PointsInScopeEnum.
        public fun encode(`data`: Any?): String? = if (data is PointsInScopeEnum) data.toString() else null
        // Compares the lowercased input against each lowercased value, so "middle_point" gives
        // MIDDLE_POINT.
        public fun decode(`data`: Any?): PointsInScopeEnum? = if (data != null) {
            val str = data.toString().lowercase()
            PointsInScopeEnum.values().firstOrNull {data == it || str == it.toString().lowercase()}
        } else {
            null
        }
    }
}
