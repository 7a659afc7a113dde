/*
 * Major.minor version that orders by major first, then minor, so 4.10 is above 4.7; toString gives
 * "4.7".
 */
package ch.linia.liniaair.drone.droneManager.mavlink

data class FirmwareVersion(val major: Int, val minor: Int): Comparable<FirmwareVersion> {
    override fun compareTo(other: FirmwareVersion): Int {
        return compareValuesBy(this, other, FirmwareVersion::major, FirmwareVersion::minor)
    }

    override fun toString(): String {
        return "${major}.${minor}"
    }
}
