/*
 * Gives gimbal mount positions numeric codes, which are sent as decimal text under the
 * payloadPositionIndex key.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.mission_config

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

/**
 * The single-gimbal entries all use 0, the same as the M300RTK front-left mount, so the emitted
 * value alone cannot tell these constants apart.
 */
enum class PayloadPositionIndex(val code: Int) {
    M3_MAIN_GIMBAL(0),
    M4_MAIN_GIMBAL(0),
    M30_MAIN_GIMBAL(0),

    M300RTK_FRONT_LEFT(0),
    M300RTK_FRONT_RIGHT(1),
    M300RTK_TOP(2),
    ;

    fun attachTo(content: WpmzKmlDocumentBuilder.Content) {
        content.payloadPositionIndex(this)
    }

    companion object {
        fun WpmzKmlDocumentBuilder.Content.payloadPositionIndex(
            mode: PayloadPositionIndex
        ) {
            wpmlValue("payloadPositionIndex", mode.code.toString())
        }
    }
}
