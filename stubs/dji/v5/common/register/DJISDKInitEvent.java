// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.common.register;

public enum DJISDKInitEvent {
    START_TO_INITIALIZE, INITIALIZE_COMPLETE
}
