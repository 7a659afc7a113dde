// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.rtk;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.aircraft.rtk.network.CustomRTKManager;

/** The simulated aircraft has no RTK module: RTK reads as disabled and no RTK position is reported. */
public class RTKCenter {
    private static final RTKCenter INSTANCE = new RTKCenter();

    private final CustomRTKManager customRTKManager = new CustomRTKManager();
    private volatile boolean maintainAccuracy;

    public static RTKCenter getInstance() {
        return INSTANCE;
    }

    public void addRTKLocationInfoListener(RTKLocationInfoListener listener) {
    }

    public void addRTKSystemStateListener(RTKSystemStateListener listener) {
        listener.onUpdate(new RTKSystemState(false, maintainAccuracy));
    }

    public void clearAllRTKLocationInfoListener() {
    }

    public void clearAllRTKSystemStateListener() {
    }

    public void getRTKMaintainAccuracyEnabled(CommonCallbacks.CompletionCallbackWithParam<Boolean> callback) {
        callback.onSuccess(maintainAccuracy);
    }

    public void setRTKMaintainAccuracyEnabled(boolean enabled, CommonCallbacks.CompletionCallback callback) {
        maintainAccuracy = enabled;
        callback.onSuccess();
    }

    public CustomRTKManager getCustomRTKManager() {
        return customRTKManager;
    }
}
