package ch.linia.liniaair.flight.calibration

import ch.linia.liniaair.flight.DebugPicture

import kotlin.comparisons.compareValues

// Orders debug pictures by their waypoint index.
class TakeDebugPicturesComparator : Comparator<DebugPicture> {
    override fun compare(a: DebugPicture, b: DebugPicture): Int {
        // Sorts ascending; pictures with equal waypoint indexes compare as zero.
        return compareValues(a.waypointIndex, b.waypointIndex)
    }
}
