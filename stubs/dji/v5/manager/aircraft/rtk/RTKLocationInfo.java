// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.rtkmobilestation.RTKHeading;
import dji.sdk.keyvalue.value.rtkmobilestation.RTKLocation;

public interface RTKLocationInfo {
    RTKLocation getRtkLocation();

    RTKHeading getRtkHeading();

    Double getRealHeading();

    LocationCoordinate3D getReal3DLocation();
}
