// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.flightcontroller;

import java.io.Serializable;

/** Compared by identity: every value the aircraft reports is a new object. */
public class LEDsSettings implements Serializable {
    private Boolean navigationLEDsOn = false;

    public Boolean getNavigationLEDsOn() {
        return navigationLEDsOn;
    }

    public void setNavigationLEDsOn(boolean on) {
        navigationLEDsOn = on;
    }

    @Override
    public String toString() {
        return "navigationLEDsOn " + navigationLEDsOn;
    }
}
