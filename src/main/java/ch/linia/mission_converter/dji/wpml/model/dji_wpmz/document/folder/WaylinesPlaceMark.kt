/*
 * Writes one waypoint as a KML Placemark element. attachTo forwards to the companion extension on
 * the builder's Content, which writes the point coordinates and the waypoint's wpml values.
 * Heading, turn and gimbal parameters and each action group then add their own elements inside the
 * same Placemark, in a fixed order.
 */
package ch.linia.mission_converter.dji.wpml.model.dji_wpmz.document.folder

import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.ActionGroup
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.GimbalHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointHeadingParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WaypointTurnParam
import ch.linia.mission_converter.dji.wpml.model.dji_wpmz.WpmzKmlDocumentBuilder

data class WaylinesPlaceMark(
    val longitude: Double,
    val latitude: Double,
    val index: Int,
    val executeHeight: Double,
    val waypointSpeed: Double,
    val waypointHeadingParam: WaypointHeadingParam,
    val waypointTurnParam: WaypointTurnParam,
    val useStraightLine: Boolean,
    val actionGroup: List<ActionGroup>,
    val gimbalHeadingParam: GimbalHeadingParam,
) {
    fun attachTo(content: WpmzKmlDocumentBuilder.Content) = content.waylinesPlaceMark(this)

    companion object {
        fun WpmzKmlDocumentBuilder.Content.waylinesPlaceMark(p: WaylinesPlaceMark) {
            group("Placemark") {
                group("Point") {
                    // Coordinates are written longitude first, then latitude, each with ten
                    // decimals, e.g. 8.5 and 47.25 give "8.5000000000,47.2500000000".
                    value(
                        "coordinates",
                        "${p.longitude.roundTo(10)},${
                            p.latitude.roundTo(
                                10
                            )
                        }"
                    )
                }

                wpmlValue("index", p.index.toString())
                // Height is rounded to two decimals, e.g. 12.345 gives "12.35"; speed below is not
                // rounded and uses toString, so 5.0 gives "5.0".
                wpmlValue("executeHeight", p.executeHeight.roundTo(2))
                wpmlValue("waypointSpeed", p.waypointSpeed.toString())
                p.waypointHeadingParam.attachTo(this)
                p.waypointTurnParam.attachTo(this)
                wpmlIntValue("useStraightLine", if (p.useStraightLine) 1 else 0)
                // Action groups are written in list order; an empty list writes none.
                p.actionGroup.forEach { it.attachTo(this) }
                p.gimbalHeadingParam.attachTo()
            }
        }
    }
}
