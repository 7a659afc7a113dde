// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.datacenter.media;

import java.util.List;

public class MediaFileListData {
    private final List<MediaFile> data;

    MediaFileListData(List<MediaFile> data) {
        this.data = data;
    }

    public List<MediaFile> getData() {
        return data;
    }
}
