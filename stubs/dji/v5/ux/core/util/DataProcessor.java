// Stand-in for the DJI UX SDK v5, written from this app's calls (not the maker's code).
package dji.v5.ux.core.util;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.processors.BehaviorProcessor;

/** Holds the latest value and hands it on to subscribers. */
public final class DataProcessor<T> {
    private final BehaviorProcessor<T> processor;

    private DataProcessor(T defaultValue) {
        processor = BehaviorProcessor.createDefault(defaultValue);
    }

    public static <T> DataProcessor<T> create(T defaultValue) {
        return new DataProcessor<>(defaultValue);
    }

    public void onNext(T value) {
        processor.onNext(value);
    }

    public Flowable<T> toFlowable() {
        return processor;
    }
}
