package ch.linia.liniaair.flight.flightLogger

import timber.log.Timber

// It deals with logging to Timber and to file.
suspend fun FlightLogger.logInternal (
    errorType:String,
    errorString:String,
    errorThrowable:Throwable? = null,
    exception:Throwable?,
) {
    //Combine the strings and perform the logging based on errorType
    val combinedMessage = "[$errorType]: $errorString"
    val timeStampedMessage = "${getTimeString()} $combinedMessage"

    when(errorType){
        // Only the error label logs errorThrowable; every other label logs exception instead.
        ERROR_LABEL -> Timber.e(errorThrowable, combinedMessage)
        WARNING_LABEL -> Timber.w(exception, combinedMessage)
        INFO_LABEL -> Timber.i(exception,combinedMessage)
        else -> Timber.i(exception, combinedMessage) // default fallback
    }
    //Lastly, write the timestamped message to the logFile
    val logFile1 = logFile

    // A missing log file or failed append is only logged at debug level and never reaches the
    // caller.
    try {
        if (logFile1 == null) {
            Timber.d("Tried to log above but log file has not been initiated yet")
        } else {
            //Note that this uses appendText which adds to the logFile instead of creating a new one
            //or overwriting
            logFile1.appendText(timeStampedMessage + "\n")
        }
    }catch(e: Exception){
        Timber.d(e)
    }
}
