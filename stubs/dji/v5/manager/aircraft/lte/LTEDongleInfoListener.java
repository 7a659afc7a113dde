// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.lte;

import dji.sdk.keyvalue.value.airlink.WlmDongleInfo;
import java.util.List;

public interface LTEDongleInfoListener {
    void onLTEAircraftDongleInfoUpdate(List<WlmDongleInfo> aircraftDongleInfos);

    void onLTERemoteControllerDongleInfoUpdate(List<WlmDongleInfo> remoteControllerDongleInfos);
}
