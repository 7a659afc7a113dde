// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.interfaces;

import dji.sdk.keyvalue.value.common.ComponentIndexType;
import dji.sdk.keyvalue.value.flightassistant.VisionAssistDirection;
import dji.v5.common.callback.CommonCallbacks;
import java.util.List;
import java.util.Map;

/**
 * Declares only listener and vision-assist calls; the SDK's interface also has calls that put a
 * camera stream onto a surface.
 */
public interface ICameraStreamManager {
    void addAvailableCameraUpdatedListener(AvailableCameraUpdatedListener listener);

    void removeAvailableCameraUpdatedListener(AvailableCameraUpdatedListener listener);

    void addVisionAssistStatusListener(VisionAssistStatusListener listener);

    void removeVisionAssistStatusListener(VisionAssistStatusListener listener);

    void setVisionAssistViewDirection(VisionAssistDirection direction, CommonCallbacks.CompletionCallback callback);

    interface AvailableCameraUpdatedListener {
        void onAvailableCameraUpdated(List<ComponentIndexType> availableCameraList);

        void onCameraStreamEnableUpdate(Map<ComponentIndexType, Boolean> cameraStreamEnableMap);
    }

    interface VisionAssistStatusListener {
        void onVisionAssistEnabled(boolean enabled);

        void onVisionAssistViewDirectionUpdated(VisionAssistDirection direction);

        void onVisionAssistViewDirectionRangeUpdated(List<VisionAssistDirection> range);
    }
}
