// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.flightcontroller;

public class LowBatteryRTHInfo {
    private final LowBatteryRTHState lowBatteryRTHStatus;

    public LowBatteryRTHInfo(LowBatteryRTHState lowBatteryRTHStatus) {
        this.lowBatteryRTHStatus = lowBatteryRTHStatus;
    }

    public LowBatteryRTHState getLowBatteryRTHStatus() {
        return lowBatteryRTHStatus;
    }
}
