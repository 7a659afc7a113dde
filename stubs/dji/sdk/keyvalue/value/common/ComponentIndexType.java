// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.common;

public enum ComponentIndexType {
    LEFT_OR_MAIN, RIGHT, UP, PORT_1, PORT_2, PORT_3, PORT_4, VISION_ASSIST, FPV, UNKNOWN
}
