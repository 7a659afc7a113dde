/*
 * Copies DJI's RTK location info into a data class with null defaults, giving value equality and
 * copy; the secondary constructor takes each field from RTKLocationInfo.
 */
package ch.linia.liniaair.drone

import dji.sdk.keyvalue.value.common.LocationCoordinate3D
import dji.sdk.keyvalue.value.rtkmobilestation.RTKHeading
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation
import dji.v5.manager.aircraft.rtk.RTKLocationInfo

data class RtkLocationInfo(
    val rtkLocation: RTKLocation? = null,
    val rtkHeading: RTKHeading? = null,
    val realHeading: Double? = null,
    val real3DLocation: LocationCoordinate3D? = null
) {
    constructor(info: RTKLocationInfo) : this(
        info.rtkLocation,
        info.rtkHeading,
        info.realHeading,
        info.real3DLocation
    )
}
