/*
 * A dialog button whose press logs its text to the flight log before running onClick.
 */
package ch.linia.liniaair.ui.components

data class LiniaAirDialogButton(
    val text: String,
    val enabled: Boolean = true,
    val loading: Boolean = false,
    val onClick: () -> Unit
) {
    fun press(flightLog: FlightLog) {
        flightLog.logDialogButtonPressed(text)
        onClick()
    }
}
