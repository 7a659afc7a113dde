// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.communication;

public final class UXKeys {
    private UXKeys() {
    }

    public static UXKey create(String name) {
        return new UXKey(name);
    }
}
