// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** A value of one part of the aircraft (component "FlightController", "Camera", ...). */
public class DJIKeyInfo<T> {
    private final String component;
    private final String identifier;
    private final boolean canGet;

    public DJIKeyInfo(String component, String identifier, boolean canGet) {
        this.component = component;
        this.identifier = identifier;
        this.canGet = canGet;
    }

    public String getComponent() {
        return component;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isCanGet() {
        return canGet;
    }

    public boolean isCanListen() {
        return canGet;
    }

    @Override
    public String toString() {
        return component + "." + identifier;
    }

    /** The keys a key class declares as public static fields. */
    static List<DJIKeyInfo<?>> keysOf(Class<?> keyClass) {
        List<DJIKeyInfo<?>> keys = new ArrayList<>();
        for (Field field : keyClass.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == DJIKeyInfo.class) {
                try {
                    keys.add((DJIKeyInfo<?>) field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return keys;
    }
}
