// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.ComponentIndexType;

/** A key of one component instance: the aircraft keeps one value per key. */
public class DJIKey<T> {
    private final DJIKeyInfo<T> info;
    private final ComponentIndexType index;

    DJIKey(DJIKeyInfo<T> info, ComponentIndexType index) {
        this.info = info;
        this.index = index;
    }

    public DJIKeyInfo<T> getInfo() {
        return info;
    }

    /** Where the aircraft keeps this key's value. */
    public String getPath() {
        return info + "@" + index;
    }

    @Override
    public String toString() {
        return getPath();
    }

    public static class ActionKey<P, R> {
        private final DJIActionKeyInfo<P, R> info;
        private final ComponentIndexType index;

        ActionKey(DJIActionKeyInfo<P, R> info, ComponentIndexType index) {
            this.info = info;
            this.index = index;
        }

        public DJIActionKeyInfo<P, R> getInfo() {
            return info;
        }

        public ComponentIndexType getIndex() {
            return index;
        }

        @Override
        public String toString() {
            return info + "@" + index;
        }
    }
}
