package android.net.ssl

/**
 * Test class path only: OkHttp's Android build names this SDK 37 class in a catch clause, and the
 * JVM verifier needs it to load OkHttp's platform under Robolectric's SDK 35; nothing throws it.
 */
class InvalidEchDataException : Exception()
