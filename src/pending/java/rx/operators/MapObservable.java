/*
 * Forwards its source to BaseObservable's null check and declares no members of its own.
 */
package rx.operators;

public final class MapObservable<T, U> extends BaseObservable<T, U> {

    public MapObservable(jt.b_2<T> source) {
        super(source);
    }
}
