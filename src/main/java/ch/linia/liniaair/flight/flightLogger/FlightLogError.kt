package ch.linia.liniaair.flight.flightLogger

/** A class representing errors when logging fails. */
class FlightLogError(message:String):Throwable(message)
