// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.common;

import java.io.Serializable;

public class LocationCoordinate3D implements Serializable {
    private final double latitude;
    private final double longitude;
    private final double altitude;

    public LocationCoordinate3D(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + "," + altitude;
    }
}
