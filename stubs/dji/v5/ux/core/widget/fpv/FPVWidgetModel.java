// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.widget.fpv;

import dji.sdk.keyvalue.value.common.ComponentIndexType;

public class FPVWidgetModel {
    private ComponentIndexType cameraIndex = ComponentIndexType.UNKNOWN;

    public ComponentIndexType getCameraIndex() {
        return cameraIndex;
    }

    void setCameraIndex(ComponentIndexType cameraIndex) {
        this.cameraIndex = cameraIndex;
    }
}
