// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

/** An action of one part of the aircraft, taking P and answering R. */
public class DJIActionKeyInfo<P, R> {
    private final String component;
    private final String identifier;

    public DJIActionKeyInfo(String component, String identifier) {
        this.component = component;
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String toString() {
        return component + "." + identifier;
    }
}
