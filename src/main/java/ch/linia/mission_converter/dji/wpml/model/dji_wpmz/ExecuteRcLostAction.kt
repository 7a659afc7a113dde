package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

/**
 * Action to perform if the connection between the remote control and aircraft is lost while the aircraft is flying:
 * `"goBack"` etc.
 */
enum class ExecuteRcLostAction(val literal: String) {
    /**
     * Return to launch.
     */
    GO_BACK("goBack"),

    LANDING("landing"),

    HOVER("hover");

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.executeRcLostAction(mode = this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.executeRcLostAction(
            mode: ExecuteRcLostAction,
        ) {
            // The key spells RC in capitals, unlike the class name, and the written key must keep
            // that spelling.
            wpmlValue(key = "executeRCLostAction", value = mode.literal)
        }
    }
}
