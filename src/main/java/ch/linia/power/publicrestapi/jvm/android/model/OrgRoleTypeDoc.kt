/*
 * Role types whose string values toString returns, plus helpers that convert roles to and from
 * strings.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class OrgRoleTypeDoc(val value: String) {
    PILOT("PILOT"),
    PLANNER("PLANNER"),
    ADMIN("ADMIN");


    companion object {
        /**
         * Yields the value string, or null for any input that is not a role.
         */
        fun encode(data: Any?): String? {
            if (data is OrgRoleTypeDoc) {
                return data.toString()
            }
            return null
        }

        /**
         * Compares case-insensitively, so "pilot" decodes to PILOT; null or unmatched input
         * returns null.
         */
        fun decode(data: Any?): OrgRoleTypeDoc? {
            for (t in values()) {
                if (data == null) {
                    continue
                } else if (
                    data == t
                    || data.toString().lowercase() == t.toString().lowercase()
                ) {
                    return t
                }
            }
            return null
        }
    }

    override fun toString(): String {
        return this.value
    }
}
