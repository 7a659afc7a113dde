// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

public class DJIRemoteControllerKey {
    public static final DJIKeyInfo<String> KeyRemoteControllerType = new DJIKeyInfo<>("RemoteController", "RemoteControllerType", true);
}
