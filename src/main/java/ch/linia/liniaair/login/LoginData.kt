/*
 * Pairs a login URL with its code verifier as one immutable value.
 */
package ch.linia.liniaair.login

data class LoginData(val loginUrl: String, val codeVerifier: String)
