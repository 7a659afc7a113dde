package ch.linia.liniaair.upload

/**
 * Wraps a value handed from the upload view model to an observer.
 */
class Event<out T>(val content: T)
