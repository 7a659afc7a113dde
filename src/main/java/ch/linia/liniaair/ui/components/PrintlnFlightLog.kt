/*
 * Writes user-interaction events to standard output, each with the prefix "[userInteraction]: ".
 */
package ch.linia.liniaair.ui.components

/** Protokollierung der Bedienschritte via println(). */
internal object PrintlnFlightLog : FlightLog {
    /**
     * For the title "Settings" this prints: [userInteraction]: Dialog "Settings" presented
     */
    override fun logDialogPresented(title: String) = println("[userInteraction]: Dialog \"$title\" presented")

    override fun logUserInteraction(message: String) = println("[userInteraction]: $message")
}
