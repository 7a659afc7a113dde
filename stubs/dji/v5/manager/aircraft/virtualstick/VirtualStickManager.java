// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.aircraft.virtualstick;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.interfaces.IVirtualStickManager;

public class VirtualStickManager implements IVirtualStickManager {
    private static final VirtualStickManager INSTANCE = new VirtualStickManager();

    private final Stick leftStick = new Stick();

    public static VirtualStickManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void enableVirtualStick(CommonCallbacks.CompletionCallback callback) {
        // Always succeeds here; the SDK's request goes to the aircraft and can fail.
        callback.onSuccess();
    }

    @Override
    public void disableVirtualStick(CommonCallbacks.CompletionCallback callback) {
        leftStick.setVerticalPosition(0);
        callback.onSuccess();
    }

    @Override
    public Stick getLeftStick() {
        return leftStick;
    }
}
