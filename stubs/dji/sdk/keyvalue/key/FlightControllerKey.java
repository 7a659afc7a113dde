// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.sdk.keyvalue.value.common.LocationCoordinate2D;
import dji.sdk.keyvalue.value.common.LocationCoordinate3D;
import dji.sdk.keyvalue.value.flightcontroller.FlightMode;
import dji.sdk.keyvalue.value.flightcontroller.LEDsSettings;
import dji.sdk.keyvalue.value.flightcontroller.LowBatteryRTHInfo;
import dji.sdk.keyvalue.value.flightcontroller.WindWarning;
import java.util.List;

public class FlightControllerKey {
    public static final DJIKeyInfo<Boolean> KeyConnection = new DJIKeyInfo<>("FlightController", "Connection", true);
    public static final DJIKeyInfo<LocationCoordinate3D> KeyAircraftLocation3D = new DJIKeyInfo<>("FlightController", "AircraftLocation3D", true);
    public static final DJIKeyInfo<Double> KeyCompassHeading = new DJIKeyInfo<>("FlightController", "CompassHeading", true);
    public static final DJIKeyInfo<Boolean> KeyIsFlying = new DJIKeyInfo<>("FlightController", "IsFlying", true);
    public static final DJIKeyInfo<Boolean> KeyAreMotorsOn = new DJIKeyInfo<>("FlightController", "AreMotorsOn", true);
    public static final DJIKeyInfo<Boolean> KeyIsSimulatorStarted = new DJIKeyInfo<>("FlightController", "IsSimulatorStarted", true);
    public static final DJIKeyInfo<WindWarning> KeyWindWarning = new DJIKeyInfo<>("FlightController", "WindWarning", true);
    public static final DJIKeyInfo<LocationCoordinate2D> KeyHomeLocation = new DJIKeyInfo<>("FlightController", "HomeLocation", true);
    public static final DJIKeyInfo<Integer> KeyBatteryPowerPercent = new DJIKeyInfo<>("FlightController", "BatteryPowerPercent", true);
    public static final DJIKeyInfo<Integer> KeyFlightTimeInSeconds = new DJIKeyInfo<>("FlightController", "FlightTimeInSeconds", true);
    public static final DJIKeyInfo<FlightMode> KeyFlightMode = new DJIKeyInfo<>("FlightController", "FlightMode", true);
    public static final DJIKeyInfo<Integer> KeyGoHomeHeight = new DJIKeyInfo<>("FlightController", "GoHomeHeight", true);
    public static final DJIKeyInfo<LEDsSettings> KeyLEDsSettings = new DJIKeyInfo<>("FlightController", "LEDsSettings", true);
    public static final DJIKeyInfo<Boolean> KeyMultipleFlightModeEnabled = new DJIKeyInfo<>("FlightController", "MultipleFlightModeEnabled", true);
    public static final DJIKeyInfo<Integer> KeyHeightLimit = new DJIKeyInfo<>("FlightController", "HeightLimit", true);
    public static final DJIKeyInfo<LowBatteryRTHInfo> KeyLowBatteryRTHInfo = new DJIKeyInfo<>("FlightController", "LowBatteryRTHInfo", true);
    public static final DJIKeyInfo<String> KeyFirmwareVersion = new DJIKeyInfo<>("FlightController", "FirmwareVersion", true);
    public static final DJIActionKeyInfo<EmptyMsg, EmptyMsg> KeyStartTakeoff = new DJIActionKeyInfo<>("FlightController", "StartTakeoff");
    /**
     * Holds only the DJIKeyInfo fields declared above it in this stub, a small part of the SDK's
     * flight controller keys; KeyStartTakeoff, an action key, is left out, and moving this line
     * above any key would list that key as null.
     */
    public static final List<DJIKeyInfo<?>> keyList = DJIKeyInfo.keysOf(FlightControllerKey.class);
}
