// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.CameraLensType;
import dji.sdk.keyvalue.value.common.ComponentIndexType;

public final class KeyTools {
    private KeyTools() {
    }

    public static <T> DJIKey<T> createKey(DJIKeyInfo<T> info) {
        return new DJIKey<>(info, ComponentIndexType.LEFT_OR_MAIN);
    }

    public static <T> DJIKey<T> createKey(DJIKeyInfo<T> info, ComponentIndexType index) {
        return new DJIKey<>(info, index);
    }

    public static <P, R> DJIKey.ActionKey<P, R> createKey(DJIActionKeyInfo<P, R> info, ComponentIndexType index) {
        return new DJIKey.ActionKey<>(info, index);
    }

    /** The simulated cameras have one lens, so every lens reads and writes the camera's value. */
    public static <T> DJIKey<T> createCameraKey(DJIKeyInfo<T> info, ComponentIndexType index, CameraLensType lens) {
        return new DJIKey<>(info, index);
    }
}
