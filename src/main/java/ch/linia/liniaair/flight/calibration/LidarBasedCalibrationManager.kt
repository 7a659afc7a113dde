package ch.linia.liniaair.flight.calibration

private val MAX_ALLOWED_Z_DIFFERENCE = 0.3

/**
 * Horizontal drift tolerance is twice the vertical one (2.0 versus 1.0).
 */
private val MAX_HORIZONTAL_DRIFT_SINCE_MEASUREMENT = 2.0
private val MAX_VERTICAL_DRIFT_SINCE_MEASUREMENT = 1.0
