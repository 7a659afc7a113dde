/*
 * Severity levels that choose a LiniaAirError's title resource and log prefix.
 */
package ch.linia.liniaair.data

enum class LiniaAirErrorType {
    ERROR,
    WARNING,
    INFO
}
