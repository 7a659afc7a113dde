// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.common;

import java.io.Serializable;

public class DoublePoint2D implements Serializable {
    private final double x;
    private final double y;

    public DoublePoint2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
