// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.panel.systemstatus;

import dji.sdk.keyvalue.value.common.ComponentIndexType;

/** The list model follows the camera the app shows and names it on its panel. */
public class SystemStatusSmartListModel {
    private final SystemStatusListPanelWidget panel;

    SystemStatusSmartListModel(SystemStatusListPanelWidget panel) {
        this.panel = panel;
    }

    public void onCameraSourceUpdated(ComponentIndexType cameraIndex) {
        panel.updateCameraSource(cameraIndex, null);
    }
}
