// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.datacenter.media;

import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.SDKError;
import dji.v5.manager.SimulatedAircraft;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Lists and serves the simulated camera's files while media exchange is on. */
public class MediaManager {
    private final List<MediaFileListStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile MediaFileListData listData = new MediaFileListData(Collections.emptyList());
    private volatile boolean enabled;

    public MediaFileListData getMediaFileListData() {
        return listData;
    }

    public void addMediaFileListStateListener(MediaFileListStateListener listener) {
        listeners.add(listener);
    }

    public void removeAllMediaFileListStateListener() {
        listeners.clear();
    }

    public void enable(CommonCallbacks.CompletionCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(CommonCallbacks.CompletionCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void release() {
        listData = new MediaFileListData(Collections.emptyList());
    }

    /** Listing finishes within pullMediaFileListFromCamera, so there is never a pull to stop. */
    public void stopPullMediaFileListFromCamera() {
    }

    public void pullMediaFileListFromCamera(PullMediaFileListParam param, CommonCallbacks.CompletionCallback callback) {
        if (!enabled) {
            callback.onFailure(new SDKError("MEDIA", "NOT_ENABLED", "media exchange is off"));
            return;
        }
        // Listing completes inside this call, reporting UPDATING then UP_TO_DATE before the
        // callback, whereas the SDK pulls the list from the camera asynchronously.
        notifyState(MediaFileListState.UPDATING);
        List<MediaFile> files = SimulatedAircraft.photos();
        int from = Math.min(Math.max(param.mediaFileIndex, 0), files.size());
        int to = param.count < 0 ? files.size() : Math.min(files.size(), from + param.count);
        listData = new MediaFileListData(new ArrayList<>(files.subList(from, to)));
        notifyState(MediaFileListState.UP_TO_DATE);
        callback.onSuccess();
    }

    boolean isEnabled() {
        return enabled;
    }

    private void notifyState(MediaFileListState state) {
        for (MediaFileListStateListener listener : listeners) {
            listener.onUpdate(state);
        }
    }
}
