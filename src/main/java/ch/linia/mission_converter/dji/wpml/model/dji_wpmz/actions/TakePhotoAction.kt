/*
 * Describes a photo capture and writes it into a waypoint KML document as a "takePhoto" action
 * group. Its parameter group holds the file suffix, the payload position and, when any are given,
 * the lenses.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.actions

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.Action
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadLensEnumValue
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config.PayloadPositionIndex

data class TakePhotoAction(
    override val actionId: Int,
    val fileSuffix: String,
    val payloadPositionIndex: PayloadPositionIndex,
    val payloadLensIndex: List<PayloadLensEnumValue> = emptyList(),
) : Action("takePhoto") {
    override fun attachTo(content: WpmzKmlDocumentBuilder.Content) = with(content) {
        wpmlGroup("action") {
            wpmlIntValue("actionId", actionId)
            wpmlValue("actionActuatorFunc", actionActuatorFunc)
            wpmlGroup("actionActuatorFuncParam") {
                // Underscores become "--" and dots become "---", so "a_b.c" is written as
                // "a--b---c".
                wpmlValue("fileSuffix", fileSuffix.replace("_", "--").replace(".", "---"))
                with(payloadPositionIndex) {
                    attachTo(this@wpmlGroup)
                }
                // With the default empty list no lens element is written at all; otherwise the
                // codes are comma-joined, so lenses with codes a and b give "a,b".
                if (payloadLensIndex.isNotEmpty()) {
                    wpmlValue("payloadLensIndex", payloadLensIndex.joinToString(",") { it.code })
                }
            }
        }
    }
}
