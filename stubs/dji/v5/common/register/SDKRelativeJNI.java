// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.common.register;

public final class SDKRelativeJNI {
    public static final String TAG = "DJISDK";

    private SDKRelativeJNI() {
    }
}
