// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.rtk.network;

/** No network RTK service runs for the simulated aircraft, so nothing is reported. */
public class CustomRTKManager {
    public void addNetworkRTKServiceInfoListener(INetworkServiceInfoListener listener) {
    }

    public void clearAllNetworkRTKServiceInfoListener() {
    }
}
