package rx.operators;

/**
 * Base class for the Stream chain
 */
public abstract class BaseObservable<T, R> extends jt.b_2<R> {
    /**
     * A null source fails with NullPointerException before any subclass setup.
     */
    public BaseObservable(jt.b_2<T> source) {
        if (source == null) {
            throw new NullPointerException("source is null");
        }
    }
}
