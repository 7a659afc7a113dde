// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.common;

import java.io.Serializable;

public class Attitude implements Serializable {
    private final double pitch;
    private final double roll;
    private final double yaw;

    public Attitude(double pitch, double roll, double yaw) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }

    public double getYaw() {
        return yaw;
    }

    @Override
    public String toString() {
        return "pitch " + pitch + ", roll " + roll + ", yaw " + yaw;
    }
}
