// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

public class RtkMobileStationKey {
    public static final DJIKeyInfo<Boolean> KeyIsRTKBeingUsed = new DJIKeyInfo<>("RtkMobileStation", "IsRTKBeingUsed", true);
}
