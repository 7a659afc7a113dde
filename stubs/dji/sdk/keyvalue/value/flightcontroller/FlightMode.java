// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.flightcontroller;

public enum FlightMode {
    UNKNOWN, GPS_NORMAL, GPS_SPORT, GPS_TRIPOD, RETURN_TO_HOME, EMERGENCY_LANDING
}
