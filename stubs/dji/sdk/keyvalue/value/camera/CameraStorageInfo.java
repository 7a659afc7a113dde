// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.camera;

/** Not reported by the simulated camera. */
public interface CameraStorageInfo {
    Integer getStorageLeftCapacity();

    Integer getAvailablePhotoCount();
}
