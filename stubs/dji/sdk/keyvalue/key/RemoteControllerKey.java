// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.remotecontroller.FiveDimensionPressedStatus;

public class RemoteControllerKey extends DJIRemoteControllerKey {
    public static final DJIKeyInfo<Boolean> KeyCustomButton1Down = new DJIKeyInfo<>("RemoteController", "CustomButton1Down", true);
    public static final DJIKeyInfo<Boolean> KeyCustomButton2Down = new DJIKeyInfo<>("RemoteController", "CustomButton2Down", true);
    public static final DJIKeyInfo<Boolean> KeyCustomButton3Down = new DJIKeyInfo<>("RemoteController", "CustomButton3Down", true);
    public static final DJIKeyInfo<FiveDimensionPressedStatus> KeyFiveDimensionPressedStatus = new DJIKeyInfo<>("RemoteController", "FiveDimensionPressedStatus", true);
    public static final DJIKeyInfo<String> KeyFirmwareVersion = new DJIKeyInfo<>("RemoteController", "FirmwareVersion", true);
}
