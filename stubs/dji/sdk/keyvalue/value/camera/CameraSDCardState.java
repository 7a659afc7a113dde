// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraSDCardState {
    NORMAL, UNKNOWN, INVALID, READ_ONLY, FORMAT_NEEDED, INVALID_FILE_SYSTEM, FORMAT_RECOMMENDED, NOT_INSERTED, FULL, SLOW, UNKNOWN_ERROR, NO_REMAINING_FILE_INDICES, RECOVERING_FILES, WRITING_SLOWLY, USB_CONNECTED
}
