package ch.linia.liniaair.drone.droneManager

internal fun Throwable.armFailureReason(): String {
    // Falls back to the exception's class name when it carries no message.
    return message ?: this::class.java.simpleName
}
