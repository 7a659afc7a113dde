// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.communication;

import android.content.Context;

public class DefaultGlobalPreferences implements GlobalPreferencesInterface {
    public DefaultGlobalPreferences(Context context) {
    }
}
