// Stand-in for the DJI SDK's start-up helper, written from this app's calls (not the maker's code).
package com.cySdkyc.clx;

import android.content.Context;

public final class Helper {
    /** The application the helper was installed in; the SDK can be initialised only after that. */
    public static Context installed;

    private Helper() {
    }

    /** The SDK loads its native parts here; the stand-in is plain Java, so there is nothing to load. */
    public static void install(Context context) {
        installed = context;
    }
}
