// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.accessory;

/** No network RTK service runs for the simulated aircraft; starting and stopping are reported as events. */
public final class RTKStartServiceHelper {
    private static ConnectionEventListener listener;

    private RTKStartServiceHelper() {
    }

    public static void setConnectionEventListener(ConnectionEventListener eventListener) {
        listener = eventListener;
    }

    public static void startRtkService() {
        report("RTK service start requested: the simulated aircraft has no RTK module");
    }

    public static void stopRtkService() {
        report("RTK service stopped");
    }

    private static void report(String event) {
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    public interface ConnectionEventListener {
        void onEvent(String event);
    }
}
