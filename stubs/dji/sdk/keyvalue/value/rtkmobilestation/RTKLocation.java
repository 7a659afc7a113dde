// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.rtkmobilestation;

import dji.sdk.keyvalue.value.common.LocationCoordinate3D;

public interface RTKLocation {
    RTKPositioningSolution getPositioningSolution();

    LocationCoordinate3D getMobileStationLocation();

    LocationCoordinate3D getBaseStationLocation();

    Double getStdLatitude();

    Double getStdLongitude();

    Double getStdAltitude();
}
