// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.utils.common;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** The file's name without the given suffix. */
    public static String getFileName(String path, String suffix) {
        String name = new File(path).getName();
        return name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : name;
    }
}
