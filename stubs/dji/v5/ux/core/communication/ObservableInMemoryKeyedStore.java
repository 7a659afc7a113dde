// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.communication;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.FlowableProcessor;
import io.reactivex.rxjava3.processors.PublishProcessor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the UX widgets publish to the app, by key name. */
public final class ObservableInMemoryKeyedStore {
    private static final ObservableInMemoryKeyedStore INSTANCE = new ObservableInMemoryKeyedStore();

    private final Map<String, FlowableProcessor<Object>> processors = new ConcurrentHashMap<>();

    public static ObservableInMemoryKeyedStore getInstance() {
        return INSTANCE;
    }

    public Flowable<Object> addObserver(UXKey key) {
        return processor(key);
    }

    public void setValue(UXKey key, Object value) {
        processor(key).onNext(value);
    }

    private FlowableProcessor<Object> processor(UXKey key) {
        return processors.computeIfAbsent(key.getName(), name -> PublishProcessor.create().toSerialized());
    }
}
