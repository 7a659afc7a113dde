/*
 * Codes a payload's sub-type, such as the P1 lens, which is sent as decimal text under the
 * payloadSubEnumValue key.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

enum class PayloadSubEnumValue(val code: Int) {
    /**
     * NOT_APPLICABLE and the 24mm lens both have code 0, so they produce identical output.
     */
    NOT_APPLICABLE(0),
    ZENMUSE_P1_LENS_24mm(0),
    ZENMUSE_P1_LENS_35mm(1),
    ZENMUSE_P1_LENS_50mm(2),
    ;

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.payloadSubEnumValue(this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.payloadSubEnumValue(
            mode: PayloadSubEnumValue
        ) {
            wpmlValue("payloadSubEnumValue", mode.code.toString())
        }
    }
}
