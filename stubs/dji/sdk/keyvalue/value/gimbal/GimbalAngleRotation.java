// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.gimbal;

/**
 * Unlike the SDK's class, this stub keeps no roll angle or duration; rollIgnored is stored but
 * guards no value.
 */
public class GimbalAngleRotation {
    private double pitch;
    private double yaw;
    private GimbalAngleRotationMode mode = GimbalAngleRotationMode.ABSOLUTE_ANGLE;
    private boolean yawIgnored;
    private boolean rollIgnored;

    public double getPitch() {
        return pitch;
    }

    public void setPitch(double pitch) {
        this.pitch = pitch;
    }

    public double getYaw() {
        return yaw;
    }

    public void setYaw(double yaw) {
        this.yaw = yaw;
    }

    public GimbalAngleRotationMode getMode() {
        return mode;
    }

    public void setMode(GimbalAngleRotationMode mode) {
        this.mode = mode;
    }

    public boolean getYawIgnored() {
        return yawIgnored;
    }

    public void setYawIgnored(boolean yawIgnored) {
        this.yawIgnored = yawIgnored;
    }

    public boolean getRollIgnored() {
        return rollIgnored;
    }

    public void setRollIgnored(boolean rollIgnored) {
        this.rollIgnored = rollIgnored;
    }

    @Override
    public String toString() {
        return mode + " pitch " + pitch + (yawIgnored ? "" : " yaw " + yaw);
    }
}
