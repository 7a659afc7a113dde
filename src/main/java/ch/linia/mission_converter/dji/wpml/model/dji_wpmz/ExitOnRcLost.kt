package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 * Setting for disconnecting the remote control and the aircraft:
 * `"goContinue"`:
 *  - When the aircraft is disconnected from the remote control, it continues the flight. The task is still executed normally.
 * `"executeLostAction"`:
 *  - When the aircraft is disconnected from the remote control, it will execute the action given by [ExecuteRcLostAction].
 */
enum class ExitOnRcLost(val literal: String) {
    GO_CONTINUE("goContinue"),
    EXECUTE_LOST_ACTION("executeLostAction");

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.exitOnRcLost(mode = this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.exitOnRcLost(
            mode: ExitOnRcLost,
        ) {
            // The key uses capital RC. Only this choice is written here; the ExecuteRcLostAction
            // value is written by its own attachTo.
            wpmlValue(key = "exitOnRCLost", value = mode.literal)
        }
    }
}
