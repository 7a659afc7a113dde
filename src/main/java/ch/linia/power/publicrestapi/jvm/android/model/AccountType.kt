/*
 * Maps account-type strings to enum entries: encode turns an AccountType into its value string,
 * and decode does the reverse, matching case-insensitively and giving null for null or unknown
 * input.
 */
package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

/**
 * Describes the account type.
 *
 */
@Serializable()
enum class AccountType(val value: String) {

    ENTRA_INVITE("ENTRA_INVITE"),
    ENTRA_LOCAL("ENTRA_LOCAL");

    override fun toString(): String {
        return value
    }

    companion object {
        fun encode(data: Any?): String? {
            return if (data is AccountType) data.toString() else null
        }
        fun decode(data: Any?): AccountType? {
            return data?.let {
                // Lowercasing both sides makes "Entra_Invite" decode to ENTRA_INVITE.
                val test = data.toString().lowercase()
                entries.firstOrNull {
                    (data == it || test == it.toString().lowercase())
                }
            }
        }
    }
}
