/*
 * Holds seven float constants. In each drift and turn pair, the fast value is larger than the slow
 * one.
 */
package ch.linia.liniaair.ui.helper

/**
 * Animation speed factors.
 */
internal object Speeds {
    const val BREATHE = 0.11f
    const val DRIFT_X_FAST = 0.61f
    const val DRIFT_X_SLOW = 0.23f
    const val DRIFT_Y_FAST = 0.43f
    const val DRIFT_Y_SLOW = 0.17f
    const val TURN_FAST = 0.31f
    const val TURN_SLOW = 0.13f
}
