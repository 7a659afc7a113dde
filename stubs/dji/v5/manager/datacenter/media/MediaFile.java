// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.datacenter.media;

import dji.v5.common.error.SDKError;
import dji.v5.manager.datacenter.MediaDataCenter;
import java.util.Arrays;

/** A file on the simulated camera. */
public class MediaFile {
    private final String fileName;
    private final byte[] data;

    public MediaFile(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return data.length;
    }

    /** Sends the file from offset in one piece; fails while media exchange is off or past the end. */
    public void pullOriginalMediaFileFromCamera(long offset, MediaFileDownloadListener listener) {
        if (!MediaDataCenter.getInstance().getMediaManager().isEnabled()) {
            listener.onFailure(new SDKError("MEDIA", "NOT_ENABLED", "media exchange is off"));
            return;
        }
        if (offset < 0 || offset > data.length) {
            listener.onFailure(new SDKError("MEDIA", "INVALID_PARAM", "offset " + offset + " outside " + fileName));
            return;
        }
        listener.onStart();
        listener.onProgress(data.length, offset);
        listener.onRealtimeDataUpdate(Arrays.copyOfRange(data, (int) offset, data.length), offset);
        listener.onProgress(data.length, data.length);
        listener.onFinish();
    }
}
