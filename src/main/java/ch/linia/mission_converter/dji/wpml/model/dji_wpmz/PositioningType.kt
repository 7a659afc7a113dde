/*
 * Lists the positioning sources a wayline can use and writes the chosen one as the wpml value
 * "positioningType", using each constant's literal rather than its Kotlin name.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Content

enum class PositioningType(
    val literal: String
) {
    GPS("GPS"),
    RTK_BASE_STATION("RTKBaseStation"),
    QIAN_XUN("QianXun"),
    CUSTOM("Custom");

    companion object {
        fun Content.positioningType(mode: PositioningType) =
            wpmlValue("positioningType", mode.literal)
    }

    fun attachTo(content: Content) = content.positioningType(this)
}
