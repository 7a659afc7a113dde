// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.datacenter;

import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.interfaces.ICameraStreamManager;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Streams of the simulated aircraft: its main camera and its FPV camera. */
public class CameraStreamManager implements ICameraStreamManager {
    private final List<AvailableCameraUpdatedListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final List<VisionAssistStatusListener> visionAssistListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addAvailableCameraUpdatedListener(AvailableCameraUpdatedListener listener) {
        cameraListeners.add(listener);
        // The list is fixed at the main and FPV cameras, whereas the SDK reports the cameras of
        // the connected aircraft.
        listener.onAvailableCameraUpdated(Arrays.asList(ComponentIndexType.LEFT_OR_MAIN, ComponentIndexType.FPV));
    }

    @Override
    public void removeAvailableCameraUpdatedListener(AvailableCameraUpdatedListener listener) {
        cameraListeners.remove(listener);
    }

    @Override
    public void addVisionAssistStatusListener(VisionAssistStatusListener listener) {
        visionAssistListeners.add(listener);
    }

    @Override
    public void removeVisionAssistStatusListener(VisionAssistStatusListener listener) {
        visionAssistListeners.remove(listener);
    }

    @Override
    public void setVisionAssistViewDirection(VisionAssistDirection direction, CommonCallbacks.CompletionCallback callback) {
        for (VisionAssistStatusListener listener : visionAssistListeners) {
            listener.onVisionAssistViewDirectionUpdated(direction);
        }
        callback.onSuccess();
    }
}
