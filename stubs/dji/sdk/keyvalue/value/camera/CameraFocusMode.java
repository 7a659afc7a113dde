// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.camera;

public enum CameraFocusMode {
    MANUAL(0), AF(1);

    private final int value;

    CameraFocusMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
