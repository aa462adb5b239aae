/*
 * Only forwards its source to BaseObservable, which rejects a null source.
 */
package rx.operators;

public final class TakeObservable<T> extends BaseObservable<T, T> {

    public TakeObservable(jt.b_2<T> source) {
        super(source);
    }
}
