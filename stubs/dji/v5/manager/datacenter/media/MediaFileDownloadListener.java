// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.datacenter.media;

import dji.v5.common.error.IDJIError;

public interface MediaFileDownloadListener {
    void onStart();

    void onRealtimeDataUpdate(byte[] data, long position);

    void onProgress(long total, long current);

    void onFinish();

    void onFailure(IDJIError error);
}
