// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.common;

import java.io.Serializable;

public class LocationCoordinate2D implements Serializable {
    private double latitude;
    private double longitude;

    public LocationCoordinate2D() {
    }

    public LocationCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
