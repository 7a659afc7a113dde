package ch.linia.liniaair.drone

/**
 * Public, so other files can read this limit. Its unit depends on the code that compares against
 * it.
 */
const val CALIBRATION_EXPIRATION_TIME = 90
/**
 * Private to this file.
 */
private const val UNKNOWN_SERIAL_NUMBER = "Unknown"
