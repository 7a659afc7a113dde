// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.lte;

import dji.v5.common.callback.CommonCallbacks;
import java.util.Collections;

/** The simulated aircraft and remote controller carry no LTE dongle: only the link type is kept. */
public class LTEManager {
    private static final LTEManager INSTANCE = new LTEManager();

    private volatile LTELinkType linkType = LTELinkType.OCU_SYNC;

    public static LTEManager getInstance() {
        return INSTANCE;
    }

    public void getLTEEnhancedTransmissionType(CommonCallbacks.CompletionCallbackWithParam<LTELinkType> callback) {
        callback.onSuccess(linkType);
    }

    public void setLTEEnhancedTransmissionType(LTELinkType type, CommonCallbacks.CompletionCallback callback) {
        linkType = type;
        callback.onSuccess();
    }

    /** No dongle, so no authentication to report. */
    public void addLTEAuthenticationInfoListener(LTEAuthenticationInfoListener listener) {
    }

    /** No dongle, so no LTE link to report. */
    public void addLTELinkInfoListener(LTELinkInfoListener listener) {
    }

    /** Reports the (empty) dongle lists once; they never change. */
    public void addLTEDongleInfoListener(LTEDongleInfoListener listener) {
        listener.onLTEAircraftDongleInfoUpdate(Collections.emptyList());
        listener.onLTERemoteControllerDongleInfoUpdate(Collections.emptyList());
    }

    public void clearAllLTEAuthenticationInfoListener() {
    }

    public void clearAllLTEDongleInfoListener() {
    }
}
