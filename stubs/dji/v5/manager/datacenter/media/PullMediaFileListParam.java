// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager.datacenter.media;

/** Which files to list: count files from index; -1 for all. */
public class PullMediaFileListParam {
    final int mediaFileIndex;
    final int count;

    PullMediaFileListParam(int mediaFileIndex, int count) {
        this.mediaFileIndex = mediaFileIndex;
        this.count = count;
    }

    public static class Builder {
        private int mediaFileIndex = -1;
        private int count = -1;

        public Builder mediaFileIndex(int mediaFileIndex) {
            this.mediaFileIndex = mediaFileIndex;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public PullMediaFileListParam build() {
            return new PullMediaFileListParam(mediaFileIndex, count);
        }
    }
}
