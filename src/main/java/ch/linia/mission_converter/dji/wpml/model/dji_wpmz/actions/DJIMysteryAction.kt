/*
 * Action with only an id and the djiMysteryFocus function name, whose attachTo override has an
 * empty body.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

data class DJIMysteryAction(override val actionId: Int) : Action("djiMysteryFocus") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        // This action writes nothing to the document
    }
}
