// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.remotecontroller;

import java.io.Serializable;

public class FiveDimensionPressedStatus implements Serializable {
    private final boolean upwards;
    private final boolean downwards;
    private final boolean leftwards;
    private final boolean rightwards;
    private final boolean middlePressed;

    public FiveDimensionPressedStatus(Boolean upwards, Boolean downwards, Boolean leftwards, Boolean rightwards, Boolean middlePressed) {
        this.upwards = upwards;
        this.downwards = downwards;
        this.leftwards = leftwards;
        this.rightwards = rightwards;
        this.middlePressed = middlePressed;
    }

    public boolean getUpwards() {
        return upwards;
    }

    public boolean getDownwards() {
        return downwards;
    }

    public boolean getLeftwards() {
        return leftwards;
    }

    public boolean getRightwards() {
        return rightwards;
    }

    public boolean getMiddlePressed() {
        return middlePressed;
    }
}
