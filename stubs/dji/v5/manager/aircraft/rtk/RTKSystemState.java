// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.rtkbasestation.RTKReferenceStationSource;
import dji.sdk.keyvalue.value.rtkmobilestation.RTKError;
import dji.sdk.keyvalue.value.rtkmobilestation.RTKSatelliteInfo;

public class RTKSystemState {
    private final boolean rtkEnabled;
    private final boolean rtkMaintainAccuracyEnabled;

    public RTKSystemState(boolean rtkEnabled, boolean rtkMaintainAccuracyEnabled) {
        this.rtkEnabled = rtkEnabled;
        this.rtkMaintainAccuracyEnabled = rtkMaintainAccuracyEnabled;
    }

    public boolean isRTKEnabled() {
        return rtkEnabled;
    }

    /** No RTK module: never connected, healthy, or with satellites, errors or a reference station. */
    public boolean getRtkConnected() {
        return false;
    }

    public boolean getRtkHealthy() {
        return false;
    }

    public boolean getRtkMaintainAccuracyEnabled() {
        return rtkMaintainAccuracyEnabled;
    }

    public RTKSatelliteInfo getSatelliteInfo() {
        return null;
    }

    public RTKError getError() {
        return null;
    }

    public RTKReferenceStationSource getRtkReferenceStationSource() {
        return null;
    }
}
