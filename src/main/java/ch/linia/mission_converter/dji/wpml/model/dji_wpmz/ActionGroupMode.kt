/*
 * Lists the action group execution modes, of which only sequence exists, and writes the chosen one
 * as an actionGroupMode value.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class ActionGroupMode(val literal: String) {
    /**
     * Sequential activation.
     */
    SEQUENCE("sequence");

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.actionGroupMode(
            mode = this,
        )
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.actionGroupMode(
            mode: ActionGroupMode,
        ) {
            // Emits the literal, not the enum constant's name.
            wpmlValue("actionGroupMode", mode.literal)
        }
    }
}
