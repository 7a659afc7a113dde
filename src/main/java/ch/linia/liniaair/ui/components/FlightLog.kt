package ch.linia.liniaair.ui.components

interface FlightLog {
    fun logDialogPresented(title: String)

    /**
     * Button presses are logged as ordinary user interactions.
     */
    fun logDialogButtonPressed(text: String) = logUserInteraction("Pressed dialog button \"$text\"")

    fun logUserInteraction(message: String)
}
