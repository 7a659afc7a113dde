package ch.linia.liniaair.flight.flightLogger

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Runs until its coroutine is cancelled; the first logging happens after ten seconds, not
 * immediately.
 */
suspend fun FlightLogger.logTenSecondLoop() {
    while(true){
        //This is a suspension-function that causes the coroutine to pause for 10 seconds.
        //While the coroutine is paused, it does not block the thread. The thread is free to move on
        //to do other tasks.
        delay(10.seconds)

        //After 10 seconds have passed, this is the code that executes
        logDronePosition()
        logDroneState()
        logControllerPosition()
    }
}
