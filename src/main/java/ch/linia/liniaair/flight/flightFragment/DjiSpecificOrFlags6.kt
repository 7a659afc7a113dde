/*
 * Returns true when either flag is true, else false.
 */
package ch.linia.liniaair.flight.flightFragment

internal fun djiSpecificOrFlags6(flags: Boolean, currentUnknownFlag: Boolean): Boolean {
    return flags || currentUnknownFlag
}
