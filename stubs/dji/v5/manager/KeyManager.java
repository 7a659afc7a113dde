// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.manager;

import dji.sdk.keyvalue.key.DJIKey;
import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.SDKError;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/** The simulated aircraft's values, one per key, and the listeners on them. */
public class KeyManager {
    private static final KeyManager INSTANCE = new KeyManager();

    private final Map<String, Object> values = new HashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private KeyManager() {
        SimulatedAircraft.seed(this);
    }

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public <T> T getValue(DJIKey<T> key) {
        if (!key.getInfo().isCanGet()) {
            return null;
        }
        synchronized (values) {
            return copy(values.get(key.getPath()));
        }
    }

    public <T> void getValue(DJIKey<T> key, CommonCallbacks.CompletionCallbackWithParam<T> callback) {
        T value = getValue(key);
        if (value == null) {
            callback.onFailure(new SDKError("KEY", "VALUE_NOT_AVAILABLE", key + " has no value"));
        } else {
            callback.onSuccess(value);
        }
    }

    /**
     * Unlike the real SDK, which sends the value to the aircraft and can report a failure, this
     * stub stores it locally at once and always answers success, without checking whether the key
     * can be set.
     */
    public <T> void setValue(DJIKey<T> key, T value, CommonCallbacks.CompletionCallback callback) {
        update(key, value);
        callback.onSuccess();
    }

    /** Stores a new value and tells the key's listeners when it differs from the old one. */
    public <T> void update(DJIKey<T> key, T value) {
        Object old;
        synchronized (values) {
            old = values.put(key.getPath(), copy(value));
        }
        if (Objects.equals(old, value)) {
            return;
        }
        for (Listener listener : listeners) {
            if (listener.path.equals(key.getPath())) {
                listener.listener.onValueChange(copy(old), copy(value));
            }
        }
    }

    public <T> void listen(DJIKey<T> key, Object holder, CommonCallbacks.KeyListener<T> listener) {
        listen(key, holder, false, listener);
    }

    @SuppressWarnings("unchecked")
    public <T> void listen(DJIKey<T> key, Object holder, boolean getOnce, CommonCallbacks.KeyListener<T> listener) {
        listeners.add(new Listener(key.getPath(), holder, (CommonCallbacks.KeyListener<Object>) listener));
        T value = getOnce ? getValue(key) : null;
        if (value != null) {
            listener.onValueChange(null, value);
        }
    }

    public void cancelListen(Object holder) {
        listeners.removeIf(listener -> listener.holder == holder);
    }

    public <T> void cancelListen(DJIKey<T> key, Object holder) {
        listeners.removeIf(listener -> listener.holder == holder && listener.path.equals(key.getPath()));
    }

    /** The actions this app performs answer an empty message. */
    @SuppressWarnings("unchecked")
    public <P, R> void performAction(DJIKey.ActionKey<P, R> key, P param, CommonCallbacks.CompletionCallbackWithParam<R> callback) {
        SDKError error = SimulatedAircraft.perform(this, key, param);
        if (error == null) {
            callback.onSuccess((R) new EmptyMsg());
        } else {
            callback.onFailure(error);
        }
    }

    /** Each caller gets its own copy of a mutable value, as values reported by an aircraft are. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(Object value) {
        if (!(value instanceof Serializable) || value instanceof Enum || value instanceof String
                || value instanceof Number || value instanceof Boolean) {
            return (T) value;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Listener {
        final String path;
        final Object holder;
        final CommonCallbacks.KeyListener<Object> listener;

        Listener(String path, Object holder, CommonCallbacks.KeyListener<Object> listener) {
            this.path = path;
            this.holder = holder;
            this.listener = listener;
        }
    }
}
