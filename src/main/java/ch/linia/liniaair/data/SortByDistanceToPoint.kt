/*
 * Comparator that orders missions by the 2D distance from their calibration point to a fixed
 * point.
 */
package ch.linia.liniaair.data

import ch.linia.mission_converter.mission_model.common.MissionWithId
import ch.linia.mission_converter.mission_model.common.Point

class SortByDistanceToPoint(private val point: Point) :
    Comparator<MissionWithId> {
    override fun compare(first: MissionWithId, second: MissionWithId): Int {
        // A mission without a calibration point counts as Double.MAX_VALUE away, so it sorts after
        // every located one.
        val sourceDistance =
            first.mission.calibrationPoint?.calculate2dDistanceTo(point) ?: Double.MAX_VALUE
        val destinationDistance =
            second.mission.calibrationPoint?.calculate2dDistanceTo(point) ?: Double.MAX_VALUE
        // Equal distances return 0 and keep their relative order in a stable sort.
        return sourceDistance.compareTo(destinationDistance)
    }
}
