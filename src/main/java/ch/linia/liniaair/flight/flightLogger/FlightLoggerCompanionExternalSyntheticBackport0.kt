/*
 * Declares an empty class with no members, state or behaviour.
 */
package ch.linia.liniaair.flight.flightLogger

class FlightLoggerCompanionExternalSyntheticBackport0
