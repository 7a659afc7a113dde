// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.datacenter;

import dji.v5.manager.datacenter.media.MediaManager;
import dji.v5.manager.interfaces.ICameraStreamManager;

public class MediaDataCenter {
    private static final MediaDataCenter INSTANCE = new MediaDataCenter();

    private final CameraStreamManager cameraStreamManager = new CameraStreamManager();
    private final MediaManager mediaManager = new MediaManager();

    public static MediaDataCenter getInstance() {
        return INSTANCE;
    }

    public ICameraStreamManager getCameraStreamManager() {
        return cameraStreamManager;
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }
}
