// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager;

import android.content.Context;
import dji.v5.common.register.DJISDKInitEvent;
import dji.v5.manager.interfaces.SDKManagerCallback;

/** Initialises at once and registers without a server; the simulated aircraft then connects. */
public class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();

    private Context context;
    private SDKManagerCallback callback;
    private boolean registered;

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SDKManagerCallback callback) {
        if (com.cySdkyc.clx.Helper.installed != context.getApplicationContext()) {
            throw new IllegalStateException("Helper.install was not called in this application");
        }
        // Another app (a new process under a test host) finds the aircraft not yet linked to it.
        if (this.context != null && this.context != context) {
            registered = false;
            SimulatedAircraft.seed(KeyManager.getInstance());
        }
        this.context = context;
        this.callback = callback;
        callback.onInitProcess(DJISDKInitEvent.START_TO_INITIALIZE, 0);
        callback.onInitProcess(DJISDKInitEvent.INITIALIZE_COMPLETE, 100);
    }

    public void registerApp() {
        boolean first = !registered;
        registered = true;
        callback.onRegisterSuccess();
        if (first) {
            SimulatedAircraft.connectSoon(() -> callback.onProductConnect(SimulatedAircraft.PRODUCT.ordinal()));
        }
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getSdkVersion() {
        return "5 (stand-in)";
    }

    Context getContext() {
        return context;
    }
}
