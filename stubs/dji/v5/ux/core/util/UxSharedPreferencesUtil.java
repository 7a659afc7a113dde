// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.util;

import android.content.Context;

public final class UxSharedPreferencesUtil {
    private UxSharedPreferencesUtil() {
    }

    /** The stand-in widgets keep no preferences, so there is nothing to open. */
    public static void initialize(Context context) {
    }
}
