/*
 * Immutable snapshot of the aircraft's RTK positioning status, with every field defaulting to
 * false or null.
 */
package ch.linia.liniaair.drone

import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource
import dji.sdk.keyvalue.value.rtkmobilestation.RTKError
import dji.sdk.keyvalue.value.rtkmobilestation.RTKSatelliteInfo
import dji.v5.manager.aircraft.rtk.RTKSystemState

data class RtkSystemState (
    val isRTKEnabled: Boolean = false,
    val rtkConnected: Boolean = false,
    val rtkHealthy: Boolean = false,
    val rtkMaintainAccuracyEnabled: Boolean = false,
    val satelliteInfo: RTKSatelliteInfo? = null,
    val error: RTKError? = null,
    val rtkReferenceStationSource: RTKReferenceStationSource? = null
) {
    /**
     * Copies the SDK's RTKSystemState field by field in declaration order, so this data class
     * gives value equality and copy() over that state.
     */
    constructor(state: RTKSystemState): this (state.isRTKEnabled, state.rtkConnected, state.rtkHealthy, state.rtkMaintainAccuracyEnabled, state.satelliteInfo, state.error, state.rtkReferenceStationSource)

    /** A fix needs the RTK system to be both connected and healthy. */
    val hasRTKFix: Boolean get() = rtkConnected && rtkHealthy
}
