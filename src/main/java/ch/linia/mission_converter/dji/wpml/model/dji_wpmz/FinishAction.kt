/*
 * Maps each finish behaviour to the literal string written under the finishAction key of a
 * document builder's Content.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

enum class FinishAction(val literal: String) {
    GO_HOME("goHome"),
    NO_ACTION("noAction"),
    AUTO_LAND("autoLand"),
    GO_TO_FIRST_WAYPOINT("gotoFirstWaypoint");

    /**
     * Needs a Content in context and passes itself to the companion extension below, which does
     * the writing.
     */
    context(content: WpmzKmlDocumentBuilder.Content)
    fun attachTo() {
        content.finishAction(this)
    }

    companion object {

        fun WpmzKmlDocumentBuilder.Content.finishAction(mode: FinishAction) {
            wpmlValue("finishAction", mode.literal)
        }
    }
}
