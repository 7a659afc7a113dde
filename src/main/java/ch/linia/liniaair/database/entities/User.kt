/*
 * Holds a user's session and login tokens; omitted fields default to a placeholder name, no hint,
 * and scroll zero.
 */
package ch.linia.liniaair.database.entities

import java.time.Instant

data class User(
    val id: String,
    val isActive: Boolean,
    val liniaSessionToken: String,
    val name: String,
    val azureRefreshToken: String,
    val loginTime: Instant,
    val preferredUsername: String = "No Name",
    val loginHint: String? = null,
    val localAccount: Boolean = false,
    val scrollPosition: Int = 0
)
