// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.payload;

import dji.v5.manager.interfaces.IPayloadManager;
import java.util.Collections;
import java.util.Map;

/** The simulated aircraft carries no third-party payload, so there is no payload manager. */
public class PayloadCenter {
    private static final PayloadCenter INSTANCE = new PayloadCenter();

    public static PayloadCenter getInstance() {
        return INSTANCE;
    }

    public Map<PayloadIndexType, IPayloadManager> getPayloadManager() {
        return Collections.emptyMap();
    }
}
