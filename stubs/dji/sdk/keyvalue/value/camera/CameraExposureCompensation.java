// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraExposureCompensation {
    NEG_1EV, NEG_0P7EV, NEG_0P3EV, NEG_0EV, POS_0P3EV, POS_0P7EV, POS_1EV
}
