/*
 * Holds the header name that marks requests needing a session token.
 */
@file:JvmName("AuthorizationTokenInterceptorKt")

package ch.linia.liniaair.api

public const val LINIA_TOKEN_PLACEHOLDER: String = "ACCESS_TOKEN_PLACEHOLDER"
