// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraType {
    NOT_SUPPORTED, PAYLOAD, M3E, M3T, M3M, M30, M30T, M4E, M4T, M4D, M4TD, ZENMUSE_H20, ZENMUSE_H20T, ZENMUSE_H20N, ZENMUSE_P1, DJI_MINI_4_PRO
}
