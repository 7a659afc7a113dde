// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.airlink;

public enum WlmLinkQualityLevel {
    UNKNOWN, CONNECTING, WEAK, POOR, AVERAGE, GOOD, EXCELLENT
}
