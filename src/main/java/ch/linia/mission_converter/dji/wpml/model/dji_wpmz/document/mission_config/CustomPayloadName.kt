/*
 * Wraps a free-text payload name and hands it unchanged to the builder content under the
 * customPayloadName key, either through attachTo or by calling the extension directly.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

data class CustomPayloadName(
    val name: String
) {
    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.customPayloadName(this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.customPayloadName(
            mode: CustomPayloadName
        ) {
            wpmlValue("customPayloadName", mode.name)
        }
    }
}
