/*
 * Hands its source to BaseObservable, which throws NullPointerException when the source is null.
 */
package rx.operators;

public final class DistinctObservable<T> extends BaseObservable<T, T> {
    public DistinctObservable(jt.b_2<T> source) {
        super(source);
    }
}
