// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.payload;

public class WidgetValue {
    private final WidgetType type;
    private final int index;
    private int value;

    public WidgetValue(WidgetType type, int index, int value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return type + " #" + index + " = " + value;
    }
}
