/*
 * Bundles a wayline's coordinate settings and writes them as a "waylineCoordinateSysParam" group:
 * coordinate mode, height mode, ellipsoid height, height and positioning type, in that order.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.CoordinateMode.Companion.coordinateMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.HeightMode.Companion.heightMode
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.PositioningType.Companion.positioningType
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder.Content

/**
 * Constructed with no arguments, this gives WGS84 with heights relative to the start point,
 * ellipsoidHeight 100.0, height 0.0 and GPS positioning.
 */
data class WaylineCoordinateSysParam(
    val coordinateMode: CoordinateMode = CoordinateMode.WGS84,
    val heightMode: HeightMode = HeightMode.RELATIVE_TO_START_POINT,
    val ellipsoidHeight: Double = 100.0,
    val height: Double = 0.0,
    val positioningType: PositioningType = PositioningType.GPS
) {
    companion object {
        fun Content.waylineCoordinateSysParam(
            p: WaylineCoordinateSysParam
        ) = wpmlGroup("waylineCoordinateSysParam") {
            coordinateMode(p.coordinateMode)
            heightMode(p.heightMode)
            // The two heights go through wpmlDoubleValue, while the three mode fields use their
            // own extension writers.
            wpmlDoubleValue("ellipsoidHeight", p.ellipsoidHeight)
            wpmlDoubleValue("height", p.height)
            positioningType(p.positioningType)
        }
    }

    fun attachTo(content: Content) = content.waylineCoordinateSysParam(this)
}
